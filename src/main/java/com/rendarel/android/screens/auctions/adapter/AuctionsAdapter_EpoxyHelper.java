/*
 * Keeps the controller's three fixed models, recentlyClosed, auctionsEmpty and
 * recentlyClosedEmpty, under its own control. resetAutoModels first checks that the fields still
 * hold the objects it last stored, with their fixed ids. It then replaces each with a new model
 * using ids -1, -2 and -3 and saves the new references for the next check.
 */
package com.rendarel.android.screens.auctions.adapter;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.rendarel.android.screens.auctions.adapter.models.AuctionHeaderClosedModel_;
import com.rendarel.android.screens.auctions.adapter.models.AuctionItemEmptyModel_;

public class AuctionsAdapter_EpoxyHelper extends ControllerHelper<AuctionsAdapter> {
  private final AuctionsAdapter controller;

  private EpoxyModel recentlyClosed;

  private EpoxyModel auctionsEmpty;

  private EpoxyModel recentlyClosedEmpty;

  public AuctionsAdapter_EpoxyHelper(AuctionsAdapter controller) {
    this.controller = controller;
  }

  private void saveModelsForNextValidation() {
    this.recentlyClosed = controller.recentlyClosed;
    this.auctionsEmpty = controller.auctionsEmpty;
    this.recentlyClosedEmpty = controller.recentlyClosedEmpty;
  }

  /**
   * Each field is paired with the id that resetAutoModels gives it; these pairs must stay in step
   * with that method.
   */
  private void validateModelsHaveNotChanged() {
    validateSameModel(recentlyClosed, controller.recentlyClosed, "recentlyClosed", -1);
    validateSameModel(auctionsEmpty, controller.auctionsEmpty, "auctionsEmpty", -2);
    validateSameModel(recentlyClosedEmpty, controller.recentlyClosedEmpty, "recentlyClosedEmpty", -3);
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(EpoxyModel savedModel, EpoxyModel currentModel,
      String fieldName, int id) {
    // Compares identity, not equals: any assignment to the field, even of an equal model, fails
    // here, while a null saved value and a null field pass.
    if (savedModel != currentModel) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. ("
          + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    } else if (currentModel != null && currentModel.id() != id) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. ("
          + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    }
  }

  @Override
  public void resetAutoModels() {
    // Validation must come before the reset, because once replaced the fields no longer match the
    // saved references and the check would throw.
    validateModelsHaveNotChanged();
    controller.recentlyClosed = new AuctionHeaderClosedModel_();
    controller.recentlyClosed.id(-1L);
    controller.auctionsEmpty = new AuctionItemEmptyModel_();
    controller.auctionsEmpty.id(-2L);
    controller.recentlyClosedEmpty = new AuctionItemEmptyModel_();
    controller.recentlyClosedEmpty.id(-3L);
    saveModelsForNextValidation();
  }
}
