/*
 * Setter contract that EventDetailsChildModel fulfils: a two-part id, the child item and two
 * callbacks, each returning the builder so calls can chain.
 */
package app.eventdetails;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface EventDetailsChildModelBuilder {

  /**
   * The model combines the two longs into one row id.
   */
  EventDetailsChildModelBuilder setIds(long id1, long id2);

  EventDetailsChildModelBuilder setItem(EventDetailsModel.ChildModel item);

  EventDetailsChildModelBuilder setOnLocationSelectedListener(
      Function2<? super Pair<Double, Double>, ? super String, Unit> findDirections);

  EventDetailsChildModelBuilder setOnActionListener(
      Function3<? super Long, ? super Long, ? super String, Unit> addToCalendar);
}
