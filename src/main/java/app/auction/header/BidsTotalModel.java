/*
 * Extends DashboardBidsTotal as an Epoxy model for the dashboard_bids_total layout. Its only data
 * is a total-price string, which the base class stores as its label. The controller sets the price
 * and calls addTo to register the model and record its state, and Epoxy then binds the model to a
 * BindingHolder. Setters call onMutation() first so a change after adding can be rejected, and the
 * pre- and post-bind hooks recheck the recorded state. equals and hashCode compare the label by
 * value and each listener only by presence.
 */
package app.auction.header;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.base.BindingHolder;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.rendarel.android.R;

public class BidsTotalModel extends DashboardBidsTotal implements GeneratedModel<BindingHolder>, BidsTotalModelBuilder {
    /**
     * Lifecycle listeners. Only their presence counts toward equality, so swapping one non-null
     * listener for another leaves two models equal.
     */
    public OnModelBoundListener<BidsTotalModel, BindingHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<BidsTotalModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<BidsTotalModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<BidsTotalModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // Registers with the controller before addWithDebugValidation captures the state that
        // handlePreBind and handlePostBind use.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * @param totalPrice the value to add to the property.
     */
    @Override
    public BidsTotalModel setTotalPrice(String totalPrice) {
        // Lets Epoxy reject a change to a model already added to a controller. The price then goes
        // to the base label, which getLabel() returns.
        onMutation();
        super.setLabel(totalPrice);
        return this;
    }

    @Override
    public void handlePostBind(BindingHolder bindingHolder, int position) {
        OnModelBoundListener<BidsTotalModel, BindingHolder> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, bindingHolder, position);
        }
        // Placed after the listener call, so a listener that changes the model during binding is
        // detected.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BidsTotalModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BidsTotalModel that = (BidsTotalModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // A null label matches only a null label. Otherwise String.equals compares the text.
        if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() 1, no listeners and a null label, five multiplications by
        // 31 give 28629151. A non-null label adds its own String hash in the last step.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BidsTotalModel_{" +
                "totalPrice=" + getLabel() +
                "}" +
                super.toString();
    }

    @Override
    public void unbind(BindingHolder object) {
        // The superclass unbinds first, and the unbound listener, if set, is notified afterwards.
        super.unbind(object);
        OnModelUnboundListener<BidsTotalModel, BindingHolder> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
        // Compares against the state recorded in addTo, catching changes made between adding and
        // binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public BidsTotalModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BidsTotalModel setId(CharSequence id) {
        // setId and id(CharSequence) share this path to the base id.
        super.id(id);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.dashboard_bids_total;
    }

    // The builder forms the controller calls.
    @Override
    public BidsTotalModel id(CharSequence id) {
        return setId(id);
    }

    public BidsTotalModel totalPrice(String totalPrice) {
        return setTotalPrice(totalPrice);
    }
}
