/*
 * Chained setters for the header row: a varargs id, the header item, and a click callback that
 * takes no arguments.
 */
package app.eventdetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EventDetailsHeaderModelBuilder {

  /**
   * The model folds all the given numbers into one row id.
   */
  EventDetailsHeaderModelBuilder setIds(Number... id);

  EventDetailsHeaderModelBuilder setItem(EventDetailsModel.HeaderModel item);

  EventDetailsHeaderModelBuilder setOnClickListener(Function0<Unit> clickListener);
}
