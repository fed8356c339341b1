package app.auction.header;

/**
 * Builder for the bids total row, which stores totalPrice as the label.
 */
public interface BidsTotalModelBuilder {
    BidsTotalModelBuilder setTotalPrice(String totalPrice);

    BidsTotalModelBuilder setId(CharSequence id);
}
