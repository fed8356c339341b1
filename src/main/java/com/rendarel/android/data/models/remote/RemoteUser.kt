/*
 * Holds a user as received from the remote side and converts it into the local User model, mapping
 * nested cards and gateways and reducing flag fields to booleans.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.User

data class RemoteUser(
        val id: Int = 0,
        val name: String? = null,
        val pin: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val userCellPhone: String? = null,
        val stripeId: String? = null,
        val role: String? = null,
        val currentPaddleNumber: String? = null,
        val usersGuid: String? = null,
        val alias: String? = null,
        val creditCards: List<RemoteCreditCard>? = null,
        val hasCreditCard: Boolean = false,
        val currentPlacement: String? = null,
        val placementLabel: String? = null,
        val countryCode: String? = null,
        val shippingAddress: String? = null,
        val userAddressStreet2: String? = null,
        val phoneCode: String? = null,
        val gatewayId: Int = 0,
        val extraGateways: List<RemoteGateWay>? = null,
        val isCheckedIn: String? = null,
        val isCheckinAgent: Int = 0,
        val factorSid: String? = null,
        val canManageItems: Int = 0
) {
    /**
     * Arguments are passed by position, so their order must match User's constructor parameter
     * order. Absent card or gateway lists stay null; present ones are mapped element by element
     * through each item's own toLocal.
     */
    fun toLocal(): User {
        // isCheckedIn becomes true only for "y" in either case; null or any other text gives
        // false. isCheckinAgent and canManageItems become true only for exactly 1, so 0 or 2 both
        // give false.
        return User(
                id,
                name,
                pin,
                firstName,
                lastName,
                email,
                phone,
                userCellPhone,
                stripeId,
                role,
                currentPaddleNumber,
                usersGuid,
                alias,
                creditCards?.map { it.toLocal() },
                hasCreditCard,
                currentPlacement,
                placementLabel,
                countryCode,
                shippingAddress,
                userAddressStreet2,
                phoneCode,
                gatewayId,
                extraGateways?.map { it.toLocal() },
                isCheckedIn?.equals("y", ignoreCase = true) ?: false,
                isCheckinAgent == 1,
                canManageItems == 1
        )
    }
}
