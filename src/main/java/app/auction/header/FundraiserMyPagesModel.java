/*
 * Extends FundraiserMyPagesHeader as an Epoxy model for the fundraiser_my_pages_header layout,
 * holding no data of its own beyond the lifecycle listeners. A controller gives it an id and calls
 * addTo, which registers the model and records its state. Binding to a BindingHolder then runs
 * handlePreBind and handlePostBind, which recheck that state. Because this class has no data
 * fields, equals and hashCode add only whether each listener is set to what the base class already
 * compares.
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

public class FundraiserMyPagesModel extends FundraiserMyPagesHeader implements GeneratedModel<BindingHolder>,
        FundraiserMyPagesModelBuilder {
    /**
     * Listeners that count only by null-ness in equals and hashCode.
     */
    public OnModelBoundListener<FundraiserMyPagesModel, BindingHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<FundraiserMyPagesModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<FundraiserMyPagesModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<FundraiserMyPagesModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;


    @Override
    public void handlePostBind(BindingHolder bindingHolder, int position) {
        OnModelBoundListener<FundraiserMyPagesModel, BindingHolder> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, bindingHolder, position);
        }
        // Runs after the bound listener, so a mutation made inside that listener is reported.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The order matters: the model is added first, then addWithDebugValidation records the
        // state that the bind checks compare with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FundraiserMyPagesModel)) {
            return false;
        }
        // All content comparison happens in the base class. The checks below add only listener
        // presence.
        if (!super.equals(o)) {
            return false;
        }
        FundraiserMyPagesModel that = (FundraiserMyPagesModel) o;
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
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() 5 and only the unbound listener set, the steps give 155,
        // 4806, 148986 and 4618566.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FundraiserMyPagesModel_{" +
                "}" +
                super.toString();
    }

    @Override
    public void unbind(BindingHolder object) {
        // Superclass unbinding happens before the listener is notified.
        super.unbind(object);
        OnModelUnboundListener<FundraiserMyPagesModel, BindingHolder> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
        // Detects a change between addTo and the first bind by comparing with the state recorded
        // at add time.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FundraiserMyPagesModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FundraiserMyPagesModel setId(CharSequence id) {
        // Both id(CharSequence) and setId reach the base id through this method.
        super.id(id);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.fundraiser_my_pages_header;
    }

    // The builder form the controller calls.
    @Override
    public FundraiserMyPagesModel id(CharSequence id) {
        return setId(id);
    }
}
