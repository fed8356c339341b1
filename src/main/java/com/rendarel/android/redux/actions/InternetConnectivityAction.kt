/*
 * One action type, carrying a BannerInternetStatus for the connectivity banner.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.redux.states.BannerInternetStatus

sealed class InternetConnectivityAction {
    data class Update(val status: BannerInternetStatus) : InternetConnectivityAction()
}
