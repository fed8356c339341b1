/*
 * Epoxy model for a TextView row that extends NoTicketsItem and adds bind, unbind and visibility
 * listener fields. A controller adds it through addTo, and Epoxy then calls handlePreBind, binds,
 * calls handlePostBind and later calls unbind. The pre-bind and post-bind hooks check that the
 * model's state has not changed since it was added, and the post-bind and unbind hooks notify
 * their listeners when set. Equality and hash code extend the superclass's with only whether each
 * listener is set.
 */
package com.rendarel.android.screens.tickets.adapter.models;

import android.widget.TextView;

import app.tickets2.NoTicketsItem;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class EmptyTicketsModel_ extends NoTicketsItem implements GeneratedModel<TextView>{
        public OnModelBoundListener<EmptyTicketsModel_, TextView> onBindListener;
        public OnModelUnboundListener<EmptyTicketsModel_, TextView> onUnbindListener;
        public OnModelVisibilityChangedListener<EmptyTicketsModel_, TextView> onVisibilityChangedListener;
        public OnModelVisibilityStateChangedListener<EmptyTicketsModel_, TextView> onVisibilityStateChangedListener;

        @Override
        public void addTo(EpoxyController controller) {
            super.addTo(controller);
            // Runs after super.addTo so that Epoxy's debug validation records the model's state at
            // the moment it was added; the later validateStateHasNotChangedSinceAdded calls
            // compare against that state.
            addWithDebugValidation(controller);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EmptyTicketsModel_)) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            EmptyTicketsModel_ that = (EmptyTicketsModel_) o;
            // Only the presence of each listener is compared, not which instance it is. Replacing
            // one non-null listener with another therefore leaves two models equal and their hash
            // codes unchanged.
            if ((onBindListener == null) != (that.onBindListener == null)) {
                return false;
            }
            if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
                return false;
            }
            if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
                return false;
            }
            if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            // Each listener adds 1 or 0 to the hash, matching the null-only comparison in equals,
            // so equal models always hash alike.
            result = 31 * result + (onBindListener != null ? 1 : 0);
            result = 31 * result + (onUnbindListener != null ? 1 : 0);
            result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
            result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
            return result;
        }

        @Override
        public EmptyTicketsModel_ id(long id) {
            // Overridden only so the call returns this subtype, which keeps chained setup calls
            // typed as EmptyTicketsModel_.
            super.id(id);
            return this;
        }

        @Override
        public void handlePreBind(EpoxyViewHolder holder, TextView object, int position) {
            validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
        }

        @Override
        public void handlePostBind(TextView object, int position) {
            // The listener runs before the validation below, so a listener that changes the model
            // during bind is caught by that check.
            OnModelBoundListener<EmptyTicketsModel_, TextView> listener = onBindListener;
            if (listener != null) {
                listener.onModelBound(this, object, position);
            }
            validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        }

        @Override
        public void unbind(TextView object) {
            // The superclass unbind runs first, so the listener sees the view after the superclass
            // has finished with it.
            super.unbind(object);
            OnModelUnboundListener<EmptyTicketsModel_, TextView> listener = onUnbindListener;
            if (listener != null) {
                listener.onModelUnbound(this, object);
            }
        }

        @Override
        public String toString() {
            // The braces are empty because this model adds no attributes of its own; the
            // superclass string follows them.
            return "EmptyTicketsModel_{"
                    + "}" + super.toString();
        }
}
