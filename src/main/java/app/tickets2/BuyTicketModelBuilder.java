/*
 * Chainable setters for a buy-ticket row: an id from numbers, the TicketState.Buy item, and a
 * lambda that receives a Lot.
 */
package app.tickets2;

import com.rendarel.android.data.models.local.Lot;

import app.purchase.TicketState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface BuyTicketModelBuilder {

    BuyTicketModelBuilder id(Number... ids);

    BuyTicketModelBuilder lotListener(Function1<? super Lot, Unit> lambda);

    BuyTicketModelBuilder item(TicketState.Buy item);
}
