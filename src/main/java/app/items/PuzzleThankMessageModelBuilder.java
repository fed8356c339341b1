/*
 * Chained setters for a puzzle thank-you row: its item and label-based id.
 */
package app.items;

import app.ui.list.ListItem;

public interface PuzzleThankMessageModelBuilder {

  PuzzleThankMessageModelBuilder setItem(ListItem.PuzzleThankMessageItem item);

  PuzzleThankMessageModelBuilder setLabel(CharSequence label);
}
