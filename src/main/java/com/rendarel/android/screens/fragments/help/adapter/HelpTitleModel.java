/*
 * Epoxy model for one help category's title row, inflated from help_header_layout and bound to a
 * BindingHolder. The controller fills in the item, the expanded flag and the expand listener
 * through chained setters. Each setter calls onMutation before storing its value through the
 * superclass's assign methods. setTitle only sets the model's id from the title text, so the row's
 * identity across rebuilds follows the category name. addTo records the state at add time, the
 * bind hooks check it, and equals and hashCode decide when a changed row is rebound.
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
import com.rendarel.android.data.models.local.Help;

import app.base.BindingHolder;

import ui.BaseHelpTitleModel;

public class HelpTitleModel extends BaseHelpTitleModel
        implements GeneratedModel<BindingHolder> {
    /**
     * Assigned from outside. The bound and unbound callbacks are invoked from handlePostBind and
     * unbind, and in equals and hashCode each of these fields counts only by whether it is null.
     */
    public OnModelBoundListener<HelpTitleModel, BindingHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<HelpTitleModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<HelpTitleModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<HelpTitleModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

    public HelpTitleModel() {
        super();
    }

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    public HelpTitleModel setItem(Help item) {
        onMutation();
        super.assignItem(item);
        return this;
    }

    /**
     * The flag is part of equals and hashCode, so toggling it makes the title row differ from its
     * previous model and get rebound with the new state.
     */
    public HelpTitleModel setExpanded(boolean expanded) {
        onMutation();
        super.assignExpanded(expanded);
        return this;
    }

    public HelpTitleModel setExpandListener(
            com.rendarel.android.screens.fragments.help.adapter.EpoxyHelpController.ExpandListener expandListener) {
        onMutation();
        super.assignExpandListener(expandListener);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.help_header_layout;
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
        // The bound callback has already run, so any change it made to the model is caught here.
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
        if (!(o instanceof HelpTitleModel)) return false;
        if (!super.equals(o)) return false;

        HelpTitleModel that = (HelpTitleModel) o;

        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null))
            return false;
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null))
            return false;
        if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null)
            return false;
        if (isExpanded() != that.isExpanded())
            return false;
        // Only the listener's presence counts, so handing in a different non-null listener does
        // not make the row count as changed.
        return (getExpandListener() == null) == (that.getExpandListener() == null);

    }

    @Override
    public int hashCode() {
        // Matches equals term by term. For example, take super hash h, no callbacks, no item,
        // expanded true and a listener set. The four callbacks and the item add 0 and give h times
        // 31 to the fifth power. The expanded step gives h times 31 to the sixth plus 1, and the
        // listener step gives h times 31 to the seventh plus 32.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
        result = 31 * result + (isExpanded() ? 1 : 0);
        result = 31 * result + (getExpandListener() == null ? 0 : 1);
        return result;
    }

    @Override
    public String toString() {
        return "HelpTitleModel_{" +
                "item=" + getItem() +
                ", expanded=" + isExpanded() +
                ", expandListener=" + getExpandListener() +
                "}" + super.toString();
    }

    @Override
    public HelpTitleModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Sets only the id, hashed from the title through Epoxy's CharSequence id overload, so two
     * categories with the same name get the same id.
     */
    public HelpTitleModel setTitle(CharSequence title) {
        super.id(title);
        return this;
    }
}
