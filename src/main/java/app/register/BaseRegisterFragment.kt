/*
 * Base for registration-screen fragments that share a RegistrationViewModel. onAttach stores the
 * host as RegisterActivity, which hostActivity returns, and isInternetAvailable asks AppUtils
 * about the network through the fragment's context.
 */
package app.register

import app.base.BaseFragment
import androidx.viewbinding.ViewBinding
import app.registration.RegistrationViewModel
import app.util2.AppUtils
import android.content.Context
import com.rendarel.android.screens.activities.register.RegisterActivity

abstract class BaseRegisterFragment<VB: ViewBinding>
    : BaseFragment<RegistrationViewModel, VB>(RegistrationViewModel::class){

    lateinit var registerActivity: RegisterActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is any other activity, so these fragments
        // may only live in RegisterActivity.
        registerActivity = context as RegisterActivity
    }

    val hostActivity: RegisterActivity get() = registerActivity

    val isInternetAvailable: Boolean get() {
        return AppUtils.isNetworkAvailable(context)
    }
}
