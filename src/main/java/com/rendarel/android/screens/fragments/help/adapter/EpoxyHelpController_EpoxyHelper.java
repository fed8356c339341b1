package com.rendarel.android.screens.fragments.help.adapter;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Makes the help list's auto model (the tutorial header) anew with a fixed id before each build,
 * and throws if the controller replaced it or changed its id.
 */
public class EpoxyHelpController_EpoxyHelper extends ControllerHelper<EpoxyHelpController> {
  private final EpoxyHelpController controller;

  private EpoxyModel headerHelpModel_;

  public EpoxyHelpController_EpoxyHelper(EpoxyHelpController controller) {
    this.controller = controller;
  }

  @Override
  public void resetAutoModels() {
    if (headerHelpModel_ != controller.headerHelpModel_) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (EpoxyHelpController#headerHelpModel_)");
    } else if (headerHelpModel_ != null && headerHelpModel_.id() != -1L) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (EpoxyHelpController#headerHelpModel_)");
    }
    validateModelHashCodesHaveNotChanged(controller);
    controller.headerHelpModel_ = new HeaderHelpModel_();
    controller.headerHelpModel_.id(-1L);
    headerHelpModel_ = controller.headerHelpModel_;
  }
}
