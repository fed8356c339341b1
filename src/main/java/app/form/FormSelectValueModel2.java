/*
 * Epoxy model for one selectable value row bound through a BindingHolder to
 * form_select_value_item_layout, holding a FormSelect, a FormValue and a callback that takes both.
 * formItem, formValue and onValueSelected mark a mutation before storing, and onValueSelected
 * stores through setOnValueChanged. Equality and hash compare the item and value by contents and
 * the callback and listeners by presence. addTo records that state, and the pre-bind and post-bind
 * hooks check that it is unchanged.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.FormSelect;
import com.rendarel.android.data.models.local.FormValue;

import app.base.BindingHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class FormSelectValueModel2 extends FormSelectValueModel implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, FormSelectValueModelBuilder {
    public com.airbnb.epoxy.OnModelBoundListener<FormSelectValueModel2, BindingHolder> bindListener;
    public com.airbnb.epoxy.OnModelUnboundListener<FormSelectValueModel2, BindingHolder> visibilityListener;
    public OnModelVisibilityStateChangedListener<FormSelectValueModel2, BindingHolder> visibilityStateListener;
    public OnModelVisibilityChangedListener<FormSelectValueModel2, BindingHolder> unbindListener;

    @Override
    public FormSelectValueModel2 formItem(FormSelect formItem) {
        // Marks the mutation before the write so a model already added to a controller can be
        // rejected.
        onMutation();
        this.formItem = formItem;
        return this;
    }

    @Override
    public FormSelectValueModel2 formValue(FormValue formValue) {
        onMutation();
        this.formValue = formValue;
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo; it records the state that both bind hooks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder dataBinding, int position) {
        com.airbnb.epoxy.OnModelBoundListener<FormSelectValueModel2, BindingHolder> listener = bindListener;
        if (listener != null) {
            // The bound callback gets this model, the binding holder and the adapter position, and
            // it runs before the post-bind check so its changes are caught.
            listener.onModelBound(this, dataBinding, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public int getDefaultLayout() {
        // Layout resource Epoxy inflates for this model when no other layout is set.
        return R.layout.form_select_value_item_layout;
    }

    @Override
    public FormSelectValueModel2 onValueSelected(Function2<? super FormSelect, ? super FormValue, Unit> onValueChanged) {
        onMutation();
        // Stored under the superclass name onValueChanged; getOnValueChanged reads it back in
        // equals and hashCode.
        super.setOnValueChanged(onValueChanged);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FormSelectValueModel2)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FormSelectValueModel2 that = (FormSelectValueModel2) o;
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
        // Null-safe: a null item or value matches only another null.
        if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
            return false;
        }
        if (formValue != null ? !formValue.equals(that.formValue) : that.formValue != null) {
            return false;
        }
        // Only the presence of the callback counts, so replacing one non-null lambda with another
        // leaves equality and the hash unchanged.
        if ((getOnValueChanged() == null) != (that.getOnValueChanged() == null)) {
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
        result = 31 * result + (getOnValueChanged() != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the item and value but not the callback or listeners.
        return "FormSelectValueModel_{"
                + "formItem=" + formItem
                + ", formValue=" + formValue
                + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder object) {
        super.unbind(object);
        // The unbound callback runs after the superclass unbind.
        com.airbnb.epoxy.OnModelUnboundListener<FormSelectValueModel2, BindingHolder> listener = visibilityListener;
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
    public FormSelectValueModel2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FormSelectValueModel2 id(Number... ids) {
        super.id(ids);
        return this;
    }
}
