package app.items;

import androidx.lifecycle.LiveData;

import app.ui.list.ListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chainable setters for LotHeaderModel. Every callback takes an Integer, except onItemClick,
 * which takes a String.
 */
public interface LotHeaderModelBuilder {
  LotHeaderModelBuilder item(ListItem.HeaderItem item);

  LotHeaderModelBuilder timerLiveData(LiveData<Long> timerLiveData);

  LotHeaderModelBuilder onDetailsClick(Function1<? super Integer, Unit> onDetailsClick);

  LotHeaderModelBuilder onBidClick(Function1<? super Integer, Unit> onBidClick);

  LotHeaderModelBuilder onIndexChanged(Function1<? super Integer, Unit> onIndexChanged);

  LotHeaderModelBuilder onTextChanged(Function1<? super Integer, Unit> onTextChanged);

  LotHeaderModelBuilder onItemClick(Function1<? super String, Unit> onItemClick);

  LotHeaderModelBuilder id(CharSequence id);
}
