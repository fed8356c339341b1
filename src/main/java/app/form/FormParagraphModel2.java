/*
 * Epoxy model for a paragraph form item shown in a TextView, extending FormParagraphModel. Unlike
 * the input models it has no user callback, and the FormParagraph is the only data field it adds
 * to equality. The Epoxy id can be derived from text through setText. After addTo, the bind hooks
 * use the stored hash to detect changes, so the paragraph must be set before the model is added.
 */
package app.form;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rendarel.android.data.models.local.FormParagraph;

/**
 * Generated EpoxyModel for a FormParagraph item.
 */
public class FormParagraphModel2 extends FormParagraphModel implements GeneratedModel<TextView>, FormParagraphModelBuilder {
  /**
   * Called after each bind with the model, the TextView and the position.
   */
  public OnModelBoundListener<FormParagraphModel2, TextView> onBindListener_epoxyGeneratedModel;
  public OnModelUnboundListener<FormParagraphModel2, TextView> onUnbindListener_epoxyGeneratedModel;
  /**
   * No method here calls the visibility listeners; only whether they are set counts, in equals and
   * hashCode.
   */
  public OnModelVisibilityStateChangedListener<FormParagraphModel2, TextView> onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<FormParagraphModel2, TextView> onVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePostBind(TextView object, int index) {
    // The listener runs before validation, so a change it makes to the model is caught.
    if (onBindListener_epoxyGeneratedModel != null) {
      onBindListener_epoxyGeneratedModel.onModelBound(this, object, index);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", index);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, TextView object,
      int index) {
    // Detects a paragraph changed after addTo but before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
  }

  @Override
  public void unbind(@NonNull TextView object) {
    super.unbind(object);
    if (onUnbindListener_epoxyGeneratedModel != null) {
      onUnbindListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public FormParagraphModel2 setFormItem(@Nullable FormParagraph paragraph) {
    // Once the model has been added to a controller, Epoxy's mutation check rejects this call.
    onMutation();
    this.paragraph = paragraph;
    return this;
  }

  @Override
  public FormParagraphModel2 setText(@NonNull CharSequence text) {
    // This only derives the Epoxy id from the text and stores the text in no field here, so two
    // paragraphs given the same text get the same id.
    super.id(text);
    return this;
  }

  @Override
  public FormParagraphModel2 id(long id) {
    // Returns the concrete type so a chain can continue with this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public String toString() {
    // Prints the paragraph and then the superclass string.
    return "FormParagraphModel_{"
        + "item=" + paragraph
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Adding comes before validation registration, which records the hash compared later.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FormParagraphModel2)) return false;
    // Superclass state is compared before the fields declared here.
    if (!super.equals(o)) return false;
    FormParagraphModel2 that = (FormParagraphModel2) o;
    // The listeners are compared only by whether they are present.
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
    // The paragraph is compared by value, and null matches null.
    if (paragraph != null ? !paragraph.equals(that.paragraph) : that.paragraph != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With superclass hash h and nothing set, the result is h times 31 to the fifth power; a
    // paragraph with hash p and nothing else set gives h times 31 to the fifth power plus p.
    int result = super.hashCode();
    result = 31 * result + (onBindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnbindListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (paragraph != null ? paragraph.hashCode() : 0);
    return result;
  }
}
