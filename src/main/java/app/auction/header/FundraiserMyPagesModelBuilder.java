package app.auction.header;

/**
 * Builder for the my-pages header, where only an id can be set.
 */
public interface FundraiserMyPagesModelBuilder {
    FundraiserMyPagesModelBuilder setId(CharSequence id);
}
