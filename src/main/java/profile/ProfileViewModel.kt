package profile

import android.util.Patterns
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.map
import app.state2.AppState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.gson.JsonObject
import com.rendarel.android.R
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.UserOrg
import com.rendarel.android.data.network.api_services.UserApi.UserParam
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.objects.Device
import com.rendarel.android.objects.DevicesCollection
import com.rendarel.android.redux.actions.AlertsAction
import com.rendarel.android.redux.actions.LanlaLioAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.ProfileAction
import com.rendarel.android.redux.actions.UnAssignUseAction
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import java.lang.ref.WeakReference

/**
 * The profile pages (my info, address, credit cards, my data, two-factor devices) over the main
 * store's profile state: edits are kept as candidates until they are submitted.
 */
class ProfileViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    companion object;

    /** A field's error, shown once: the screen clears it after showing it. */
    sealed class Message2(val messageId: Int) {
        class EmailError(messageId: Int) : Message2(messageId)
        class PhoneError(messageId: Int) : Message2(messageId)
        class FirstNameError(messageId: Int) : Message2(messageId)
        class LastNameError(messageId: Int) : Message2(messageId)
        class UpdateAddressError(messageId: Int) : Message2(messageId)
    }

    private val profileState = liveState.map { it.profileState }

    val userData: LiveData<User> = Transformations.distinctUntilChanged(profileState.map { it.user })

    val userParams: LiveData<Map<UserParam, String>> =
        Transformations.distinctUntilChanged(profileState.map { it.submitCandidates })

    val creditCards: LiveData<List<CreditCard>> = Transformations.distinctUntilChanged(profileState.map { it.creditCards })

    val userOrgs: LiveData<List<UserOrg>> = Transformations.distinctUntilChanged(profileState.map { it.userOrganizations })

    val auctions: LiveData<List<Auction>> = Transformations.distinctUntilChanged(profileState.map { it.userAuctions })

    val devices: LiveData<DevicesCollection> = Transformations.distinctUntilChanged(liveState.map { it.alertsState.twilioDevices })

    val device: LiveData<Device> = Transformations.distinctUntilChanged(
        liveState.map { it.alertsState.currentDevice ?: Device() }
    )

    val messages = MutableLiveData<Message2?>()

    val user: User get() = currentState().profileState.user

    val candidates: Map<UserParam, String> get() = currentState().profileState.submitCandidates

    var countries: CountriesCollection? = null
        private set

    private var fragment: WeakReference<Fragment>? = null

    init {
        dispatch(ProfileAction.InitializeState.Start)
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = WeakReference(fragment)
    }

    fun setCountries(countries: CountriesCollection) {
        this.countries = countries
    }

    fun clearMessage() {
        messages.value = null
    }

    fun updateCandidate(param: UserParam, value: String) =
        dispatch(ProfileAction.UserChangedProperty.AddOrUpdateCandidateForSubmit(param, value))

    fun removeCandidate(param: UserParam) = dispatch(ProfileAction.UserChangedProperty.RemoveCandidateForSubmit(param))

    fun updateAddressCandidate(prediction: AutocompletePrediction) =
        dispatch(ProfileAction.UserChangedProperty.AddOrUpdateAddressCandidateForSubmit(prediction))

    fun removeAddressCandidate() = dispatch(ProfileAction.UserChangedProperty.RemoveAddressCandidateForSubmit)

    /**
     * Sends the edited fields: a picked shipping address goes as the address update, other
     * fields as the user update once they are valid.
     */
    fun submitAddress() {
        val edits = candidates
        val address = edits[UserParam.SHIPPING_ADDRESS]
        if (address != null) {
            if (address.isBlank()) {
                messages.value = Message2.UpdateAddressError(R.string.unable_to_update_address)
                return
            }
            dispatch(ProfileAction.Update.ShippingAddress.Start(address, listOf(), edits[UserParam.APT] ?: user.userAddressStreet2.orEmpty()))
            return
        }
        val error = validate(edits)
        if (error != null) {
            messages.value = error
            return
        }
        if (edits.isNotEmpty()) dispatch(ProfileAction.Update.SubmitNewUserData.Start(edits, listOf()))
    }

    /** The address typed in the manual address form: its fields as address components. */
    fun handleFormData(components: List<JsonObject>) =
        dispatch(ProfileAction.Update.SubmitNewUserData.Start(candidates, components))

    private fun validate(edits: Map<UserParam, String>): Message2? {
        edits[UserParam.EMAIL]?.let {
            if (!Patterns.EMAIL_ADDRESS.matcher(it).matches()) return Message2.EmailError(R.string.invalid_email)
        }
        edits[UserParam.FIRST_NAME]?.let { if (it.isBlank()) return Message2.FirstNameError(R.string.error_this_field_is_required) }
        edits[UserParam.LAST_NAME]?.let { if (it.isBlank()) return Message2.LastNameError(R.string.error_this_field_is_required) }
        edits[UserParam.CELL_PHONE]?.let { if (it.isBlank()) return Message2.PhoneError(R.string.error_this_field_is_required) }
        return null
    }

    fun deleteCreditCard(card: CreditCard) = dispatch(ProfileAction.Delete.CreditCard.Start(card))

    fun openAddCreditCard() = dispatch(NavigationAction.AddCreditCard(AddCreditCardActivity.Style.FULL_SCREEN))

    fun loadUserOrganizations() = dispatch(ProfileAction.UserData.UserOrganizations.Start)

    fun deleteOrganization(orgKey: String) = dispatch(ProfileAction.Delete.Organization.Start(orgKey))

    fun confirmUnassign(auction: Auction) = dispatch(UnAssignUseAction.Confirm(auction))

    fun deleteAccount() = dispatch(ProfileAction.Delete.Account.Start)

    fun loadRegisteredDevices() = dispatch(AlertsAction.FCMAction.LoadRegisteredDevices)

    fun createFactor() = dispatch(LanlaLioAction.CreateFactor.Start)

    /** This device is linked by creating its push factor. */
    fun linkThisDevice() = createFactor()

    fun refreshFactor() = dispatch(LanlaLioAction.RefreshFactor)

    fun removeDevice(device: Device) = dispatch(LanlaLioAction.RemoveFactor.Start(device))
}
