/*
 * Chainable builder contract for LotTabsModel: the tabs item, a key id and the tab-selection
 * callback.
 */
package app.items;

import com.rendarel.android.screens.lotdetails.adapter.LotDataTab;

import app.ui.list.ListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LotTabsModelBuilder {
    LotTabsModelBuilder item(ListItem.LotTabsItem item);
    /**
     * Takes a Kotlin one-argument function that receives a LotDataTab and returns Unit.
     */
    LotTabsModelBuilder onTabSelected(Function1<? super LotDataTab, Unit> listener);
    LotTabsModelBuilder id(CharSequence key);
    
}
