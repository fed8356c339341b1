/*
 * Declares chainable setters for a refresh callback, a character-sequence id and a loading flag.
 */
package app.auction.header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface BidHeaderModelBuilder {
    BidHeaderModelBuilder setOnRefresh(Function0<Unit> onRefresh);

    BidHeaderModelBuilder setId(CharSequence id);

    BidHeaderModelBuilder setLoading(boolean loading);
}
