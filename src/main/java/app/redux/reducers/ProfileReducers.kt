/*
 * Builds the profile part of the app's reducer from seven private ActionReducer values, each tied
 * to one ProfileAction class, that map an AppState and an action to a new AppState. Each reducer
 * picks the action subtype with when, copies profileState with the changed fields, then wraps it
 * back in with state.copy. Some branches also write to SessionPrefs, so the stored user and the
 * has-credit-card flag move with the state. The seven are folded into the single profileReducer
 * with compose.
 */
package app.redux.reducers

import redux.compose
import app.state.ProfileState
import redux.ActionReducer
import app.util2.SessionPrefs
import app.state2.AppState
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.ProfileAction

/**
 * Start fills user from the stored session user before loading finishes. Failed keeps user and the
 * cards and records only the message.
 */
private val initializeStateReducer = ActionReducer<AppState, ProfileAction.InitializeState>(true, ProfileAction.InitializeState::class)
{ state, action ->

	val newProfileState = when(action)
	{
		is ProfileAction.InitializeState.Start -> state.profileState
				.copy(
						user = User.from(SessionPrefs.loadUser()),
						profileInitializationStatus = ProfileState.ProfileInitializationStatus.Loading
				)

		is ProfileAction.InitializeState.Success ->
		{
			// Saves the loaded user before building the state, so a later Start reads this user
			// back. A null creditCards becomes an empty list, keeping profileState.creditCards
			// non-null.
			SessionPrefs.saveUser(action.user.toNetworkUser())
			state.profileState
					.copy(
							user = action.user,
							creditCards = action.user.creditCards ?: emptyList(),
							profileInitializationStatus = ProfileState.ProfileInitializationStatus.Success,
					)
		}

		is ProfileAction.InitializeState.Failed -> state.profileState
				.copy(profileInitializationStatus = ProfileState.ProfileInitializationStatus.Failure(action.message))
	}

	state.copy(
			profileState = newProfileState
	)
}

/**
 * The when below is an expression without else, so adding a subtype of ProfileAction.Update fails
 * to compile until it gets a branch here.
 */
private val updateReducer = ActionReducer<AppState, ProfileAction.Update>(true, ProfileAction.Update::class)
{ state, action ->

	val cc = state.profileState.creditCards

	// AddCreditCardToState appends to a fresh copy of the list. For example, cards [A, B] plus C
	// give [A, B, C], while a null card gives a new list still holding [A, B].
	val newProfileState = when(action)
	{
		is ProfileAction.Update.AddCreditCardToState -> state.profileState.copy(creditCards = cc.toMutableList().also { list -> action.creditCard?.let(list::add) })

		is ProfileAction.Update.SubmitNewUserData.Start -> state.profileState
				.copy(updateUserStatus = ProfileState.UpdateUserStatus.Loading)

		is ProfileAction.Update.SubmitNewUserData.Success ->
		{
			// Same save-then-copy order as initialization. The Success status also carries the
			// user.
			SessionPrefs.saveUser(action.user.toNetworkUser())
			state.profileState
					.copy(
							user = action.user,
							creditCards = action.user.creditCards ?: emptyList(),
							updateUserStatus = ProfileState.UpdateUserStatus.Success(action.user)
					)
		}

		is ProfileAction.Update.SubmitNewUserData.Failed -> state.profileState
				.copy(updateUserStatus = ProfileState.UpdateUserStatus.Failure(action.msg))

		is ProfileAction.Update.ShippingAddress.Start -> state.profileState
				.copy(updateUserAddressStatus = ProfileState.UpdateUserAddressStatus.Loading)


		is ProfileAction.Update.ShippingAddress.Success ->
		{
			// Replaces user but, unlike SubmitNewUserData, leaves creditCards as they were.
			SessionPrefs.saveUser(action.user.toNetworkUser())
			state.profileState
					.copy(updateUserAddressStatus = ProfileState.UpdateUserAddressStatus.Success, user = action.user)
		}

		is ProfileAction.Update.ShippingAddress.Failed -> state.profileState
				.copy(updateUserAddressStatus = ProfileState.UpdateUserAddressStatus.Failure(action.msg))
	}

	state.copy(
			profileState = newProfileState
	)
}

/**
 * Drops every card whose id matches, so duplicates go too. For example, ids [1, 2] minus 2 give
 * [1].
 */
