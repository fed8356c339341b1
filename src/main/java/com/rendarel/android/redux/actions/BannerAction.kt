/*
 * Wraps a new BannerStatus in the single action that updates banner state.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.redux.states.BannerStatus

sealed class BannerAction {
    data class Update(val bannerStatus: BannerStatus) : BannerAction()
}
