/*
 * Epoxy model for a help category's title row, bound through a BindingHolder over HelpItemBinding.
 * Subclasses set the item, the expanded flag and the listener through the protected assign
 * methods. bind writes the title and arrow and sends a row tap to the listener with the item.
 * Changing the expansion is left to the listener.
 */
package ui;

import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.Help;
import com.rendarel.android.screens.fragments.help.adapter.EpoxyHelpController;

import app.base.BindingHolder;
import app.binding.HelpItemBinding;

/** A help category's title row: a tap expands or collapses its description, the arrow shows which. */
public abstract class BaseHelpTitleModel extends EpoxyModelWithHolder<BindingHolder> {
    private Help item;
    private boolean expanded;
    private EpoxyHelpController.ExpandListener expandListener;

    protected void assignItem(Help item) {
        this.item = item;
    }

    protected void assignExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    protected void assignExpandListener(EpoxyHelpController.ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public Help getItem() {
        return item;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public EpoxyHelpController.ExpandListener getExpandListener() {
        return expandListener;
    }

    @Override
    protected BindingHolder createNewHolder(@NonNull ViewParent parent) {
        return new BindingHolder(HelpItemBinding::bind);
    }

    @Override
    public void bind(@NonNull BindingHolder holder) {
        HelpItemBinding binding = (HelpItemBinding) holder.binding;
        // With no item the title is cleared instead of failing.
        binding.title.setText(item != null ? item.getName() : null);
        binding.helpArrow.setImageResource(expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
        binding.getRoot().setOnClickListener(v -> {
            // With no listener a tap does nothing. The item passed to the listener may be null.
            if (expandListener != null) expandListener.onExpandClick(item);
        });
    }

    @Override
    public void unbind(@NonNull BindingHolder holder) {
        // Unbinding removes the click listener, so a recycled row no longer reports taps for a
        // model it has stopped showing.
        holder.binding.getRoot().setOnClickListener(null);
    }
}
