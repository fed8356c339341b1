/*
 * Extends DashboardBidsSumHeader as an Epoxy model for the dashboard_bids_sum_header layout, bound
 * through a BindingHolder. It carries a bid header item, an expanded flag and a two-argument
 * expand callback. A controller sets these with the chainable setters, each of which calls
 * onMutation() so Epoxy can reject a change made after adding. Then addTo registers the model and
 * records its state. handlePreBind and handlePostBind recheck that state around binding, and
 * equals and hashCode decide whether Epoxy's diff sees new content.
 */
package app.auction.header;

import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.base.BindingHolder;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.EpoxyController;
import com.rendarel.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class BidSumHeaderModel extends DashboardBidsSumHeader implements GeneratedModel<BindingHolder>, ToggleModelBuilder {
    /**
     * Optional lifecycle listeners. equals and hashCode look only at whether each is null, so
     * replacing one non-null listener with another does not count as a change.
     */
    public OnModelBoundListener<BidSumHeaderModel, BindingHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<BidSumHeaderModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<BidSumHeaderModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<BidSumHeaderModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * @param function Lambda with listener value.
     */
    @Override
    public BidSumHeaderModel setOnCheckedChange(Function2<? super Boolean, ? super DashboardItem.BidStatus, Unit> function) {
        // onMutation() is called before each field change in this class.
        onMutation();
        // The checked-change callback is stored through the base class's expand-changed setter, so
        // getOnExpandChanged() returns it for equals and hashCode.
        super.setOnExpandChanged(function);
        return this;
    }

    /**
     * @param isExpanded the value to add to the property.
     */
    @Override
    public BidSumHeaderModel setSelected(boolean isExpanded) {
        onMutation();
        // The selected flag maps onto the base class's expanded state, which isExpanded() reads
        // back.
        super.setExpanded(isExpanded);
        return this;
    }

    @Override
    public void handlePostBind(BindingHolder bindingHolder, int position) {
        OnModelBoundListener<BidSumHeaderModel, BindingHolder> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, bindingHolder, position);
        }
        // Runs after the bound listener, so a listener that mutates this model during bind makes
        // the check fail.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * @param item the value to add to the property.
     */
    @Override
    public BidSumHeaderModel setItem(DashboardItem.BidHeader item) {
        onMutation();
        // Assigned directly. equals compares the item by value, so a null item matches only
        // another null item, and different content makes the diff rebind.
        this.item = item;
        return this;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BidSumHeaderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BidSumHeaderModel that = (BidSumHeaderModel) o;
        if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        // The expand callback counts only by presence. Two different lambdas compare equal, so the
        // diff sees no change when only the callback instance differs.
        if ((getOnExpandChanged() == null) != (that.getOnExpandChanged() == null)) {
            return false;
        }
        if (isExpanded() != that.isExpanded()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into the base hash with the usual 31 multiplier. Example: with
        // super.hashCode() 0, a null item, no listeners and expanded true, only the last step adds
        // 1, giving 1. The expand callback alone gives 31.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (getOnExpandChanged() != null ? 1 : 0);
        result = 31 * result + (isExpanded() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BidModelHeader_{" +
                "item=" + item +
                ", expanded=" + isExpanded() +
                "}" +
                super.toString();
    }

    @Override
    public void unbind(BindingHolder object) {
        // Base unbinding runs before the unbound listener is notified.
        super.unbind(object);
        OnModelUnboundListener<BidSumHeaderModel, BindingHolder> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.dashboard_bids_sum_header;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
        // Compares against the state recorded in addTo, catching changes made between adding and
        // the first bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    @Override
    public BidSumHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public BidSumHeaderModel setId(CharSequence id) {
        // setId and id(CharSequence) both end in the base id(CharSequence), so either form gives
        // the same id.
        super.id(id);
        return this;
    }

    // The builder forms the controller calls.
    @Override
    public BidSumHeaderModel id(CharSequence id) {
        return setId(id);
    }

    public BidSumHeaderModel item(DashboardItem.BidHeader item) {
        return setItem(item);
    }

    public BidSumHeaderModel selected2(boolean isExpanded) {
        // Builder alias that forwards to setSelected, and so sets the expanded state.
        return setSelected(isExpanded);
    }

    public BidSumHeaderModel onCheckedChange(Function2<? super Boolean, ? super DashboardItem.BidStatus, Unit> function) {
        return setOnCheckedChange(function);
    }
}
