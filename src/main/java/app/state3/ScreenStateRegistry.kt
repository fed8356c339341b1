/*
 * A StateHolderRegistry fixed to AuthState, collecting middleware reducers for that state.
 */
package app.state3

import app.state2.AuthState

class ScreenStateRegistry : StateHolderRegistry<AuthState>()
