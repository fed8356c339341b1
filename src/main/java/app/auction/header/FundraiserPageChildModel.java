/*
 * Extends FundraiserPageDashboardChild as an Epoxy model for the fundraiser_page_dashboard_child
 * layout. It carries a fundraiser page child item and three integer callbacks, held in the base
 * fields clickListener, pageShareCallback and pageEditListener. The controller fills these through
 * chainable setters, each preceded by onMutation() so Epoxy can reject changes after adding, and
 * addTo then registers the model and records its state. Epoxy binds the model to a BindingHolder
 * and checks that state before and after binding. It decides whether to rebind through equals and
 * hashCode, which compare the item by value and every callback only by presence.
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

public class FundraiserPageChildModel extends FundraiserPageDashboardChild implements GeneratedModel<BindingHolder>, FundraiserPageChildModelBuilder {
    /**
     * Lifecycle listeners, compared only by null-ness, like the callbacks below.
     */
    public OnModelBoundListener<FundraiserPageChildModel, BindingHolder> onBindListener_epoxyGeneratedModel;
    public OnModelUnboundListener<FundraiserPageChildModel, BindingHolder> onUnbindListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<FundraiserPageChildModel, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<FundraiserPageChildModel, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        // Adds first, then records the state that handlePreBind and handlePostBind later compare
        // with.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * @param item the value to add to the property.
     */
    @Override
    public FundraiserPageChildModel setItem(DashboardItem.FundraiserPageChild item) {
        // onMutation() is called before each field change in this class.
        onMutation();
        // Assigned directly to the base item field, which equals compares by value.
        this.item = item;
        return this;
    }

    @Override
    public FundraiserPageChildModel setOnPageSelected(Function1<? super Integer, Unit> onPageSelected) {
        onMutation();
        // The page-selected callback is stored in clickListener, and equals and hashCode see it
        // under that name.
        this.clickListener = onPageSelected;
        return this;
    }

    /**
     * @param onPageScrolled Lambda with listener value.
     */
    @Override
    public FundraiserPageChildModel setOnPageScrolled(Function1<? super Integer, Unit> onPageScrolled) {
        onMutation();
        // The page-scrolled callback is stored in pageShareCallback.
        this.pageShareCallback = onPageScrolled;
        return this;
    }

    /**
     * @param onPageScrollStateChanged Lambda with listener value.
     */
    @Override
    public FundraiserPageChildModel setOnPageScrollStateChanged(Function1<? super Integer, Unit> onPageScrollStateChanged) {
        onMutation();
        // The scroll-state callback is stored in pageEditListener.
        this.pageEditListener = onPageScrollStateChanged;
        return this;
    }

    @Override
    public void handlePostBind(BindingHolder bindingHolder, int position) {
        OnModelBoundListener<FundraiserPageChildModel, BindingHolder> listener = this.onBindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelBound(this, bindingHolder, position);
        }
        // Comes after the bound listener, so changes that listener makes to the model are
        // detected.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FundraiserPageChildModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FundraiserPageChildModel that = (FundraiserPageChildModel) o;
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
        // A null item equals only a null item. Otherwise item.equals decides, so different content
        // forces the diff to rebind.
        if (item != null ? !item.equals(that.item) : that.item != null) {
            return false;
        }
        // The three callbacks count only by presence. Two different lambdas compare equal, so
        // replacing a callback alone does not register as a change.
        if ((pageShareCallback == null) != (that.pageShareCallback == null)) {
            return false;
        }
        if ((pageEditListener == null) != (that.pageEditListener == null)) {
            return false;
        }
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        // Example: with super.hashCode() 0, a null item and only clickListener set, every step
        // before the last stays 0 and the last adds 1, giving 1. pageShareCallback alone gives
        // 961.
        int result = super.hashCode();
        result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (pageShareCallback != null ? 1 : 0);
        result = 31 * result + (pageEditListener != null ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FundraiserPageModelChild_{" +
                "item=" + item +
                "}" +
                super.toString();
    }

    @Override
    public void unbind(BindingHolder object) {
        // The superclass unbinds before the unbound listener is notified.
        super.unbind(object);
        OnModelUnboundListener<FundraiserPageChildModel, BindingHolder> listener = this.onUnbindListener_epoxyGeneratedModel;
        if (listener != null) {
            listener.onModelUnbound(this, object);
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, BindingHolder holder, int position) {
        // Compares with the state recorded in addTo to catch changes made before the first bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public FundraiserPageChildModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FundraiserPageChildModel setSpanSizes(Number... numbers) {
        // Passes the numbers to the base id(Number...), so they become the source of the model's
        // id. This class has no setId.
        super.id(numbers);
        return this;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.fundraiser_page_dashboard_child;
    }

    // The builder forms the controller calls.
    public FundraiserPageChildModel spanSizes(Number... numbers) {
        // Takes the same path as setSpanSizes, so spanSizes also sets the id.
        return setSpanSizes(numbers);
    }

    public FundraiserPageChildModel item(DashboardItem.FundraiserPageChild item) {
        return setItem(item);
    }

    public FundraiserPageChildModel onPageSelected(Function1<? super Integer, Unit> onPageSelected) {
        return setOnPageSelected(onPageSelected);
    }

    public FundraiserPageChildModel onPageScrolled(Function1<? super Integer, Unit> onPageScrolled) {
        return setOnPageScrolled(onPageScrolled);
    }

    public FundraiserPageChildModel onPageScrollStateChanged(Function1<? super Integer, Unit> onPageScrollStateChanged) {
        return setOnPageScrollStateChanged(onPageScrollStateChanged);
    }
}
