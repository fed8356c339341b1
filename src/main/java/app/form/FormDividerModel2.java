/*
 * Epoxy model for a divider row bound to a plain View, adding optional bind and unbind callbacks
 * and debug checks on top of FormDividerModel. addTo records the model's state, and the pre-bind
 * and post-bind hooks validate that nothing changed since then. Equality and hash combine the
 * superclass result with whether each listener field is set, and the id overloads only narrow the
 * return type so calls can chain.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.view.View;

public class FormDividerModel2 extends FormDividerModel implements com.airbnb.epoxy.GeneratedModel<View>, FormDividerModelBuilder {
    public com.airbnb.epoxy.OnModelBoundListener<FormDividerModel2, View> bindListener;
    /**
     * Used as the unbound callback in unbind, after the superclass unbind has run.
     */
    public com.airbnb.epoxy.OnModelUnboundListener<FormDividerModel2, View> visibilityListener;
    public OnModelVisibilityStateChangedListener<FormDividerModel2, View> visibilityStateListener;
    public OnModelVisibilityChangedListener<FormDividerModel2, View> unbindListener;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Follows super.addTo so the model is registered with the controller before Epoxy records
        // the state that the later validate calls compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FormDividerModel2)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FormDividerModel2 that = (FormDividerModel2) o;
        // Listeners count only by presence, so two models holding different non-null bind
        // callbacks still compare equal.
        if ((bindListener == null) != (that.bindListener == null)) {
            return false;
        }
        if ((visibilityListener == null) != (that.visibilityListener == null)) {
            return false;
        }
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
            return false;
        }
        if ((unbindListener == null) != (that.unbindListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step folds one presence bit into the hash, matching equals; with super.hashCode() =
        // h and only bindListener set, the result is 923521*h + 29791, wrapping on int overflow.
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        return result;
    }

    @Override
    public void handlePostBind(View object, int position) {
        // Read into a local so the null check and the call use the same reference.
        com.airbnb.epoxy.OnModelBoundListener<FormDividerModel2, View> listener = bindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the callback, so a callback that mutates the model is caught here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(View object) {
        super.unbind(object);
        com.airbnb.epoxy.OnModelUnboundListener<FormDividerModel2, View> listener = visibilityListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public String toString() {
        return "FormDividerModel_{"+
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, View object, int position) {
        // Catches changes made between addTo and this bind, before any binding happens.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FormDividerModel2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FormDividerModel2 id(Number... ids) {
        super.id(ids);
        return this;
    }
}
