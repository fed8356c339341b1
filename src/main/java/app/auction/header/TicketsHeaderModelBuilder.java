package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to create {@link TicketsHeaderModel} objects.
 */
public interface TicketsHeaderModelBuilder {

  /**
   * Kotlin Function0<Unit>
   */
  TicketsHeaderModelBuilder onViewAllClicked(Function0<Unit> function0);

  /**
   * int
   */
  TicketsHeaderModelBuilder ticketsCount(int ticketsCount);

  /**
   * Sets the id for this model.
   */
  TicketsHeaderModelBuilder id(CharSequence id);
}
