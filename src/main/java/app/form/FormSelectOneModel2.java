/*
 * Epoxy model for a single-choice form row bound to a TextView, holding the FormSelect item, the
 * current FormValue and a selection callback that takes the FormSelect. formItem and formValue
 * write the inherited fields directly, onSelect goes through setOnSelected, and each marks a
 * mutation first. The item and value take part in equals and hashCode by value, while the callback
 * and listeners count only by presence. addTo records the state that both bind hooks validate.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.widget.TextView;

import com.rendarel.android.data.models.local.FormSelect;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FormSelectOneModel2 extends FormSelectOneModel implements com.airbnb.epoxy.GeneratedModel<TextView>, FormSelectOneModelBuilder {
    public com.airbnb.epoxy.OnModelBoundListener<FormSelectOneModel2, TextView> bindListener;
    public com.airbnb.epoxy.OnModelUnboundListener<FormSelectOneModel2, TextView> visibilityListener;
    public OnModelVisibilityStateChangedListener<FormSelectOneModel2, TextView> visibilityStateListener;
    public OnModelVisibilityChangedListener<FormSelectOneModel2, TextView> unbindListener;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo so the recorded state belongs to a registered model.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FormSelectOneModel2)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FormSelectOneModel2 that = (FormSelectOneModel2) o;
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
        // Null-safe value comparisons, first of the item and then of the current value.
        if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
            return false;
        }
        if (formValue != null ? !formValue.equals(that.formValue) : that.formValue != null) {
            return false;
        }
        // Only the null-ness of the callback is compared, so swapping one non-null lambda for
        // another changes neither equality nor the hash, and bind-time validation cannot see it.
        if ((getOnSelected() == null) != (that.getOnSelected() == null)) {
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
        result = 31 * result + (formItem != null ? formItem.hashCode() : 0);
        result = 31 * result + (formValue != null ? formValue.hashCode() : 0);
        // Adds 1 when a callback is set and 0 otherwise, after multiplying by 31, mirroring the
        // presence check in equals.
        result = 31 * result + (getOnSelected() != null ? 1 : 0);
        return result;
    }

    @Override
    public void unbind(TextView object) {
        super.unbind(object);
        // The unbound callback runs after the superclass unbind.
        com.airbnb.epoxy.OnModelUnboundListener<FormSelectOneModel2, TextView> listener = visibilityListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public FormSelectOneModel2 formItem(FormSelect formItem) {
        // onMutation() runs before every field write in these setters. New setters should keep that order.
        onMutation();
        this.formItem = formItem;
        return this;
    }

    @Override
    public FormSelectOneModel2 formValue(FormValue formValue) {
        onMutation();
        // Stored as given; a null value is allowed and compares equal only to another null value.
        this.formValue = formValue;
        return this;
    }

    @Override
    public String toString() {
        // Prints the item and value but not the callback or listeners.
        return "FormSelectOneModel_{"
                + "formItem=" + formItem
                + ", formValue=" + formValue
                + "}" + super.toString();
    }

    @Override
    public void handlePostBind(TextView object, int position) {
        com.airbnb.epoxy.OnModelBoundListener<FormSelectOneModel2, TextView> listener = bindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the bind callback so changes it makes are caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public FormSelectOneModel2 onSelect(Function1<? super FormSelect, Unit> onSelected) {
        onMutation();
        // Goes through the superclass setter, not a field write; getOnSelected reads the value
        // back for equals and hashCode.
        super.setOnSelected(onSelected);
        return this;
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, TextView object, int position) {
        // Catches changes made between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FormSelectOneModel2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FormSelectOneModel2 id(Number... ids) {
        super.id(ids);
        return this;
    }
}
