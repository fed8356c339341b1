/*
 * Epoxy model for a form label row that shows a label, a required flag and help text through a
 * BindingHolder, using the form_label_with_help_layout layout. The label, required and description
 * setters forward to superclass setters after marking a mutation and return this for chaining.
 * Equality and hash cover the label, required flag and help text by value and the listeners by
 * presence, and addTo records that state for the pre-bind and post-bind checks.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;

import app.base.BindingHolder;

public class FormLabelModel extends FormLabelWithHelpModel implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, FormLabelModelBuilder {
    public com.airbnb.epoxy.OnModelBoundListener<FormLabelModel, BindingHolder> bindListener;
    public com.airbnb.epoxy.OnModelUnboundListener<FormLabelModel, BindingHolder> visibilityListener;
    public OnModelVisibilityStateChangedListener<FormLabelModel, BindingHolder> visibilityStateListener;
    public OnModelVisibilityChangedListener<FormLabelModel, BindingHolder> unbindListener;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo; it records the state that handlePreBind and handlePostBind
        // later validate.
        addWithDebugValidation(controller);
    }

    @Override
    public FormLabelModel label(String formLabel) {
        // onMutation() runs before each superclass setter call. New setters should keep that order.
        onMutation();
        super.setLabel(formLabel);
        return this;
    }

    @Override
    public FormLabelModel required(boolean formRequired) {
        onMutation();
        // Stored through setRequired and read back by isRequired in equals, hashCode and toString.
        super.setRequired(formRequired);
        return this;
    }

    @Override
    public void handlePostBind(BindingHolder dataBinding, int position) {
        com.airbnb.epoxy.OnModelBoundListener<FormLabelModel, BindingHolder> listener = bindListener;
        if (listener != null) {
            // The bound callback gets this model, the binding holder and the adapter position.
            listener.onModelBound(this, dataBinding, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public FormLabelModel description(String description) {
        onMutation();
        // The builder name description maps to the superclass help text; equals, hashCode and
        // toString read it back through getHelpText.
        super.setHelpText(description);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FormLabelModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FormLabelModel that = (FormLabelModel) o;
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
        // Label and help text are compared null-safely by value: a null label equals only another
        // null label.
        if (getLabel() != null ? !getLabel().equals(that.getLabel()) : that.getLabel() != null) {
            return false;
        }
        if (isRequired() != that.isRequired()) {
            return false;
        }
        if (getHelpText() != null ? !getHelpText().equals(that.getHelpText()) : that.getHelpText() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (bindListener != null ? 1 : 0);
        result = 31 * result + (visibilityListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (unbindListener != null ? 1 : 0);
        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        // Starting from r after the listener steps, label null, required true and help text null
        // give 31*(31*(31*r + 0) + 1) + 0 = 29791*r + 31.
        result = 31 * result + (isRequired() ? 1 : 0);
        result = 31 * result + (getHelpText() != null ? getHelpText().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the three values but none of the listeners.
        return "FormLabelModel_{"
                + "label=" + getLabel()
                + ", formRequired=" + isRequired()
                + ", description=" + getHelpText()
                + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder object) {
        super.unbind(object);
        // The unbound callback runs after the superclass unbind.
        com.airbnb.epoxy.OnModelUnboundListener<FormLabelModel, BindingHolder> listener = visibilityListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, BindingHolder object, int position) {
        // Catches changes made between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FormLabelModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FormLabelModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource Epoxy inflates for this model when no other layout is set.
        return R.layout.form_label_with_help_layout;
    }
}
