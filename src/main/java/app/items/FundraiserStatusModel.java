/*
 * Wraps a ListItem.FundraiserStatusItem in an Epoxy model drawn with the lot_item_status layout.
 * It is filled through the SectionModelBuilder forms item and idAndIndex. The item setter calls
 * onMutation before changing state and returns this, so calls chain while Epoxy can refuse edits
 * to a model already added. addTo registers the model and records its hash code, and handlePreBind
 * and handlePostBind compare the current hash with that record. Equality and hashing combine
 * superclass state, the item and whether each listener is set, which Epoxy's diff relies on to
 * decide rebinding.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;

public class FundraiserStatusModel extends ItemStatusModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, SectionModelBuilder 
{
    /**
     * All four listener fields are public and enter equals and hashCode only as set or unset, so
     * swapping one non-null listener for another leaves two models equal.
     */
    public com.airbnb.epoxy.OnModelBoundListener<FundraiserStatusModel, BindingHolder> boundListener;
    /**
     * Holds the OnModelUnboundListener that unbind calls after the superclass has unbound the
     * holder.
     */
    public com.airbnb.epoxy.OnModelUnboundListener<FundraiserStatusModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<FundraiserStatusModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<FundraiserStatusModel, BindingHolder> unboundListener;

    @Override
    public int getDefaultLayout() {
        return R.layout.lot_item_status;
    }

    public FundraiserStatusModel setItem(ListItem.FundraiserStatusItem setItem) {
        // onMutation runs before the assignment so a model already added to a controller is
        // refused before its item changes.
        onMutation();
        this.item = setItem;
        return this;
    }

    @Override
    public FundraiserStatusModel id(long longId) {
        super.id(longId);
        return this;
    }

    @Override
    public FundraiserStatusModel id(CharSequence charSequenceId, long longId) {
        super.id(charSequenceId, longId);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        // The model is added first, then addWithDebugValidation stores its current hash code as
        // the baseline the bind-time checks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        // The bound listener runs before validation, so if it edits the model the check below
        // reports a change during the bind call.
        com.airbnb.epoxy.OnModelBoundListener<FundraiserStatusModel, BindingHolder> listener = this.boundListener;
        if(listener != null) {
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
        if (!(other instanceof FundraiserStatusModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        FundraiserStatusModel likeliness = (FundraiserStatusModel) other;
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
        // Null-safe item comparison: two null items match, a null and a non-null item do not,
        // otherwise the item's own equals decides.
        return this.item != null  ? this.item.equals(likeliness.item) : likeliness.item == null;
    }

    @Override
    public int hashCode() {
        // Each listener adds 1 when set. With super.hashCode() 1, only boundListener set and a
        // null item, the result is 32*31^4 = 29552672, against 31^5 = 28629151 with no listener;
        // large values wrap as int.
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener == null ? 0 : 1)) * 31;
        return result + (this.item != null ? this.item.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FundraiserStatusModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        super.unbind(holder);
        com.airbnb.epoxy.OnModelUnboundListener<FundraiserStatusModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    // The builder's forms.
    @Override
    public FundraiserStatusModel item(ListItem.FundraiserStatusItem item) {
        return setItem(item);
    }

    @Override
    public FundraiserStatusModel idAndIndex(CharSequence id, long index) {
        // Goes through the two-argument id, so Epoxy derives one id from the key and the index
        // together.
        return id(id, index);
    }
}
