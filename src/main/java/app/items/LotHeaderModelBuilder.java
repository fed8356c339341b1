/*
 * Declares the chainable setters a lot header row model offers: its header item, a LiveData of
 * Long that feeds the timer, five click callbacks and a text id, each returning the builder.
 */
package app.items;

import androidx.lifecycle.LiveData;

import app.ui.list.ListItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chainable setters for LotHeaderModel. Every callback takes an Integer, except onVideoClick,
 * which takes a String.
 */
public interface LotHeaderModelBuilder {
  LotHeaderModelBuilder item(ListItem.HeaderItem item);

  /**
   * Takes the LiveData source itself, not a current value.
   */
  LotHeaderModelBuilder timerLiveData(LiveData<Long> timerLiveData);

  LotHeaderModelBuilder onAskQuestionClick(Function1<? super Integer, Unit> onAskQuestionClick);

  LotHeaderModelBuilder onShareClick(Function1<? super Integer, Unit> onShareClick);

  LotHeaderModelBuilder onGalleryClick(Function1<? super Integer, Unit> onGalleryClick);

  LotHeaderModelBuilder onFavoriteClick(Function1<? super Integer, Unit> onFavoriteClick);

  LotHeaderModelBuilder onVideoClick(Function1<? super String, Unit> onVideoClick);

  LotHeaderModelBuilder id(CharSequence id);
}
