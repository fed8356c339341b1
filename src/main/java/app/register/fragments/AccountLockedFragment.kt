/*
 * Shows the locked-account screen with two ways out. One ends the stored session, finishes
 * MainActivity and asks the host activity to open registration or login. The other asks the host
 * activity to start the flow over.
 */
package app.register.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.register.BaseRegisterFragment
import com.rendarel.android.app.BaseApp
import app.binding.AccountLockedBinding as FragmentAccountLockedBinding
import com.rendarel.android.screens.main.MainActivity
import app.util2.SessionPrefs
import app.click.onClick

class AccountLockedFragment : BaseRegisterFragment<FragmentAccountLockedBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAccountLockedBinding
        get() = FragmentAccountLockedBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnRegisterOrLogin.onClick {
            // The session is cleared before MainActivity is finished and register/login is opened,
            // so the next screen begins with no stored session.
            SessionPrefs.clearSession()
            BaseApp.finishActivity(MainActivity::class.java)
            hostActivity.openRegisterOrLogin()
        }
        binding.btnStartOver.onClick { hostActivity.startOver() }
    }

    companion object {
        fun newInstance(): AccountLockedFragment {
            return AccountLockedFragment()
        }
    }
}
