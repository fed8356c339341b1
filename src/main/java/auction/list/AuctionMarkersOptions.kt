package auction.list

import com.google.android.gms.maps.model.MarkerOptions
import com.rendarel.android.data.models.local.Auction

/** One auction's marker on the auctions map: the auction (the marker's tag) and its marker options. */
data class AuctionMarkersOptions(val auction: Auction, val options: MarkerOptions?)
