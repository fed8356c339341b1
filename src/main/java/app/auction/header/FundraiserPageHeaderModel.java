/*
 * Extends FundraiserDashboardHeader as an Epoxy model for the fundraiser_page_dashboard_header
 * layout. It carries a fundraiser page header item, an expanded flag, a two-argument expand
 * callback in expandListener and a one-argument click callback in clickListener. Chainable setters
 * call onMutation() before each change. addTo registers the model and records its state, so
 * handlePreBind and handlePostBind can check that nothing moved before or during binding to a
 * BindingHolder. equals and hashCode compare the item by value and the expanded flag directly, and
 * they compare the callbacks and lifecycle listeners only by presence.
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class FundraiserPageHeaderModel extends FundraiserDashboardHeader implements GeneratedModel<BindingHolder>, FundraiserPageHeaderModelBuilder {
    /**
     * Lifecycle listeners. Only whether each is set feeds into equals and hashCode.
     */
    public OnModelUnboundListener<FundraiserPageHeaderModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<FundraiserPageHeaderModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<FundraiserPageHeaderModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelBoundListener<FundraiserPageHeaderModel, BindingHolder> onBindListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added before addWithDebugValidation records its state for the bind checks.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * @param onExpandedChange Lambda with listener value.
     */
    @Override
    public FundraiserPageHeaderModel setOnExpandedChange(Function2<? super Boolean, ? super Integer, Unit> onExpandedChange) {
        onMutation();
        // Any non-null callback makes the same contribution to equality, so changing only this
        // lambda does not mark the model as changed.
        this.expandListener = onExpandedChange;
        return this;
    }

    /**
     * @param onItemClick Lambda with listener value.
     */
    @Override
    public FundraiserPageHeaderModel setOnItemClick(Function1<? super Integer, Unit> onItemClick) {
        onMutation();
        // The item-click callback is stored in clickListener.
        this.clickListener = onItemClick;
        return this;
    }

    @Override
    public void handlePostBind(BindingHolder bindingHolder, int position) {
        OnModelBoundListener<FundraiserPageHeaderModel, BindingHolder> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, bindingHolder, position);
        }
        // Checked after the bound listener, so a listener that mutates the model is caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * @param expanded the value to add to the property.
     */
    @Override
    public FundraiserPageHeaderModel setExpanded(boolean expanded) {
        onMutation();
        // The flag goes through the base class's setExpanded2, and isExpanded() reads it back for
        // equals, hashCode and toString.
        super.setExpanded2(expanded);
        return this;
    }

    /**
     * @param item the value to add to the property.
     */
    @Override
    public FundraiserPageHeaderModel setItem(DashboardItem.FundraiserPageHeader item) {
        onMutation();
        // Assigned directly. equals compares the item by value, so new content makes the diff
        // rebind.
        this.item = item;
        return this;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FundraiserPageHeaderModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FundraiserPageHeaderModel that = (FundraiserPageHeaderModel) o;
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
        // A null item matches only a null item. Otherwise item.equals decides.
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        if ((expandListener == null) != (that.expandListener == null)) {
            return false;
        }
        // Unlike the callbacks, the expanded flag is compared by value, so toggling it alone makes
        // the models unequal.
        if (isExpanded() != that.isExpanded()) {
            return false;
        }
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() 0, a null item, no listeners or callbacks and expanded
        // true, only the isExpanded step adds 1. The final clickListener step then multiplies that
        // to 31.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (expandListener != null ? 1 : 0);
        result = 31 * result + (isExpanded() ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FundraiserPageModelHeader_{" +
                "item=" + item +
                ", isExpanded=" + isExpanded() +
                "}" +
                super.toString();
    }

    @Override
    public void unbind(BindingHolder holder) {
        // Base unbinding comes first, and the unbound listener is notified afterwards.
        super.unbind(holder);
        OnModelUnboundListener<FundraiserPageHeaderModel, BindingHolder> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean isExpanded() {
        return super.isExpanded();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
        // Compares with the state recorded in addTo, catching changes between adding and the first
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.fundraiser_page_dashboard_header;
    }

    @Override
    public FundraiserPageHeaderModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FundraiserPageHeaderModel setSpanSizes(Number... numbers) {
        // Hands the numbers to the base id(Number...), so they determine the model id. There is no
        // CharSequence id setter here.
        super.id(numbers);
        return this;
    }

    // The builder forms the controller calls.
    public FundraiserPageHeaderModel spanSizes(Number... numbers) {
        return setSpanSizes(numbers);
    }

    public FundraiserPageHeaderModel item(DashboardItem.FundraiserPageHeader item) {
        return setItem(item);
    }

    public FundraiserPageHeaderModel onExpandedChange(Function2<? super Boolean, ? super Integer, Unit> onExpandedChange) {
        return setOnExpandedChange(onExpandedChange);
    }

    public FundraiserPageHeaderModel onItemClick(Function1<? super Integer, Unit> onItemClick) {
        return setOnItemClick(onItemClick);
    }

    /**
     * Builder form of setExpanded, which writes through setExpanded2.
     */
    public FundraiserPageHeaderModel expanded(boolean expanded) {
        return setExpanded(expanded);
    }
}
