package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.data.models.local.FormParagraph;

/**
 * A builder interface for creating {@link FormParagraphModel2} instances.
 */
public interface FormParagraphModelBuilder {

  /**
   * Each setter returns the builder for chaining.
   */
  FormParagraphModelBuilder setFormItem(@Nullable FormParagraph paragraph);

  /**
   * The text becomes the model id.
   */
  FormParagraphModelBuilder setText(@NonNull CharSequence text);
}
