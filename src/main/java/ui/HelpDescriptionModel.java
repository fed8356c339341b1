/*
 * Epoxy model for an expanded help category's description text, built with chained setters. Each
 * setter calls onMutation before it changes a field. setItem also derives the model id, so the
 * item must be set before the model is added. equals and hashCode add the description and item to
 * the base model's fields, so a changed text or category counts as a different model.
 */
package ui;

import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Help;

import java.util.Objects;

import app.base.BindingHolder;
import app.binding.HelpContentBinding;

/** The description of an expanded help category, under its title row. */
public class HelpDescriptionModel extends EpoxyModelWithHolder<BindingHolder> {
    private CharSequence description;
    private Help item;

    public HelpDescriptionModel setDescription(CharSequence description) {
        onMutation();
        this.description = description;
        return this;
    }

    /** The category also names the row, so each category's description keeps its identity. */
    public HelpDescriptionModel setItem(Help item) {
        onMutation();
        this.item = item;
        // The id comes from the fixed word description plus the category name, and a null item
        // throws here when getName is called.
        id("description", item.getName());
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.help_content;
    }

    @Override
    protected BindingHolder createNewHolder(@NonNull ViewParent parent) {
        return new BindingHolder(HelpContentBinding::bind);
    }

    @Override
    public void bind(@NonNull BindingHolder holder) {
        ((HelpContentBinding) holder.binding).tvHelpContent.setText(description);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The base class's equals must also hold, so two models have to match in its fields as
        // well.
        if (!(o instanceof HelpDescriptionModel) || !super.equals(o)) return false;
        HelpDescriptionModel that = (HelpDescriptionModel) o;
        return Objects.equals(description, that.description) && Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        // Combines the base hash, the description and the item with factor 31, over the same
        // fields that equals compares.
        return 31 * (31 * super.hashCode() + Objects.hashCode(description)) + Objects.hashCode(item);
    }
}
