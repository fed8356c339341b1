/*
 * Chainable setters for a guest row: a text-based id, the guest item, and three lambdas that each
 * receive that guest item.
 */
package app.tickets2;

import app.purchase.TicketState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TicketGuestModelBuilder {

    TicketGuestModelBuilder longClickListener(Function1<? super TicketState.GuestItem, Unit> lambda);

    TicketGuestModelBuilder visibilityListener(Function1<? super TicketState.GuestItem, Unit> lambda);

    /**
     * Takes at least one char sequence, plus optional extras, as the row's id.
     */
    TicketGuestModelBuilder ticketInfo(CharSequence info, CharSequence... infos);

    TicketGuestModelBuilder item(TicketState.GuestItem item);

    TicketGuestModelBuilder clickListener(Function1<? super TicketState.GuestItem, Unit> lambda);
}
