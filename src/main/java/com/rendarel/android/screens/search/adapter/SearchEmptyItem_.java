/*
 * Epoxy model for the empty search result row, bound straight to a TextView rather than to a
 * holder. Its only fields are four public callback slots, so what it shows, and most of how it
 * compares, come from its superclass. addTo records the model's state when it is added to a
 * controller, and the pre-bind and post-bind hooks check that the model has not changed since then
 * or during the bind. id is overridden only so that chained calls keep this type.
 */
package com.rendarel.android.screens.search.adapter;

import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.lots.EmptySearchModel;

public class SearchEmptyItem_ extends EmptySearchModel
        implements GeneratedModel<TextView> {
    /**
     * Each callback field counts toward equals and hashCode only by whether it is null. The bound
     * and unbound callbacks are called from handlePostBind and unbind.
     */
    public OnModelBoundListener<SearchEmptyItem_, TextView> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<SearchEmptyItem_, TextView> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<SearchEmptyItem_, TextView> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<SearchEmptyItem_, TextView> onVisibilityChangedListener_epoxyGeneratedModel;

    public SearchEmptyItem_() {
        super();
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchEmptyItem_)) return false;
        if (!super.equals(o)) return false;

        SearchEmptyItem_ that = (SearchEmptyItem_) o;

        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        // With no properties of its own, two instances are equal once the superclass agrees and
        // the same callbacks are set or unset.
        return true;
    }

    @Override
    public int hashCode() {
        // Example: with super hash h and no callbacks set, the four steps give h times 31 to the
        // fourth power. Setting only the bound callback gives h times 31 to the fourth plus 31
        // cubed.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(TextView object, int position) {
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(TextView holder) {
        // The superclass's unbind work happens before the unbound callback is notified.
        super.unbind(holder);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public String toString() {
        return "SearchEmptyItem_{" +
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TextView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public SearchEmptyItem_ id(long id) {
        super.id(id);
        return this;
    }
}
