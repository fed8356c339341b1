/*
 * Epoxy model that binds a ListItem.LotHistoryEmptyItem to the lot_tab_empty_history layout, set
 * up through LotBidHistoryEmptyModelBuilder's item and single-key id. Its item setter guards with
 * onMutation, and addTo records the hash code once the model is added. Both bind hooks compare
 * against that record, so an edit after adding fails with a message placing it before or during
 * the bind. Equality ignores listener identity and looks only at whether each listener is set,
 * plus the superclass state and the item.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;

public class LotBidHistoryEmptyModel extends EmptyHistoryModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, LotBidHistoryEmptyModelBuilder 
{
    public com.airbnb.epoxy.OnModelBoundListener<LotBidHistoryEmptyModel, BindingHolder> boundListener;
    /**
     * Typed as OnModelUnboundListener; unbind invokes it, and equality looks only at whether it is
     * null.
     */
    public com.airbnb.epoxy.OnModelUnboundListener<LotBidHistoryEmptyModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<LotBidHistoryEmptyModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<LotBidHistoryEmptyModel, BindingHolder> unboundListener;

    @Override
    public int getDefaultLayout() {
        return R.layout.lot_tab_empty_history;
    }

    @Override
    public LotBidHistoryEmptyModel item(ListItem.LotHistoryEmptyItem setItem) {
        // Marks the mutation before storing the item so Epoxy can refuse the change on a model
        // already handed to a controller.
        onMutation();
        this.item = setItem;
        return this;
    }

    @Override
    public LotBidHistoryEmptyModel id(long longId) {
        super.id(longId);
        return this;
    }

    @Override
    public LotBidHistoryEmptyModel id(CharSequence charSequenceId) {
        // Only the CharSequence form of id is in the builder; it delegates and returns this so
        // chaining stays on this type.
        super.id(charSequenceId);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Adding comes first, and the hash code stored afterwards is the baseline handlePreBind
        // and handlePostBind validate against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        com.airbnb.epoxy.OnModelBoundListener<LotBidHistoryEmptyModel, BindingHolder> listener = this.boundListener;
        if(listener != null) {
            listener.onModelBound(this, objectHolder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, BindingHolder modelView, int position) {
        // Throws, with this message and the position, when the hash code no longer matches the one
        // recorded by addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LotBidHistoryEmptyModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        LotBidHistoryEmptyModel likeliness = (LotBidHistoryEmptyModel) other;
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
        // Null items compare equal to each other; otherwise the item's equals decides.
        return this.item != null  ? this.item.equals(likeliness.item) : likeliness.item == null;
    }

    @Override
    public int hashCode() {
        // With super.hashCode() 0 and only visibilityStateListener set, the listener part is
        // 1*31^3 = 29791, to which the item's hash is added.
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener == null ? 0 : 1)) * 31;
        return result + (this.item != null ? this.item.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LotBidHistoryEmptyModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        super.unbind(holder);
        com.airbnb.epoxy.OnModelUnboundListener<LotBidHistoryEmptyModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

}
