/*
 * Epoxy model for a TicketsItem row that inflates R.layout.dashboard_tickets_item_layout and binds
 * through a BindingHolder. The controller sets a ticket count and a no-argument callback. Both are
 * stored in the superclass and read back through getters, so equals and hashCode compare the count
 * by value and the callback by presence. Setters call onMutation first, and addTo captures the
 * hash that the bind hooks recheck.
 */
package app.auction.header;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TicketsHeaderModel extends TicketsItem
    implements GeneratedModel<BindingHolder>, TicketsHeaderModelBuilder {
  public OnModelBoundListener<TicketsHeaderModel, BindingHolder> onBindListener_Epoxy_GeneratedModel;
  public OnModelUnboundListener<TicketsHeaderModel, BindingHolder> onUnbindListener_Epoxy_GeneratedModel;
  public OnModelVisibilityStateChangedListener<TicketsHeaderModel, BindingHolder> onVisibilityStateChangedListener_Epoxy_GeneratedModel;
  public OnModelVisibilityChangedListener<TicketsHeaderModel, BindingHolder> onVisibilityChangedListener_Epoxy_GeneratedModel;

  public TicketsHeaderModel() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Kotlin Function0<Unit>
   */
  @Override
  public TicketsHeaderModel onViewAllClicked(Function0<Unit> listener) {
    onMutation();
    // A new non-null callback that replaces an old one leaves equals true, so the row is not
    // rebound for that change alone.
    super.setClickListener(listener);
    return this;
  }

  @Override
  public void handlePostBind(final BindingHolder holder, int index) {
    if (onBindListener_Epoxy_GeneratedModel != null) {
      onBindListener_Epoxy_GeneratedModel.onModelBound(this, holder, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  /**
   * int
   */
  @Override
  public TicketsHeaderModel ticketsCount(int ticketsCount) {
    onMutation();
    // Any int is stored as given. The count both decides equality and is added straight into the
    // hash.
    super.setTicketCount(ticketsCount);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TicketsHeaderModel)) return false;
    if (!super.equals(o)) return false;
    TicketsHeaderModel that = (TicketsHeaderModel) o;
    if ((onBindListener_Epoxy_GeneratedModel == null) != (that.onBindListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_Epoxy_GeneratedModel == null) != (that.onUnbindListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityStateChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    // Example: counts of 3 and 4 make the models unequal, so the row counts as changed and is
    // rebound.
    if (getTicketCount() != that.getTicketCount()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    // The count is added raw. With everything else equal, counts 3 and 4 give hashes that differ
    // by exactly 1, and large values wrap on overflow.
    result = 31 * result + getTicketCount();
    return result;
  }

  @Override
  public String toString() {
    return "TicketsHeaderModel_{"
        + "ticketsCount=" + getTicketCount()
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    super.unbind(holder);
    if (onUnbindListener_Epoxy_GeneratedModel != null) {
      // Runs after the superclass unbind, with the same holder.
      onUnbindListener_Epoxy_GeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.dashboard_tickets_item_layout;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final BindingHolder objectToBind,
      int position) {
    // Throws when the hash captured in addTo no longer matches, for example after a count change
    // made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public TicketsHeaderModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TicketsHeaderModel id(CharSequence id) {
    // Overrides only to return TicketsHeaderModel, so the builder chain keeps its type.
    super.id(id);
    return this;
  }
}
