package app.items;

/**
 * Setters implemented by LotBidHistoryLoadingModel: the id, as a number or as a label.
 */
public interface LotBidHistoryLoadingModelBuilder {
    LotBidHistoryLoadingModelBuilder id(long id);
    LotBidHistoryLoadingModelBuilder setLabel(CharSequence label);
}
