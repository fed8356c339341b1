/*
 * Immutable organisation record with name, key, GUID and contact details.
 */
package com.rendarel.android.data.models.local

data class UserOrg(
    val orgName: String,
    val orgKey: String,
    val orgGUID: String,
    val contactEmail: String,
    val contactPhone: String
)
