/*
 * Chained setters for the status row: a long id and the status item.
 */
package app.eventdetails;

public interface EventDetailsStatusModelBuilder {

  EventDetailsStatusModelBuilder setId(long id);

  EventDetailsStatusModelBuilder setItem(EventDetailsModel.StatusModel item);
}
