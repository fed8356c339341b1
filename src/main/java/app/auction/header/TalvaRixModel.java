/*
 * Extends FundraiserPageDashboardHeader as an Epoxy model for the checkin_guest_item layout, bound
 * directly to a FrameLayout. Its only setting of its own is a no-argument click callback. The
 * controller sets the callback and an id, then addTo registers the model and records its state,
 * and setters call onMutation() first so a late change can be rejected. Binding runs handlePreBind
 * and handlePostBind to recheck the recorded state. equals and hashCode add to the base comparison
 * only the presence of each listener and of the click callback.
 */
package app.auction.header;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.widget.FrameLayout;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.rendarel.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TalvaRixModel extends FundraiserPageDashboardHeader implements GeneratedModel<FrameLayout>, TalvaRixModelBuilder {
    /**
     * Lifecycle listeners typed to this model's FrameLayout view. Only their null-ness affects
     * equality.
     */
    public OnModelBoundListener<TalvaRixModel, FrameLayout> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<TalvaRixModel, FrameLayout> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<TalvaRixModel, FrameLayout> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<TalvaRixModel, FrameLayout> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // Adds first, so addWithDebugValidation can record the state that the bind checks compare
        // with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TalvaRixModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        TalvaRixModel talvaRixModel = (TalvaRixModel) obj;
        // All five checks are null-ness tests. Different non-null listeners or click callbacks
        // leave two models equal, so a new lambda alone does not trigger a rebind.
        return (this.onBindListener_epoxyGeneratedModel == null) == (talvaRixModel.onBindListener_epoxyGeneratedModel == null) && (this.onUnbindListener_epoxyGeneratedModel == null) == (talvaRixModel.onUnbindListener_epoxyGeneratedModel == null) && (this.onVisibilityChangedListener_epoxyGeneratedModel == null) == (talvaRixModel.onVisibilityChangedListener_epoxyGeneratedModel == null) && (this.onVisibilityStateChangedListener_epoxyGeneratedModel == null) == (talvaRixModel.onVisibilityStateChangedListener_epoxyGeneratedModel == null) && (getOnClick() == null) == (talvaRixModel.getOnClick() == null);
    }

    @Override
    public int hashCode() {
        // The nested form is the usual 31-multiplier fold. Example: with super.hashCode() 0 and
        // only the click callback set, the result is 1. With only the bound listener set, it is
        // 923521.
        return (((((((((super.hashCode() * 31) + (this.onBindListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onUnbindListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (this.onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0)) * 31) + (getOnClick() == null ? 0 : 1);
    }

    @Override
    public void unbind(FrameLayout frameLayout) {
        // The superclass unbinds the FrameLayout before the unbound listener is notified.
        super.unbind(frameLayout);
        OnModelUnboundListener<TalvaRixModel, FrameLayout> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, frameLayout);
        }
    }

    /**
     * @param onClick Lambda with listener value.
     */
    @Override
    public TalvaRixModel setOnGuestCheckInClick(Function0<Unit> onClick) {
        onMutation();
        // The callback is stored through the base setOnClick, so getOnClick() returns it for
        // equals and hashCode.
        super.setOnClick(onClick);
        return this;
    }

    @Override
    public void handlePostBind(FrameLayout frameLayout, int position) {
        OnModelBoundListener<TalvaRixModel, FrameLayout> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, frameLayout, position);
        }
        // Runs after the bound listener, so a mutation made by that listener is detected.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public String toString() {
        return "TalvaRixModel_{}" + super.toString();
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.checkin_guest_item;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, FrameLayout frameLayout, int position) {
        // Detects changes made between addTo and the first bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public TalvaRixModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public TalvaRixModel setId(CharSequence id) {
        super.id(id);
        return this;
    }

    // The builder forms the controller calls.
    @Override
    public TalvaRixModel id(CharSequence id) {
        return setId(id);
    }

    public TalvaRixModel onGuestCheckInClick(Function0<Unit> onClick) {
        return setOnGuestCheckInClick(onClick);
    }
}
