/*
 * Epoxy model that binds a ListItem.LivestreamHeaderItem to the lot_livestream_item_header layout.
 * It is reached through the ItemDetailsModelBuilder forms id(CharSequence) and item, which forward
 * to setId and setItem. setItem calls onMutation before writing, and addTo adds the model and
 * records its hash code so the bind hooks can report later edits. Besides the listeners and the
 * item, equals and hashCode count whether each of four action getters returns null. A model that
 * gains or loses an action therefore differs, while one action swapped for another does not.
 */
package app.items;

import app.base.BindingHolder;
import app.ui.list.ListItem;

import com.rendarel.android.R;

public class LotLivestreamHeaderModel extends LivestreamHeaderModel
implements com.airbnb.epoxy.GeneratedModel<BindingHolder>, ItemDetailsModelBuilder 
{
    public com.airbnb.epoxy.OnModelBoundListener<LotLivestreamHeaderModel, BindingHolder> boundListener;
    public com.airbnb.epoxy.OnModelUnboundListener<LotLivestreamHeaderModel, BindingHolder> visibilityStateListener;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<LotLivestreamHeaderModel, BindingHolder> visibilityListener;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<LotLivestreamHeaderModel, BindingHolder> unboundListener;

     @Override
     public int getDefaultLayout() {
        return R.layout.lot_livestream_item_header;
     }

     public LotLivestreamHeaderModel setItem(ListItem.LivestreamHeaderItem setItem) {
        // Guarded by onMutation, so on a model already added to a controller the write is refused
        // with an exception.
        onMutation();
        this.item = setItem;
        return this;
     }

    @Override
    public LotLivestreamHeaderModel id(long longId) {
        super.id(longId);
        return this;
    }

     /**
      * Plain setter behind the builder's id(CharSequence); it calls super.id directly and returns
      * this for chaining.
      */
     public LotLivestreamHeaderModel setId(CharSequence charSequenceId) {
        super.id(charSequenceId);
        return this;
    }

    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(BindingHolder objectHolder, int i) {
        com.airbnb.epoxy.OnModelBoundListener<LotLivestreamHeaderModel, BindingHolder> listener = this.boundListener;
        if(listener != null) {
            // The listener sees the freshly bound holder and position; validation runs after it so
            // edits the listener makes to the model are caught too.
            listener.onModelBound(this, objectHolder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder controller, BindingHolder modelView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LotLivestreamHeaderModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        LotLivestreamHeaderModel likeliness = (LotLivestreamHeaderModel) other;
        if ((this.boundListener == null) != (likeliness.boundListener == null)) {
            return false;
        }
        if ((this.visibilityStateListener == null) != (likeliness.visibilityStateListener == null)) {
            return false;
        }
        if ((this.visibilityListener == null) != (likeliness.visibilityListener == null)) {
            return false;
        }
        if ((this.unboundListener == null) != (likeliness.unboundListener == null)) {
            return false;
        }
        // A mismatched item returns early; a matching one still has to pass the four action
        // checks.
        if (this.item != null  ? !this.item.equals(likeliness.item) : likeliness.item != null) {
            return false;
        }
        // Actions count only by presence, so two headers with different non-null primary actions
        // still compare equal.
        if ((getPrimaryAction() == null) != (likeliness.getPrimaryAction() == null)) {
            return false;
        }
        if ((getSecondaryAction() == null) != (likeliness.getSecondaryAction() == null)) {
            return false;
        }
        if ((getTertiaryAction() == null) != (likeliness.getTertiaryAction() == null)) {
            return false;
        }
        return (getQuaternaryAction() == null) == (likeliness.getQuaternaryAction() == null);
    }

    @Override
    public int hashCode() {
        int result = ((((super.hashCode() * 31 + (this.boundListener != null ? 1 : 0)) * 31 + (this.visibilityStateListener != null ? 1 : 0)) * 31
                + (this.visibilityListener != null ? 1 : 0)) * 31 + (this.unboundListener != null ? 1 : 0)) * 31;
        // The item hash and then four action bits are folded in. With super.hashCode() 0, a null
        // item and only the primary action set, the result is 31^3 = 29791.
        return ((((result + (this.item != null ? this.item.hashCode() : 0)) * 31 + (getPrimaryAction() != null ? 1 : 0)) * 31
                + (getSecondaryAction() != null ? 1 : 0)) * 31 + (getTertiaryAction() != null ? 1 : 0)) * 31
                + (getQuaternaryAction() == null ? 0 : 1);
    }

    @Override
    public String toString() {
        return "LotLivestreamHeaderModel_{item=" + this.item + "}" + super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        // The superclass unbind comes first, then the unbound listener is notified.
        super.unbind(holder);
        com.airbnb.epoxy.OnModelUnboundListener<LotLivestreamHeaderModel, BindingHolder> listener = this.visibilityStateListener;
        if(listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }


    // The builder forms the controllers call.
    @Override
    public LotLivestreamHeaderModel id(CharSequence key) {
        // Builder entry point; forwarding to setId keeps a single place that sets the key.
        return setId(key);
    }

    public LotLivestreamHeaderModel item(ListItem.LivestreamHeaderItem item) {
        return setItem(item);
    }
}
