/*
 * A StateHolderRegistry fixed to AppState, collecting middleware reducers for that state.
 */
package app.state3

import app.state2.AppState

class ListStateRegistry : StateHolderRegistry<AppState>()
