/*
 * Lets a user pick a backend environment from a radio group, saves the matching endpoints to
 * SessionPrefs and restarts the app process. onCreate reads the saved dev endpoint to preselect a
 * button. The change listener keeps selectedEnvironment and isProdServerSelected in step. The
 * apply button writes endpoints, updates EndpointConfig, clears the session and calls
 * ProcessPhoenix.
 */
package com.rendarel.android.screens.debugsettings

import android.os.Bundle
import app.base.FinishAllActivity
import app.binding.DebugBinding
import app.util2.EndpointConfig
import app.util2.SessionPrefs
import com.rendarel.android.R
import com.jakewharton.processphoenix.ProcessPhoenix
import app.click.bind

class DebugActivity : FinishAllActivity() {

    private var selectedEnvironment: String? = null
    lateinit var binding: DebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val devServerEndpoint = SessionPrefs.getDevServerEndpoint()
        selectedEnvironment = when {
            devServerEndpoint.contains("qa") -> "qa"
            devServerEndpoint.contains("uat") -> "uat"
            devServerEndpoint.contains("d1") -> "d1"
            devServerEndpoint.contains("d2") -> "d2"
            devServerEndpoint.contains("d3") -> "d3"
            else -> null // Prod
        }

        // Starts from EndpointConfig's test mode, so applying without touching the group keeps the
        // current mode.
        var isProdServerSelected = !EndpointConfig.isTestMode()
        binding.serverEndpoint.check(
            when (selectedEnvironment) {
                "qa" -> R.id.qa
                "d1" -> R.id.d1
                "d2" -> R.id.d2
                "d3" -> R.id.d3
                "uat" -> R.id.uat
                else -> R.id.prod
            }
        )
        binding.serverEndpoint.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.d1 -> selectedEnvironment = "d1"
                R.id.d2 -> selectedEnvironment = "d2"
                R.id.d3 -> selectedEnvironment = "d3"
                R.id.prod -> selectedEnvironment = null
                R.id.qa -> selectedEnvironment = "qa"
                R.id.uat -> selectedEnvironment = "uat"
            }

            // Any checked id other than prod clears the prod flag.
            isProdServerSelected = id == R.id.prod
        }

        binding.applyDebugSettingsButton.bind {
            val env = selectedEnvironment
            // rest is null only when prod is selected. That sends the else branch, which clears
            // both custom endpoints.
            val rest = if (env != null) buildRestUrl() else null
            if (rest != null) {
                SessionPrefs.setDevServerEndpoint(rest.takeIf { it.isNotEmpty() } ?: "https://qa-rest.backend.example/")
                SessionPrefs.setCustomSocketEndpoint(buildNodeUrl())
            } else {
                SessionPrefs.setDevServerEndpoint(null)
                SessionPrefs.setCustomSocketEndpoint("")
            }
            // All three EndpointConfig calls take the same flag.
            EndpointConfig.switchEndPoint(isProdServerSelected)
            EndpointConfig.refreshCachedEndPoint(isProdServerSelected)
            EndpointConfig.setTrackingEnabled(isProdServerSelected)

            SessionPrefs.clearLastSession()
            ProcessPhoenix.triggerRebirth(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // resumed lives in the companion object, so it is shared across instances. It is true only
        // between onResume and onPause.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    private fun buildNodeUrl(): String {
        return "https://$selectedEnvironment-node.backend.example:3003/client"
    }

    private fun buildRestUrl(): String {
        return "https://$selectedEnvironment-rest.backend.example/"
    }

    companion object {
        private var resumed: Boolean = false
        fun isResumed() = resumed
    }
}
