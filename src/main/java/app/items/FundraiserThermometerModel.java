/*
 * Binds a ListItem.FundraiserThermometerItem to the fundraiser_page_thermometer layout as an Epoxy
 * model, filled through the FundraiserThermometerModelBuilder chain of id and item. Setting the
 * item calls onMutation first. addTo adds the model and then stores its hash code, so the pre-bind
 * and post-bind checks can detect any later change. equals and hashCode mix the superclass result,
 * the item and one set-or-unset bit per listener, giving Epoxy's diff its basis for deciding when
 * the view must be rebound.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;

public class FundraiserThermometerModel extends ThermometerModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, FundraiserThermometerModelBuilder 
{
    public com.airbnb.epoxy.OnModelBoundListener<FundraiserThermometerModel, BindingHolder> boundListener;
    /**
     * This field is typed as the unbound listener and is the one unbind notifies.
     */
    public com.airbnb.epoxy.OnModelUnboundListener<FundraiserThermometerModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<FundraiserThermometerModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<FundraiserThermometerModel, BindingHolder> unboundListener;

    @Override
    public int getDefaultLayout() {
        return R.layout.fundraiser_page_thermometer;
    }

    @Override
    public FundraiserThermometerModel item(ListItem.FundraiserThermometerItem setItem) {
        // Calls onMutation ahead of the write, so once the model has been added to a controller
        // Epoxy throws instead of letting the item change.
        onMutation();
        this.item = setItem;
        return this;
    }

    @Override
    public FundraiserThermometerModel id(long longId) {
        super.id(longId);
        return this;
    }

    @Override
    public FundraiserThermometerModel id(CharSequence charSequenceId, long longId) {
        // Epoxy builds a single id from the key and the long together; returning this keeps the
        // builder chain typed as this class.
        super.id(charSequenceId, longId);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        com.airbnb.epoxy.OnModelBoundListener<FundraiserThermometerModel, BindingHolder> listener = this.boundListener;
        // Running the listener before the validation means an edit it makes to the model is
        // reported as a change during the bind call.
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
        if (!(other instanceof FundraiserThermometerModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        FundraiserThermometerModel likeliness = (FundraiserThermometerModel) other;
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
        // Two null items compare equal, a null and a non-null item do not, and otherwise the
        // item's equals decides.
        return this.item != null  ? this.item.equals(likeliness.item) : likeliness.item == null;
    }

    @Override
    public int hashCode() {
        // With every listener unset the result is super.hashCode() times 31^5; a superclass hash
        // of 2 gives 57258302, and a non-null item then adds its own hash.
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener == null ? 0 : 1)) * 31;
        return result + (this.item != null ? this.item.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FundraiserThermometerModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        super.unbind(holder);
        // The superclass unbinds first, and only then is the unbound listener told, with this
        // model and the holder.
        com.airbnb.epoxy.OnModelUnboundListener<FundraiserThermometerModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

}
