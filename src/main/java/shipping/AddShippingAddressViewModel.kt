package shipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.map
import app.state.ProfileState
import app.state2.AppState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.rendarel.android.redux.actions.ProfileAction
import com.rendarel.android.redux.store.MainStore

/** The shipping-address screen's view model: the user's address, the picked place, and its update through the store. */
class AddShippingAddressViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    private var address: String? = null
    private val addressError = MutableLiveData(false)

    /** The address of the place picked from the suggestions; null once the text is edited away from it. */
    val selectedAddress: String? get() = address

    fun setSelectedAddress(value: String?) {
        address = value
    }

    fun setSelectedPrediction(prediction: AutocompletePrediction?) = dispatch(
        prediction?.let { ProfileAction.UserChangedProperty.AddOrUpdateAddressCandidateForSubmit(it) }
            ?: ProfileAction.UserChangedProperty.RemoveAddressCandidateForSubmit
    )

    /** A new screen starts with no earlier update's outcome. */
    fun initialize() = resetStatus()

    fun observeAddress(): LiveData<String> =
        Transformations.distinctUntilChanged(liveState.map { it.profileState.user.shippingAddress.orEmpty() })

    fun observeAddressError(): LiveData<Boolean> = addressError

    fun clearError() {
        addressError.value = false
    }

    fun observeUpdateStatus(): LiveData<ProfileState.UpdateUserAddressStatus> =
        Transformations.distinctUntilChanged(liveState.map { it.profileState.updateUserAddressStatus })

    fun resetStatus() = dispatch(ProfileAction.InvalidateUpdateStatus.ShippingAddress)

    /** Only a place picked from the suggestions is sent; typed text alone is an error. */
    fun submitAddress(apt: String) {
        val picked = address
        if (picked == null) {
            addressError.value = true
        } else {
            dispatch(ProfileAction.Update.ShippingAddress.Start(picked, emptyList(), apt))
        }
    }
}
