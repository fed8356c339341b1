/*
 * Epoxy model for a form header row bound to a TextView, holding the FormHeader item in the
 * inherited header field. The formItem setter marks a mutation before writing header, addTo
 * records the model's state, and both bind hooks check that this state is unchanged. Equality and
 * hash use the header's own equals and hashCode but only the presence of each listener, so a
 * changed header makes two models differ while swapped callbacks do not.
 */
package app.form;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import android.widget.TextView;

import com.rendarel.android.data.models.local.FormHeader;

public class FormHeaderModel2 extends FormHeaderModel implements com.airbnb.epoxy.GeneratedModel<TextView>, FormHeaderModelBuilder {
    public com.airbnb.epoxy.OnModelBoundListener<FormHeaderModel2, TextView> bindListener;
    public com.airbnb.epoxy.OnModelUnboundListener<FormHeaderModel2, TextView> visibilityListener;
    public OnModelVisibilityStateChangedListener<FormHeaderModel2, TextView> visibilityStateListener;
    public OnModelVisibilityChangedListener<FormHeaderModel2, TextView> unbindListener;

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        // Must follow super.addTo; it records the state that handlePreBind and handlePostBind
        // later validate.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FormHeaderModel2)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FormHeaderModel2 that = (FormHeaderModel2) o;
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
        // Null-safe comparison: two null headers are equal, while a null and a non-null header are
        // not.
        if (header != null ? !header.equals(that.header) : that.header != null) {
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
        // The header adds its full hash, so editing it after the model was added changes hashCode
        // and can trip the bind-time validation.
        result = 31 * result + (header != null ? header.hashCode() : 0);
        return result;
    }

    @Override
    public void handlePostBind(TextView object, int position) {
        com.airbnb.epoxy.OnModelBoundListener<FormHeaderModel2, TextView> listener = bindListener;
        if (listener != null) {
            listener.onModelBound(this, object, position);
        }
        // Runs after the bind callback so changes made inside that callback are caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public FormHeaderModel2 formItem(FormHeader formItem) {
        // Called before the write so Epoxy can reject changes to a model that was already added to
        // a controller.
        onMutation();
        header = formItem;
        return this;
    }

    @Override
    public void unbind(TextView object) {
        super.unbind(object);
        // The unbound callback sees the view only after the superclass unbind has finished with
        // it.
        com.airbnb.epoxy.OnModelUnboundListener<FormHeaderModel2, TextView> listener = visibilityListener;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public String toString() {
        return "FormHeaderModel_{"+
                "item=" + header +
                "}" + super.toString();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, TextView object, int position) {
        // Catches changes made between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FormHeaderModel2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FormHeaderModel2 id(Number... ids) {
        super.id(ids);
        return this;
    }
}
