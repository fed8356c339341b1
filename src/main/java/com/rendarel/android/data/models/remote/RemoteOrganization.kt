/*
 * Describes an organization from remote data and converts it into the local Organization object,
 * passing nullable text fields through unchanged.
 */
package com.rendarel.android.data.models.remote

import com.google.gson.annotations.SerializedName
import com.rendarel.android.objects.Organization

data class RemoteOrganization(
    val id: Int = 0,
    val name: String? = null,
    val organizationPhone: String? = null,
    val contactName: String? = null,
    val email: String? = null,
    val website: String? = null,
    val description: String? = null,
    @SerializedName("public")
    val publicStatus: Int = 0
) {
    /**
     * Internal visibility limits this conversion to the same module.
     */
    internal fun toLocal(): Organization {
        return Organization(id, name, organizationPhone, contactName, email, website, description, publicStatus)
    }
}
