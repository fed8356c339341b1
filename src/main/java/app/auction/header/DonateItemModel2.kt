package app.auction.header

/**
 * The dashboard's donate-item row as its controller builds it: its id and its click callback.
 */
class DonateItemModel2 : DonateItemModel() {

    override fun id(key: CharSequence?) = apply { super.id(key) }

    fun onClickListener(listener: (() -> Unit)?) = apply { onClick = listener ?: {} }
}
