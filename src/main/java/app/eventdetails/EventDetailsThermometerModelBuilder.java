/*
 * Chained setters for the thermometer row: a varargs id and the thermometer item.
 */
package app.eventdetails;

public interface EventDetailsThermometerModelBuilder {

  EventDetailsThermometerModelBuilder setIds(Number... id);

  EventDetailsThermometerModelBuilder setItem(EventDetailsModel.ThermometerModel item);
}
