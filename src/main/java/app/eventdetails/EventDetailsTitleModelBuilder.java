/*
 * Chained setters for the title row: the title item, and the CharSequence the row id comes from.
 */
package app.eventdetails;

public interface EventDetailsTitleModelBuilder {

  EventDetailsTitleModelBuilder setItem(EventDetailsModel.TitleModel item);

  EventDetailsTitleModelBuilder setTitle(CharSequence title);
}