private val creditCardDeleteReducer = ActionReducer<AppState, ProfileAction.Delete.CreditCard.Success>(true, ProfileAction.Delete.CreditCard.Success::class)
{ state, action ->

	val creditCards = state.profileState.creditCards.filter { it.id != action.creditCard.id }

	val newProfileState = state.profileState
			.copy(creditCards = creditCards)
	// The flag follows the filtered list even when no id matched: [1] minus 1 gives [] and false,
	// while [1] minus 3 gives true.
	SessionPrefs.setHasCreditCard(!creditCards.isEmpty())

	state.copy(
			profileState = newProfileState
	)
}

private val userChangedPropertyReducer = ActionReducer<AppState, ProfileAction.UserChangedProperty>(true, ProfileAction.UserChangedProperty::class)
{ state, action ->

	val candidates = state.profileState.submitCandidates

	// Candidates live in a map copied on each change, so a repeated property replaces its earlier
	// value and removing an absent one changes nothing. RemoveAllCandidates leaves
	// addressCandidate untouched.
	val newProfileState = when(action)
	{
		is ProfileAction.UserChangedProperty.AddOrUpdateCandidateForSubmit -> state.profileState
				.copy(submitCandidates = candidates.toMutableMap().also { it[action.property] = action.value })

		is ProfileAction.UserChangedProperty.AddOrUpdateAddressCandidateForSubmit -> state.profileState
				.copy(addressCandidate = action.value)

		is ProfileAction.UserChangedProperty.RemoveCandidateForSubmit -> state.profileState
				.copy(submitCandidates = candidates.toMutableMap().also { it.remove(action.property) })

		is ProfileAction.UserChangedProperty.RemoveAddressCandidateForSubmit -> state.profileState.copy(addressCandidate = null)

		is ProfileAction.UserChangedProperty.RemoveAllCandidates -> state.profileState.copy(submitCandidates = emptyMap())
	}

	state.copy(
			profileState = newProfileState
	)
}

/**
 * Returns the address status to Idle, clearing an earlier Success or Failure.
 */
private val invalidateUpdateStatusReducer = ActionReducer<AppState, ProfileAction.InvalidateUpdateStatus>(true, ProfileAction.InvalidateUpdateStatus::class)
{ state, action ->

	val newProfileState = when(action)
	{
		is ProfileAction.InvalidateUpdateStatus.ShippingAddress -> state.profileState
				.copy(updateUserAddressStatus = ProfileState.UpdateUserAddressStatus.Idle)
	}

	state.copy(
			profileState = newProfileState
	)
}

/**
 * Only the two Success subtypes change data. Every other UserData action falls to else and yields
 * an equal profileState.
 */
private val userDataReducer = ActionReducer<AppState, ProfileAction.UserData>(true, ProfileAction.UserData::class)
{ state, action ->

	val newProfileState = when(action)
	{
		is ProfileAction.UserData.UserAuctions.Success -> state.profileState.copy(userAuctions = action.auctions)

		is ProfileAction.UserData.UserOrganizations.Success -> state.profileState.copy(userOrganizations = action.organizations)

		else -> state.profileState
	}

	state.copy(
			profileState = newProfileState
	)
}

private val organizationDeleteReducer = ActionReducer<AppState, ProfileAction.Delete.Organization.Success>(true, ProfileAction.Delete.Organization.Success::class)
{ state, action ->

	val organizations = state.profileState.userOrganizations.filter { it.orgGUID != action.orgKey }

	// Keeps organizations whose orgGUID differs from orgKey, so an unknown key leaves the list
	// contents unchanged.
	val newProfileState = state.profileState.copy(userOrganizations = organizations)

	state.copy(
			profileState = newProfileState
	)
}


/**
 * Function composition is not commutative:
 * f compose g != g compose f
 * So make sure to use the correct order
 * As well as an associative binary operation:
 * f compose (g compose h) = (f compose g) compose h
 * so that parentheses do not matter
 */
val profileReducer: (AppState, Any) -> AppState = arrayOf<(AppState, Any) -> AppState>(
		initializeStateReducer,
		updateReducer,
		creditCardDeleteReducer,
		userChangedPropertyReducer,
		invalidateUpdateStatusReducer,
		userDataReducer,
		organizationDeleteReducer
)
		.reduce{ f, g -> f.compose(g) }
