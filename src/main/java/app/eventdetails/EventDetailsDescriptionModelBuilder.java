/*
 * Chained setters for the description row: the item, and the CharSequence the row id is derived
 * from.
 */
package app.eventdetails;

public interface EventDetailsDescriptionModelBuilder {

  EventDetailsDescriptionModelBuilder setItem(EventDetailsModel.DescriptionModel item);

  EventDetailsDescriptionModelBuilder setDescription(CharSequence description);
}
