/*
 * Epoxy model for the help list's header, bound through a BindingHolder over HelpTutorialBinding.
 * Subclasses supply the auction item and the click listener through the protected assign methods.
 * bind wires only the tutorial button to the listener. The item is not shown and is only returned
 * by getItem.
 */
package ui;

import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.rendarel.android.data.models.local.Auction;
import com.rendarel.android.screens.fragments.help.adapter.EpoxyHelpController;

import app.base.BindingHolder;
import app.binding.HelpTutorialBinding;

/** The help list's header: its button opens the tutorial. */
public abstract class HeaderHelpModel extends EpoxyModelWithHolder<BindingHolder> {
    private Auction item;
    private EpoxyHelpController.ClickListener clickListener;

    protected void assignItem(Auction item) {
        this.item = item;
    }

    protected void assignClickListener(EpoxyHelpController.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Auction getItem() {
        return item;
    }

    public EpoxyHelpController.ClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected BindingHolder createNewHolder(@NonNull ViewParent parent) {
        return new BindingHolder(HelpTutorialBinding::bind);
    }

    @Override
    public void bind(@NonNull BindingHolder holder) {
        ((HelpTutorialBinding) holder.binding).helpTutorialButton.setOnClickListener(v -> {
            // A tap is ignored when no listener is set.
            if (clickListener != null) clickListener.onClick();
        });
    }

    /**
     * Unbinding clears the button's listener, so a recycled header view stops calling this model's
     * listener.
     */
    @Override
    public void unbind(@NonNull BindingHolder holder) {
        ((HelpTutorialBinding) holder.binding).helpTutorialButton.setOnClickListener(null);
    }
}
