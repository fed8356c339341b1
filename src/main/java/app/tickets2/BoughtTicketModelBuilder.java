/*
 * Chainable setters for a bought-ticket row: an id from numbers and the TicketState.Bought item.
 */
package app.tickets2;

import app.purchase.TicketState;

public interface BoughtTicketModelBuilder {

    BoughtTicketModelBuilder id(Number... ids);

    BoughtTicketModelBuilder item(TicketState.Bought item);
}
