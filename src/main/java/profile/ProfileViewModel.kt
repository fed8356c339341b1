/*
 * Screens read the user, cards, organizations, auctions and devices through distinct slices of
 * AppState. The edit, delete, device and navigation calls are plain store dispatches. Field edits
 * are stored as submit candidates. submitAddress validates them, lays them over the user's stored
 * values and sends the whole set, or else posts a Message2 on messages, which the screen clears
 * with clearMessage after showing it.
 */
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
import com.rendarel.android.redux.actions.UserAction
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import java.lang.ref.WeakReference

/**
 * The profile screen and its tabs (my info, address, cards, my data, two-factor devices): the
 * user from the profile state, the edits collected as candidates and submitted together, and the
 * devices of the alerts state.
 */
class ProfileViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    companion object;

    /** A field that the last submit refused, with the text that says why. */
    abstract class Message2(val messageId: Int) {
        class EmailError(messageId: Int) : Message2(messageId)
        class PhoneError(messageId: Int) : Message2(messageId)
        class FirstNameError(messageId: Int) : Message2(messageId)
        class LastNameError(messageId: Int) : Message2(messageId)
        class UpdateAddressError(messageId: Int) : Message2(messageId)
    }

    /**
     * Set only by submitAddress and cleared by clearMessage, and kept in this view model rather
     * than in the store.
     */
    private val message = MutableLiveData<Message2>()
    /**
     * Held weakly so that this view model does not keep a destroyed fragment alive.
     */
    private var fragment = WeakReference<Fragment>(null)
    private var countries: CountriesCollection? = null

    val messages: LiveData<Message2> get() = message

    val userData: LiveData<User> = distinct { it.profileState.user }
    val userParams: LiveData<Map<UserParam, String>> = distinct { it.profileState.submitCandidates }
    val creditCards: LiveData<List<CreditCard>> = distinct { it.profileState.creditCards }
    val userOrgs: LiveData<List<UserOrg>> = distinct { it.profileState.userOrganizations }
    val auctions: LiveData<List<Auction>> = distinct { it.profileState.userAuctions }
    /**
     * A missing current device becomes a default Device(), so this slice never emits null.
     */
    val device: LiveData<Device> = distinct { it.alertsState.currentDevice ?: Device() }
    val devices: LiveData<DevicesCollection> = distinct { it.alertsState.twilioDevices }

    /**
     * Every slice above goes through this, so a change elsewhere in AppState does not emit an
     * equal value again.
     */
    private fun <T> distinct(select: (AppState) -> T): LiveData<T> =
        Transformations.distinctUntilChanged(liveState.map(select))

    /**
     * Read synchronously from currentState() on each access, so they reflect the store at the
     * moment of the call.
     */
    val user: User get() = currentState().profileState.user
    val candidates: Map<UserParam, String> get() = currentState().profileState.submitCandidates

    fun setFragment(fragment: Fragment) {
        this.fragment = WeakReference(fragment)
    }

    fun setCountries(countries: CountriesCollection) {
        this.countries = countries
    }

    /** Called once a screen has shown the message, so that it is not shown again. */
    fun clearMessage() {
        // The check avoids waking observers with a second null.
        if (message.value != null) message.value = null
    }

    /**
     * The value is stored as typed, and trimming happens only in submitAddress.
     */
    fun updateCandidate(param: UserParam, value: String) =
        dispatch(ProfileAction.UserChangedProperty.AddOrUpdateCandidateForSubmit(param, value))

    fun removeCandidate(param: UserParam) = dispatch(ProfileAction.UserChangedProperty.RemoveCandidateForSubmit(param))

    fun updateAddressCandidate(prediction: AutocompletePrediction) =
        dispatch(ProfileAction.UserChangedProperty.AddOrUpdateAddressCandidateForSubmit(prediction))

    fun removeAddressCandidate() = dispatch(ProfileAction.UserChangedProperty.RemoveAddressCandidateForSubmit)

    /**
     * Sends the changed fields with the user's other values (the server takes the whole user). A
     * blank name or phone, or an email that is no address, is refused with a message instead.
     */
    fun submitAddress() {
        // One snapshot serves both the checks and the merge, so both see the same candidates.
        val changed = candidates
        // Only the first failing candidate, in the map's iteration order, is reported, so a blank
        // first name and a bad email together give one message.
        val error = changed.entries.firstNotNullOfOrNull { (param, value) -> check(param, value.trim()) }
        if (error != null) {
            message.value = error
            return
        }
        // A changed shipping address also needs an addressCandidate in the profile state, and
        // without one the user is asked to confirm the address.
        if (changed.containsKey(UserParam.SHIPPING_ADDRESS) && currentState().profileState.addressCandidate == null) {
            message.value = Message2.UpdateAddressError(R.string.confirm_shipping_address)
            return
        }
        // An empty candidate map passes both checks above and stops here, so nothing is sent.
        if (changed.isEmpty()) return
        val user = user
        // Stored values come first, with null read as empty, and the trimmed candidates replace
        // them key by key. For example, stored alias X with candidate " Y " sends Y.
        val params = mapOf(
            UserParam.FIRST_NAME to user.firstName, UserParam.LAST_NAME to user.lastName,
            UserParam.EMAIL to user.email, UserParam.CELL_PHONE to user.userCellPhone,
            UserParam.USER_ALIAS to user.alias, UserParam.COUNTRY_CODE to user.countryCode,
            UserParam.SHIPPING_ADDRESS to user.shippingAddress, UserParam.APT to user.userAddressStreet2
        ).mapValues { it.value.orEmpty() } + changed.mapValues { it.value.trim() }
        dispatch(ProfileAction.Update.SubmitNewUserData.Start(params, listOf()))
    }

    /**
     * Only email, phone and the two names are checked, and every other param passes.
     */
    private fun check(param: UserParam, value: String): Message2? = when (param) {
        // The trimmed email must match Android's address pattern in full, so a blank email is
        // reported as invalid rather than as required.
        UserParam.EMAIL -> if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) null else Message2.EmailError(R.string.invalid_email)
        UserParam.CELL_PHONE -> if (value.isBlank()) Message2.PhoneError(R.string.error_this_field_is_required) else null
        UserParam.FIRST_NAME -> if (value.isBlank()) Message2.FirstNameError(R.string.error_this_field_is_required) else null
        UserParam.LAST_NAME -> if (value.isBlank()) Message2.LastNameError(R.string.error_this_field_is_required) else null
        else -> null
    }

    /** The manual address form's fields ({"type", "name"} each): the address line, its apartment, sent as the shipping address. */
    fun handleFormData(fields: List<JsonObject>) {
        // Every field must carry a type member, since it is read with asString. A type with no
        // matching field gives null.
        fun field(type: String) = fields.firstOrNull { it["type"].asString == type }?.get("name")?.asString
        // Parts are joined in this fixed order and missing ones are skipped, so route R, locality
        // L and country C alone give "R, L, C".
        val address = listOf("route", "locality", "administrative_area_level_1", "postal_code", "country")
            .mapNotNull { field(it) }.joinToString(", ")
        // The raw fields go along with the joined line, and a missing aptNumber becomes an empty
        // string.
        dispatch(ProfileAction.Update.ShippingAddress.Start(address, fields, field("aptNumber").orEmpty()))
    }

    fun logout() = dispatch(UserAction.Logout)

    fun loadUserOrganizations() = dispatch(ProfileAction.UserData.UserOrganizations.Start)

    fun deleteOrganization(orgKey: String) = dispatch(ProfileAction.Delete.Organization.Start(orgKey))

    /**
     * Dispatches Confirm, not Start. The removal itself is UnAssignUseAction.Start, which
     * UnassignUserViewModel.removeBidder dispatches.
     */
    fun confirmUnassign(auction: Auction) = dispatch(UnAssignUseAction.Confirm(auction))

    fun deleteAccount() = dispatch(ProfileAction.Delete.Account.Start)

    fun deleteCreditCard(card: CreditCard) = dispatch(ProfileAction.Delete.CreditCard.Start(card))

    /**
     * Navigation goes through the store as an action instead of starting the activity from here.
     */
    fun openAddCreditCard() = dispatch(NavigationAction.AddCreditCard(AddCreditCardActivity.Style.FULL_SCREEN))

    fun loadRegisteredDevices() = dispatch(AlertsAction.FCMAction.LoadRegisteredDevices)

    fun removeDevice(device: Device) = dispatch(LanlaLioAction.RemoveFactor.Start(device))

    fun linkThisDevice() = dispatch(LanlaLioAction.CreateFactor.Start)

    fun createFactor() = dispatch(LanlaLioAction.CreateFactor.Start)

    fun refreshFactor() = dispatch(LanlaLioAction.RefreshFactor)
}
