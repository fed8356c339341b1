package app.form;

import androidx.annotation.NonNull;

/**
 * A builder interface for setting the ids of a form model.
 */
public interface FormModelBuilder {

  /**
   * The numbers are combined into one model id, and order matters.
   */
  FormModelBuilder setIds(@NonNull Number... id);
}
