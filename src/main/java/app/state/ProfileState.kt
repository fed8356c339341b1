/*
 * Immutable profile screen state whose defaults read the stored user and last used card id from
 * SessionPrefs, with sealed status types tracking user update, address update and profile
 * initialization. Each status moves among idle or initial, loading, success and failure states,
 * where failure carries an error message and a successful user update carries the resulting user.
 */
package app.state

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.network.api_services.UserApi
import app.util2.SessionPrefs

/**
 * Default arguments are evaluated on every construction that omits them, so SessionPrefs is read
 * again each time rather than once.
 */
data class ProfileState(
    val user: User = User.from(SessionPrefs.loadUser()),
    val creditCards: List<CreditCard> = listOf(),
    val lastUsedCreditCard: Int = SessionPrefs.getLastUsedCcId(),
    val submitCandidates: Map<UserApi.UserParam, String> = mapOf(),
    val addressCandidate: AutocompletePrediction? = null,
    val updateUserStatus: UpdateUserStatus = UpdateUserStatus.Idle,
    val updateUserAddressStatus: UpdateUserAddressStatus = UpdateUserAddressStatus.Idle,
    val profileInitializationStatus: ProfileInitializationStatus = ProfileInitializationStatus.Initial,
    val userOrganizations: List<UserOrg> = listOf(),
    val userAuctions: List<Auction> = listOf()
) {
    /**
     * Success and Failure are classes because they carry data, while the data-free states are
     * singleton objects.
     */
    sealed class UpdateUserStatus {
        object Idle : UpdateUserStatus()
        class Success(val user: User) : UpdateUserStatus()
        class Failure(val errorMessage: String) : UpdateUserStatus()
        object Loading : UpdateUserStatus()
    }

    sealed class UpdateUserAddressStatus {
        object Idle : UpdateUserAddressStatus()
        object Success : UpdateUserAddressStatus()
        class Failure(val errorMessage: String) : UpdateUserAddressStatus()
        object Loading : UpdateUserAddressStatus()
    }

    sealed class ProfileInitializationStatus {
        object Initial : ProfileInitializationStatus()
        object Loading : ProfileInitializationStatus()
        object Success : ProfileInitializationStatus()
        class Failure(val errorMessage: String) : ProfileInitializationStatus()
    }
}
