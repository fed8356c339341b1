package app.auction.header

import com.rendarel.android.R

/**
 * The dashboard's user row (paddle and name) as its controller builds it: its id and the info.
 */
class DashboardUserInfoHeaderModel : UserInfoHeaderItem() {

    override fun getDefaultLayout() = R.layout.dashboard_user_info_header

    override fun id(key: CharSequence?) = apply { super.id(key) }

    fun userInfo(info: DashboardItem.AuctionInfo) = apply { this.info = info }
}
