/*
 * Adds bind, unbind and state-check hooks and value-based equality to RecentlyClosedAuctionItem,
 * which uses the auction_recently_closed_item_layout. Binding checks, both before and after the
 * bind, that the model hasn't changed since it was added. The optional bound listener runs after
 * the base bind and the unbound listener after the base unbind. equals and hashCode use the title
 * plus whether each listener is set, so two models with the same title and the same listener
 * presence compare equal.
 */
package com.rendarel.android.screens.auctions.adapter.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.R;

import app.auctions.items.RecentlyClosedAuctionItem;

import app.base.BindingHolder;

public class AuctionHeaderClosedModel_ extends RecentlyClosedAuctionItem implements GeneratedModel<BindingHolder> {
  /**
   * The four listener fields count in equals and hashCode only by whether they are null, not by
   * which listener they hold.
   */
  public OnModelBoundListener<AuctionHeaderClosedModel_, BindingHolder> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<AuctionHeaderClosedModel_, BindingHolder> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<AuctionHeaderClosedModel_, BindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<AuctionHeaderClosedModel_, BindingHolder> onVisibilityChangedListener_epoxyGeneratedModel;

  public AuctionHeaderClosedModel_() {
    super();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.auction_recently_closed_item_layout;
  }

  @Override
  public void handlePostBind(BindingHolder holder, int position) {
    // The bound listener runs before the post-bind check, so a change it makes to the model is
    // caught by that check.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyViewHolder, BindingHolder holder,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public AuctionHeaderClosedModel_ id(long id) {
    // Overridden to return this type so calls can be chained, e.g. new
    // AuctionHeaderClosedModel_().id(-1L).setTitle2(title).
    super.id(id);
    return this;
  }

  /**
   * Sets the title and records the change on this model.
   */
  public AuctionHeaderClosedModel_ setTitle2(String title) {
    // onMutation is called before the base setter, so the change passes through the base model's
    // mutation handling first.
    this.onMutation();
    super.setTitle(title);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AuctionHeaderClosedModel_)) return false;
    if (!super.equals(o)) return false;
    AuctionHeaderClosedModel_ that = (AuctionHeaderClosedModel_) o;
    if ((onBindListener_epoxyGeneratedModel == null) != (that.onBindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnbindListener_epoxyGeneratedModel == null) != (that.onUnbindListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe title comparison: two null titles are equal, but a null title against a set one is
    // not.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals field for field; e.g. with only the bound listener set and a null title the
    // result is ((((h*31+1)*31)*31)*31)*31, where h is super.hashCode(). A new field must be added
    // here and in equals.
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AuctionHeaderClosedModel_{" +
        "title=" + getTitle() +
        "}" + super.toString();
  }

  @Override
  public void unbind(BindingHolder holder) {
    // The unbound listener runs after the base unbind has finished.
    super.unbind(holder);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }
}
