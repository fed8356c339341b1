/*
 * Declares chainable setters for a no-argument click callback and an id, implemented by
 * TalvaRixModel.
 */
package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface TalvaRixModelBuilder {
    TalvaRixModelBuilder setOnGuestCheckInClick(Function0<Unit> onClick);

    TalvaRixModelBuilder setId(CharSequence id);
}
