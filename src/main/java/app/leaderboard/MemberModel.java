/*
 * An Epoxy model for a team member's leaderboard row, with Epoxy's generated-model checks. Setters
 * that change state call onMutation first, and the pre-bind and post-bind hooks check that the
 * state has not changed since the model was added. The controller calls the short builder names,
 * which forward to the set methods. Equality and hash include the entry item, so a changed item
 * counts as a change and the row is bound again.
 */
package app.leaderboard;

import app.base.BindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.rendarel.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A fundraiser team member's row on the fundraiser page: LeaderboardEntryHolder with its setters.
 */
public class MemberModel extends LeaderboardEntryHolder implements GeneratedModel<BindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Epoxy's debug check, run after the base add, so that a change to the model after this point
    // is reported when the model is bound.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BindingHolder object, int position) {
    // Fails, with the adapter position in the message, if a setter ran after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(BindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public MemberModel setIds(Number... ids) {
    super.id(ids);
    return this;
  }

  public MemberModel setItem(LeaderboardItem.EntryItem item) {
    onMutation();
    this.item = item;
    return this;
  }

  public MemberModel setPageClickListener(Function1<? super Integer, Unit> onClickListener) {
    onMutation();
    super.setOnClickListener(onClickListener);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.leaderboard_entry;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberModel) || !super.equals(o)) return false;
    // getItem() must be non-null here and in hashCode. A model compared or hashed before setItem
    // throws NullPointerException.
    return getItem().equals(((MemberModel) o).getItem());
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + getItem().hashCode();
  }

  // The builder forms the leaderboard controller calls.
  @Override
  public MemberModel id(Number... ids) {
    return setIds(ids);
  }

  public MemberModel item(LeaderboardItem.EntryItem item) {
    return setItem(item);
  }

  public MemberModel pageClickListener(Function1<? super Integer, Unit> onClickListener) {
    return setPageClickListener(onClickListener);
  }
}
