/*
 * Epoxy model that renders a ListItem.LotTabDataItem with the lot_tab_text_content layout, filled
 * through LotTabDataModelBuilder's id and item. Changing the item goes through onMutation. addTo
 * both adds the model and stores its hash code, which handlePreBind and handlePostBind compare
 * with the current hash to catch edits made after adding. Listeners enter equality and hashing
 * only as set or unset, alongside the superclass result and the item.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;

public class LotTabDataModel extends LotTabTextModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, LotTabDataModelBuilder
{
    public com.airbnb.epoxy.OnModelBoundListener<LotTabDataModel, BindingHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<LotTabDataModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<LotTabDataModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<LotTabDataModel, BindingHolder> unboundListener;

    @Override
    public int getDefaultLayout() {
        return R.layout.lot_tab_text_content;
    }

    @Override
    public LotTabDataModel item(ListItem.LotTabDataItem item) {
        // Called before the field write, so a model already added to a controller throws rather
        // than silently changing.
        onMutation();
        this.item = item;

        return this;
    }

    @Override
    public LotTabDataModel id(long longId) {
        super.id(longId);

        return this;
    }

    @Override
    public LotTabDataModel id(CharSequence charSequenceId) {
        super.id(charSequenceId);

        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo, because the stored hash is the reference value later validated
        // at bind time.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        com.airbnb.epoxy.OnModelBoundListener<LotTabDataModel, BindingHolder> listener = this.boundListener;
        if(listener != null) {
            listener.onModelBound(this, objectHolder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, BindingHolder modelView, int position) {
        // Fails with this message when the hash code differs from the one taken at add time.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LotTabDataModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        LotTabDataModel likeliness = (LotTabDataModel) other;
        // Different non-null listeners still count as equal here.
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
        // Returns the item comparison directly; a null item equals only another null item.
        return this.item != null  ? this.item.equals(likeliness.item) : likeliness.item == null;
    }

    @Override
    public int hashCode() {
        // Each set listener contributes a different power of 31; with super.hashCode() 0 and only
        // unboundListener set, the result is 31.
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener == null ? 0 : 1)) * 31;
        return result + (this.item != null ? this.item.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LotTabDataModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        super.unbind(holder);
        com.airbnb.epoxy.OnModelUnboundListener<LotTabDataModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

}
