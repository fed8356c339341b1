package app.auction.header;

/**
 * A builder interface to create {@link PoweredByModel} objects.
 */
public interface PoweredByModelBuilder {

  /**
   * Sets the id for this model.
   */
  PoweredByModelBuilder id(CharSequence id);
}
