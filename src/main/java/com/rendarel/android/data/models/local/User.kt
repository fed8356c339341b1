/*
 * Holds a user record as an immutable data class and converts it to and from the mutable
 * NetworkUser object. User.from builds a User by reading fields off a NetworkUser. toNetworkUser
 * fills a fresh NetworkUser from the same subset of fields, so a round trip through either
 * direction keeps only that shared subset.
 */
package com.rendarel.android.data.models.local

import com.rendarel.android.objects.NetworkUser

/**
 * Every field has a default, so a partial record can be built with named arguments; id and
 * gatewayId default to 0, flags to false and the rest to null.
 */
data class User(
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
    val creditCards: List<CreditCard>? = null,
    val hasCreditCard: Boolean = false,
    val currentPlacement: String? = null,
    val placementLabel: String? = null,
    val countryCode: String? = null,
    val shippingAddress: String? = null,
    val userAddressStreet2: String? = null,
    val phoneCode: String? = null,
    val gatewayId: Int = 0,
    val extraGateways: List<GateWay>? = null,
    val isCheckedIn: Boolean = false,
    val isCheckinAgent: Boolean = false,
    val canManageItems: Boolean = false
) {
    companion object {
        /**
         * Fields are copied one for one, except that creditCards, userAddressStreet2 and
         * extraGateways are set to null and isCheckedIn, isCheckinAgent and canManageItems stay
         * false, whatever the source holds.
         */
        fun from(networkUser: NetworkUser): User {

            return User(
                id = networkUser.id,
                name = networkUser.name,
                pin = networkUser.pin,
                firstName = networkUser.firstName,
                lastName = networkUser.lastName,
                email = networkUser.email,
                phone = networkUser.phone,
                userCellPhone = networkUser.userCellPhone,
                stripeId = networkUser.stripeId,
                role = networkUser.role,
                currentPaddleNumber = networkUser.currentPaddleNumber,
                usersGuid = networkUser.usersGuid,
                alias = networkUser.alias,
                creditCards = null,
                hasCreditCard = networkUser.isHasCreditCard,
                currentPlacement = networkUser.currentPlacement,
                placementLabel = networkUser.placementLabel,
                countryCode = networkUser.countryCode,
                shippingAddress = networkUser.shippingAddress,
                userAddressStreet2 = null,
                phoneCode = networkUser.phoneCode,
                gatewayId = networkUser.gatewayId,
                extraGateways = null
            )
        }
    }

    fun toNetworkUser(): NetworkUser {
        // Starts from NetworkUser's no-argument constructor and assigns inside apply; the
        // this@User labels are needed because unqualified names there resolve to NetworkUser's own
        // same-named properties.
        return NetworkUser().apply {
            id = this@User.id
            name = this@User.name
            pin = this@User.pin
            firstName = this@User.firstName
            lastName = this@User.lastName
            email = this@User.email
            phone = this@User.phone
            userCellPhone = this@User.userCellPhone
            stripeId = this@User.stripeId
            role = this@User.role
            currentPaddleNumber = this@User.currentPaddleNumber
            usersGuid = this@User.usersGuid
            alias = this@User.alias
            // The local hasCreditCard flag maps to the network isHasCreditCard property, in both
            // directions.
            isHasCreditCard = this@User.hasCreditCard
            currentPlacement = this@User.currentPlacement
            placementLabel = this@User.placementLabel
            countryCode = this@User.countryCode
            shippingAddress = this@User.shippingAddress
            phoneCode = this@User.phoneCode
            gatewayId = this@User.gatewayId
        }
    }
}
