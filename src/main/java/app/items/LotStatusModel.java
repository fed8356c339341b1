/*
 * Epoxy model that binds a ListItem.StatusItem to the lot_item_status layout, the same resource
 * FundraiserStatusModel uses. It is built through LotStatusModelBuilder's item and id. The item
 * setter calls onMutation before writing, and addTo adds the model and records its hash code.
 * handlePreBind and handlePostBind recheck that hash, so a change after adding raises an error
 * naming the phase. equals and hashCode combine superclass state, the item and a presence bit for
 * each of the four listeners.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;

public class LotStatusModel extends ItemStatusTextModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, LotStatusModelBuilder 
{
    public com.airbnb.epoxy.OnModelBoundListener<LotStatusModel, BindingHolder> boundListener;
    /**
     * Typed as the unbound listener; unbind invokes it after the superclass cleanup.
     */
    public com.airbnb.epoxy.OnModelUnboundListener<LotStatusModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<LotStatusModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<LotStatusModel, BindingHolder> unboundListener;

    @Override
    public int getDefaultLayout() {
        return R.layout.lot_item_status;
    }

    @Override
    public LotStatusModel item(ListItem.StatusItem setItem) {
        // onMutation precedes the write, so an already-added model is rejected before its state
        // changes and the recorded hash stays valid.
        onMutation();
        this.item = setItem;
        return this;
    }

    @Override
    public LotStatusModel id(long longId) {
        super.id(longId);
        return this;
    }

    @Override
    public LotStatusModel id(CharSequence charSequenceId) {
        // Returns this so builder calls keep the LotStatusModel type.
        super.id(charSequenceId);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        com.airbnb.epoxy.OnModelBoundListener<LotStatusModel, BindingHolder> listener = this.boundListener;
        if(listener != null) {
            // The listener runs first, so the validation that follows also covers changes the
            // listener itself makes.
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
        if (!(other instanceof LotStatusModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        LotStatusModel likeliness = (LotStatusModel) other;
        // Listener identity is ignored here; only set versus unset matters.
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
        return this.item != null  ? this.item.equals(likeliness.item) : likeliness.item == null;
    }

    @Override
    public int hashCode() {
        // With super.hashCode() 3 and no listener set, the result is 3*31^5 = 85887453; the item
        // adds its hash on the next line.
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener == null ? 0 : 1)) * 31;
        return result + (this.item != null ? this.item.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LotStatusModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        super.unbind(holder);
        com.airbnb.epoxy.OnModelUnboundListener<LotStatusModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

}
