/*
 * Epoxy model that shows one value of an autocomplete form item in a TextView, built on
 * FormValueModel with the setter and validation plumbing of a generated model. A caller chains the
 * setters to supply the form item, the value and a click callback, then adds the model to an
 * EpoxyController. From addTo on, Epoxy's debug checks compare the current hashCode with the one
 * recorded at adding, both before and after each bind. For that reason equals and hashCode must
 * cover the same fields. The four listener fields count only as set or unset.
 */
package app.form;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.data.models.local.FormAutocomplete;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Generated EpoxyModel for a FormAutocomplete item.
 */
public class FormAutocompleteLimitedValueModel extends FormValueModel
        implements GeneratedModel<TextView>, FormAutocompleteLimitedValueModelBuilder {
    /**
     * Called after each bind with this model, the view and its adapter position; a null value
     * means no callback is made.
     */
    public OnModelBoundListener<FormAutocompleteLimitedValueModel, TextView> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<FormAutocompleteLimitedValueModel, TextView> onUnbindListener_epoxyGeneratedModel;
    /**
     * No method in this class calls either visibility listener; they affect only equals and
     * hashCode, through whether they are set.
     */
    public OnModelVisibilityStateChangedListener<FormAutocompleteLimitedValueModel, TextView> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<FormAutocompleteLimitedValueModel, TextView> onVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void handlePostBind(TextView object, int index) {
        // The listener runs before the check below, so a bind listener that calls a setter on this
        // model is caught by the same validation.
        if (onBindListener_epoxyGeneratedModel != null) {
            onBindListener_epoxyGeneratedModel.onModelBound(this, object, index);
        }
        // Fails the debug check if the hash now differs from the one stored when the model was
        // added, meaning some field changed while binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, TextView object, int index) {
        // Runs before the view is filled, catching setter calls made after addTo but before
        // binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public void unbind(@NonNull TextView object) {
        super.unbind(object);
        if (onUnbindListener_epoxyGeneratedModel != null) {
            onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public FormAutocompleteLimitedValueModel setFormItem(@Nullable FormAutocomplete formItem) {
        // Epoxy's onMutation check rejects changes once the model has been added to a controller,
        // so every setter must be called before addTo.
        onMutation();
        this.formItem = formItem;
        return this;
    }

    @Override
    public FormAutocompleteLimitedValueModel setFormValue(@Nullable FormValue formValue) {
        // Null is accepted, and equals treats two null values as matching.
        onMutation();
        this.formValue = formValue;
        return this;
    }

    @Override
    public FormAutocompleteLimitedValueModel setOnValueClickedListener(
            @Nullable Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueClicked) {
        // The callback is kept through the superclass setter; equals only looks at whether one is
        // set, so replacing one non-null callback with another leaves two models equal.
        onMutation();
        super.setOnValueClicked(onValueClicked);
        return this;
    }

    @Override
    public FormAutocompleteLimitedValueModel id(long id) {
        // Returns this as the concrete type so a chain can go on with this class's setters; unlike
        // the data setters, no onMutation call is made here.
        super.id(id);
        return this;
    }

    @Override
    public FormAutocompleteLimitedValueModel setIds(@NonNull Number... id) {
        // Epoxy folds the numbers into one long id, so the same sequence of numbers gives the same
        // id.
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        // Prints only formItem and formValue, followed directly by the superclass string after the
        // closing brace.
        return "FormAutocompleteLimitedValueModel_{"
                + "formItem=" + formItem
                + ", formValue=" + formValue
                + "}"
                + super.toString();
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added first, and only then registered for debug validation, which stores
        // the baseline hash that the bind hooks compare against.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FormAutocompleteLimitedValueModel)) return false;
        // The superclass fields are compared first; after that come listener presence, the two
        // data fields by value with null matching null, and last the presence of the click
        // callback.
        if (!super.equals(o)) return false;
        FormAutocompleteLimitedValueModel that = (FormAutocompleteLimitedValueModel) o;
        // A set listener and an unset one make the models unequal, but two different non-null
        // listeners do not.
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (formItem != null ? !formItem.equals(that.formItem) : that.formItem != null) {
            return false;
        }
        if (formValue != null ? !formValue.equals(that.formValue) : that.formValue != null) {
            return false;
        }
        return (getOnValueClicked() == null) == (that.getOnValueClicked() == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals step by step: each listener or callback adds 1 when set and 0 when not.
        // For example, with superclass hash h and nothing else set, the result is h times 31 to
        // the seventh power in wrapping int arithmetic.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (formItem != null ? formItem.hashCode() : 0);
        result = 31 * result + (formValue != null ? formValue.hashCode() : 0);
        result = 31 * result + (getOnValueClicked() != null ? 1 : 0);
        return result;
    }
}
