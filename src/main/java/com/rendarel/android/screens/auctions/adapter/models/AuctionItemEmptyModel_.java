/*
 * Adds bind, unbind and state-check hooks and value-based equality to EmptyItem, which binds
 * straight to a View. Its one settable value is exposed as bigMode but stored through the base
 * setFullHeight, and equals, hashCode and toString read it back with isFullHeight. Listener fields
 * count in equality only by whether they are set.
 */
package com.rendarel.android.screens.auctions.adapter.models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import app.auctions.items.EmptyItem;

public class AuctionItemEmptyModel_ extends EmptyItem implements GeneratedModel<View> {
  public OnModelBoundListener<AuctionItemEmptyModel_, View> onBindListener_epoxyGeneratedModel;

  public OnModelUnboundListener<AuctionItemEmptyModel_, View> onUnbindListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<AuctionItemEmptyModel_, View> onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<AuctionItemEmptyModel_, View> onVisibilityChangedListener_epoxyGeneratedModel;

  public AuctionItemEmptyModel_() {
    super();
  }

  @Override
  public void handlePostBind(View object, int position) {
    // The bound listener runs first, then the check that the model hasn't changed since it was
    // added to the controller.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyViewHolder, View object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public AuctionItemEmptyModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Sets the bigMode value and records the change on this model.
   */
  public AuctionItemEmptyModel_ setBigMode(boolean bigMode) {
    // bigMode is the public name, but the value lands in the base fullHeight property, e.g.
    // setBigMode(true) makes isFullHeight() return true.
    this.onMutation();
    super.setFullHeight(bigMode);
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
    if (!(o instanceof AuctionItemEmptyModel_)) return false;
    if (!super.equals(o)) return false;
    AuctionItemEmptyModel_ that = (AuctionItemEmptyModel_) o;
    // Listeners are compared by presence only, so two models holding different non-null bound
    // listeners still count as equal.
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
    if (isFullHeight() != that.isFullHeight()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Adds 1 or 0 for fullHeight so that equal models, which match on isFullHeight, also hash the
    // same; keep this in step with equals.
    result = 31 * result + (isFullHeight() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the value under the name bigMode, though it is read through isFullHeight.
    return "AuctionItemEmptyModel_{" +
        "bigMode=" + isFullHeight() +
        "}" + super.toString();
  }

  @Override
  public void unbind(View object) {
    // The base unbind runs before the unbound listener is called.
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }
}
