package app.auction.header;

/**
 * A builder interface to create {@link FundraiserThermometerModel} objects.
 */
public interface FundraiserThermometerModelBuilder {

  /**
   * Sets the id for this model.
   */
  FundraiserThermometerModelBuilder id(CharSequence id);

  /**
   * DashboardItem.FundraiserThermometer
   */
  FundraiserThermometerModelBuilder item(DashboardItem.FundraiserThermometer item);
}
