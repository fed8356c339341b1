/*
 * Defines the profile actions as one sealed hierarchy, so a `when` over ProfileAction can be
 * checked for exhaustiveness. Each multi-step operation nests its Start, Success and, where
 * present, Failed steps as siblings under one sealed parent. Start holds the request inputs,
 * Success the resulting User, list or key, and Failed a message string.
 */
package com.rendarel.android.redux.actions

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.network.api_services.UserApi

sealed class ProfileAction {
    sealed class InitializeState : ProfileAction() {
        object Start : InitializeState()
        class Failed(val message: String) : InitializeState()
        class Success(val user: User) : InitializeState()
    }

    sealed class UserData : ProfileAction() {
        sealed class UserOrganizations : UserData() {
            object Start : UserOrganizations()
            data class Success(val organizations: List<UserOrg>) : UserOrganizations()
        }

        sealed class UserAuctions : UserData() {
            object Start : UserAuctions()
            data class Success(val auctions: List<Auction>) : UserAuctions()
        }
    }

    sealed class Update : ProfileAction() {
        sealed class SubmitNewUserData : Update() {
            /**
             * Keying by UserApi.UserParam means each parameter can appear at most once per submit,
             * and the components travel alongside as raw JsonObject values.
             */
            class Start(val paramsToUpdate: Map<UserApi.UserParam, String>, val components: List<JsonObject>) : SubmitNewUserData()
            class Failed(val msg: String) : SubmitNewUserData()
            class Success(val user: User) : SubmitNewUserData()
        }

        /**
         * The card is nullable, so this action can also carry no card at all.
         */
        class AddCreditCardToState(val creditCard: com.rendarel.android.data.models.local.CreditCard?) : Update()

        sealed class ShippingAddress : Update() {
            class Start(val address: String, val prediction: List<JsonObject>, val apt: String) : ShippingAddress()
            class Failed(val msg: String) : ShippingAddress()
            class Success(val user: User) : ShippingAddress()
        }
    }

    sealed class UserChangedProperty : ProfileAction() {
        /**
         * Add-or-update and remove are both keyed by UserParam: removal needs only the key, and
         * RemoveAllCandidates carries nothing.
         */
        class AddOrUpdateCandidateForSubmit(val property: UserApi.UserParam, val value: String) : UserChangedProperty()
        class RemoveCandidateForSubmit(val property: UserApi.UserParam) : UserChangedProperty()
        object RemoveAllCandidates : UserChangedProperty()
        /**
         * The address candidate is a single Places AutocompletePrediction, and its removal
         * counterpart takes no argument.
         */
        class AddOrUpdateAddressCandidateForSubmit(val value: AutocompletePrediction) : UserChangedProperty()
        object RemoveAddressCandidateForSubmit : UserChangedProperty()
    }

    sealed class InvalidateUpdateStatus : ProfileAction() {
        object ShippingAddress : InvalidateUpdateStatus()
    }

    sealed class Delete : ProfileAction() {
        sealed class CreditCard : Delete() {
            class Start(val creditCard: com.rendarel.android.data.models.local.CreditCard) : CreditCard()
            class Success(val creditCard: com.rendarel.android.data.models.local.CreditCard) : CreditCard()
        }

        sealed class Account : Delete() {
            object Start : Account()
        }

        sealed class Organization : Delete() {
            /**
             * Because these are data classes, two Start or two Success actions with the same
             * orgKey compare equal.
             */
            data class Start(val orgKey: String) : Organization()
            data class Success(val orgKey: String) : Organization()
        }
    }
}
