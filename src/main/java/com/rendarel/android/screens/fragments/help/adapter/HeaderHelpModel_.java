/*
 * Epoxy model for the help screen's header row, bound to a BindingHolder and inflated from
 * help_live_layout. The controller sets the click listener and the auction through chained
 * setters, and each setter calls onMutation first so Epoxy can catch changes made after the model
 * was added. addTo records the model's state when it joins a controller, and the pre-bind and
 * post-bind hooks compare against that record. equals and hashCode decide when Epoxy treats the
 * row as changed and rebinds it.
 */
package com.rendarel.android.screens.fragments.help.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Auction;

import app.base.BindingHolder;

import ui.HeaderHelpModel;

public class HeaderHelpModel_ extends HeaderHelpModel
        implements GeneratedModel<BindingHolder> {
    /**
     * These callback fields are assigned from outside. The bound and unbound callbacks are invoked
     * from handlePostBind and unbind, and for equality and hashing each of the four counts only by
     * whether it is null.
     */
    public OnModelBoundListener<HeaderHelpModel_, BindingHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<HeaderHelpModel_, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<HeaderHelpModel_, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<HeaderHelpModel_, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

    public HeaderHelpModel_() {
        super();
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // Records the model's state at the moment it is added, which the validate calls in the
        // bind hooks later compare against.
        addWithDebugValidation(modelCollector);
    }

    public HeaderHelpModel_ setClickListener(
            com.rendarel.android.screens.fragments.help.adapter.EpoxyHelpController.ClickListener clickListener) {
        onMutation();
        super.assignClickListener(clickListener);
        return this;
    }

    public HeaderHelpModel_ setAuction(Auction auction) {
        onMutation();
        super.assignItem(auction);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.help_live_layout;
    }

    @Override
    public void unbind(BindingHolder holder) {
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public void handlePostBind(BindingHolder object, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // The bound callback runs before this check, so any change it makes to the model is
        // reported.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, BindingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeaderHelpModel_)) return false;
        if (!super.equals(o)) return false;

        HeaderHelpModel_ that = (HeaderHelpModel_) o;

        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // The auction is compared by value, so a new but equal Auction object does not count as a
        // change and causes no rebind.
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null)
            return false;
        // The click listener counts only by being null or not. Replacing one non-null listener
        // with another leaves the models equal, so that change alone does not rebind the row.
        return (getClickListener() == null) == (that.getClickListener() == null);

    }

    @Override
    public int hashCode() {
        // Mirrors equals term by term so that equal models hash alike. For example, take super
        // hash h, no callbacks, no auction and a listener set: the five zero terms give h times 31
        // to the fifth power, and the listener step gives h times 31 to the sixth plus 1.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
        result = 31 * result + (getClickListener() == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        return "HeaderHelpModel_{" +
                "item=" + getItem() +
                ", clickListener=" + getClickListener() +
                "}" + super.toString();
    }

    @Override
    public HeaderHelpModel_ id(long id) {
        super.id(id);
        return this;
    }
}
