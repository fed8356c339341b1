/*
 * Epoxy model that binds a ListItem.LotTabsItem to the lot_tab_info_layout layout and carries a
 * tab-selection callback taking a LotDataTab. Both are set through LotTabsModelBuilder, and item
 * and onTabSelected each call onMutation before changing state. The callback is stored through the
 * superclass setTabListener and read back with getTabListener. addTo adds the model and records
 * its hash code so both bind hooks can report later edits. equals and hashCode count the tab
 * listener only as present or absent, like the four Epoxy listeners, next to the item and
 * superclass state.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;
import com.rendarel.android.screens.lotdetails.adapter.LotDataTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LotTabsModel extends LotTabInfoModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, LotTabsModelBuilder
{
    public com.airbnb.epoxy.OnModelBoundListener<LotTabsModel, BindingHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<LotTabsModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<LotTabsModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<LotTabsModel, BindingHolder> unboundListener;

    @Override
    public int getDefaultLayout() {
        return R.layout.lot_tab_info_layout;
    }

    @Override
    public LotTabsModel item(ListItem.LotTabsItem item) {
        // Guards the item write; once the model is added to a controller it throws here instead of
        // changing.
        onMutation();
        this.item = item;

        return this;
    }

    @Override
    public LotTabsModel onTabSelected(Function1<? super LotDataTab, Unit> listener) {
        // onMutation comes before the callback is handed to the superclass, so the change is
        // checked first.
        onMutation();

        // Stored in the superclass; this class reads it back only through getTabListener.
        super.setTabListener(listener);

        return this;
    }

    @Override
    public LotTabsModel id(long longId) {
        super.id(longId);

        return this;
    }

    @Override
    public LotTabsModel id(CharSequence charSequenceId) {
        super.id(charSequenceId);

        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Records the hash code after adding; handlePreBind and handlePostBind compare against it.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        com.airbnb.epoxy.OnModelBoundListener<LotTabsModel, BindingHolder> listener = this.boundListener;
        if(listener != null) {
            // Runs before validation, so a listener that edits the model triggers the bind-call
            // error.
            listener.onModelBound(this, objectHolder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, BindingHolder modelView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LotTabsModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        LotTabsModel likeliness = (LotTabsModel) other;
        if ((this.boundListener == null) != (likeliness.boundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (likeliness.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (likeliness.visibilityListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (likeliness.unboundListener == null)) {
            return false;
        }
        // An item mismatch returns early; the last check only tests whether a tab listener is
        // present.
        if (this.item != null  ? !this.item.equals(likeliness.item) : likeliness.item != null) {
            return false;
        }
        // Two models with different non-null tab callbacks therefore compare equal.
        return (getTabListener() == null) == (likeliness.getTabListener() == null);
    }

    @Override
    public int hashCode() {
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener != null ? 1 : 0)) * 31;
        // With super.hashCode() 0, no listeners, an item hash of 5 and a tab listener set, the
        // result is 5*31+1 = 156.
        return (result + (this.item != null ? this.item.hashCode() : 0)) * 31 + (getTabListener() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        return "LotTabsModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        // The superclass unbinds first, then the unbound listener receives this model and the
        // holder.
        super.unbind(holder);
        com.airbnb.epoxy.OnModelUnboundListener<LotTabsModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

}
