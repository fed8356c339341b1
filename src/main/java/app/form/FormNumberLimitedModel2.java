package app.form;

import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.n_2;
import com.airbnb.epoxy.w_2;
import com.airbnb.epoxy.x_2;
import com.rendarel.android.R;
import com.rendarel.android.data.models.local.FormNumber;

import app.base.BindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Epoxy model for a numeric form field with limited input.
 */
public class FormNumberLimitedModel2
    extends FormNumberLimitedModel
    implements x_2<BindingHolder>, FormNumberBuilder {
  /**
   * These four listener fields are public and are assigned directly. equals and hashCode only
   * check whether each is null.
   */
  public l0_2<FormNumberLimitedModel2, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public n0_2<FormNumberLimitedModel2, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public j0_2<FormNumberLimitedModel2, BindingHolder> onBindListener_epoxyGeneratedModel;

  public m0_2<FormNumberLimitedModel2, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  @Override
  public void F1(n_2 modelCollector) {
    super.F1(modelCollector);
    G1(modelCollector);
  }

  /**
   * Picks the limited number layout resource for this row.
   */
  @Override
  public int L1() {
    return R.layout.form_number_limited_layout;
  }

  /**
   * Any bind listener runs first, and i2 is then called with the same position.
   */
  @Override
  public void z(BindingHolder object, int position) {
    j0_2<FormNumberLimitedModel2, BindingHolder> listener = onBindListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.a(this, object, position);
    }
    i2("The model was changed during the bind call.", position);
  }

  /**
   * super.h2 runs before the visibility listener is called.
   */
  @Override
  public void h2(BindingHolder object) {
    super.h2(object);
    l0_2<FormNumberLimitedModel2, BindingHolder> listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.a(this, object);
    }
  }

  @Override
  public void p1(w_2 model, BindingHolder object, int position) {
    i2("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * item is compared with equals, and two nulls match. onValueChanged counts only by presence, so
   * models with different non-null lambdas compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FormNumberLimitedModel2)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FormNumberLimitedModel2 that = (FormNumberLimitedModel2) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (item != null ? !item.equals(that.item) : that.item != null) {
      return false;
    }
    if ((getOnValueChanged() == null) != (that.getOnValueChanged() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Follows equals field for field. item's hash is multiplied by 31 once by the final step, which
   * adds 1 only when onValueChanged is set.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (getOnValueChanged() == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    return "FormNumberLimitedModel_{"
        + "item=" + item
        + "}"
        + super.toString();
  }

  /**
   * The builder method named formItem writes the item field. It calls b2 first, while ids and S1
   * do not.
   */
  @Override
  public FormNumberLimitedModel2 formItem(FormNumber item) {
    b2();
    this.item = item;
    return this;
  }

  @Override
  public FormNumberLimitedModel2 onValueChanged(
      Function2<? super FormNumber, ? super Integer, Unit> onValueChanged) {
    b2();
    super.setOnValueChanged(onValueChanged);
    return this;
  }

  @Override
  public FormNumberLimitedModel2 ids(Number... ids) {
    super.X1(ids);
    return this;
  }

  /**
   * Overridden only to narrow the return type for chaining.
   */
  @Override
  public FormNumberLimitedModel2 S1(long id) {
    super.S1(id);
    return this;
  }
}
