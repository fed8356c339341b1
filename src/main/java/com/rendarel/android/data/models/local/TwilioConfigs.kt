/*
 * Holds an identity and a token together as one configuration value.
 */
package com.rendarel.android.data.models.local

data class TwilioConfigs(val identity: String, val token: String)
