/*
 * Stores donor contact details as strings in one private SharedPreferences file, with one key per
 * property. init must run before any property is used, because the lateinit preferences field
 * throws until it is set.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object DonorInfoPrefs {
    private lateinit var pref: SharedPreferences

    fun init(app: Application) {
        pref = app.getSharedPreferences("donor info pref", Context.MODE_PRIVATE)
    }

    /**
     * Every getter returns an empty string when its key is absent. Every setter writes with apply,
     * which saves in the background. Writing null removes the key, so the next read returns an
     * empty string.
     */
    var name: String?
        get() = pref.getString("name", "")
        set(value) {
            pref.edit().putString("name", value).apply()
        }

    var lastName: String?
        get() = pref.getString("last name", "")
        set(value) {
            pref.edit().putString("last name", value).apply()
        }

    var company: String?
        get() = pref.getString("company", "")
        set(value) {
            pref.edit().putString("company", value).apply()
        }

    var email: String?
        get() = pref.getString("email", "")
        set(value) {
            pref.edit().putString("email", value).apply()
        }

    var phone: String?
        get() = pref.getString("phone", "")
        set(value) {
            pref.edit().putString("phone", value).apply()
        }

    var countryCode: String?
        get() = pref.getString("country code", "")
        set(value) {
            pref.edit().putString("country code", value).apply()
        }
}
