/*
 * Wraps an inflated EditText and a TextView label that repeats the field's hint. The constructor
 * inflates the layout, applies the styled attributes from StyleableAttrs.attrGroup60 to the field
 * and the label, and adds the layout. When the label is enabled, it also installs a watcher that
 * fades the label in when text appears and out when the field empties.
 */
package com.rendarel.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rendarel.android.R;

import app.res.StyleableAttrs;

/**
 * Edit text field that doesn't remove hint text when clicked.
 */
public class EditTextWithOverflowHint extends FrameLayout {

    public EditText editText;
    public TextView overflowHint;
    public boolean overflowHintVisible = true;
    public final int maxLength = 200;

    public EditTextWithOverflowHint(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Children are looked up on the inflated view itself because it is not attached to this
        // frame until addView below.
        View view = inflater.inflate(R.layout.edit_text_with_overflow_hint_layout, this, false);
        overflowHint = view.findViewById(R.id.tv_overflow_hint);
        editText = view.findViewById(R.id.et_with_overflow_hint);
        // Without attributes, the layout's own settings stay in effect, the label stays enabled
        // and the watcher is still installed.
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .getTheme()
                    .obtainStyledAttributes(attrs,
                            StyleableAttrs.attrGroup60,
                            0, 0);
            try {
                // Index 5 supplies both the field's hint here and the label text further down, so
                // the two match.
                editText.setHint(typedArray.getString(5));
                // Defaults when an attribute is absent: the text input class, one minimum line,
                // START gravity and, below, a 500-character limit.
                editText.setInputType(typedArray.getInt(
                        3,
                        InputType.TYPE_CLASS_TEXT));
                editText.setMinLines(typedArray.getInt(
                        1,
                        1));
                editText.setGravity(typedArray.getInt(
                        0,
                        Gravity.START));

                // setFilters replaces any existing filters, so the field ends up with only this
                // length limit and the ". " filter.
                final InputFilter[] filters = new InputFilter[]{
                        new InputFilter.LengthFilter(typedArray.getInt(
                                2,
                                500)),
                        // rejects an inserted ". " sequence
                        new InputFilter() {
                            @Override
                            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                                       int dstart,
                                                       int dend) {
                                // The match is on the whole inserted chunk, so a "." typed and a "
                                // " typed separately pass one at a time. Returning "" drops the
                                // insertion, and returning null keeps it unchanged.
                                if (TextUtils.equals(source, ". ")) {
                                    return "";
                                }
                                return null;
                            }
                        }

                };
                editText.setFilters(filters);
                overflowHintVisible = typedArray.getBoolean(
                        4,
                        true);
                if (overflowHintVisible) {
                    overflowHint.setText(typedArray.getString(5));
                } else {
                    overflowHint.setVisibility(GONE);
                }
            } finally {
                // Recycled in finally so the typed array is released even if one of the setters
                // throws.
                typedArray.recycle();
            }

        }

        addView(view);

        // Without the watcher, typing never shows or hides the label.
        if (overflowHintVisible) {
            setupTextWatcher();
        }
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    /** The same as addTextWatcher, under the platform's name. */
    public void addTextChangedListener(TextWatcher textWatcher) {
        addTextWatcher(textWatcher);
    }

    /** After text is set in code: the hint follows the text, and the cursor goes to its end. */
    public void refreshField() {
        if (TextUtils.isEmpty(editText.getText())) hideOverflowHint(); else showOverflowHint();
        moveCursorToEnd();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
        // The label is kept in step with the field's hint.
        overflowHint.setText(hint);
    }

    public void moveCursorToEnd() {
        // A selection at the text's length puts the cursor after the last character.
        editText.setSelection(editText.getText()
                .length());
    }

    public String getText() {
        return editText.getText()
                .toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setAutofillHints(String... autofillHints) {
        // Requires API 26 or later. The inner field is marked as important for autofill and gets
        // the hints, and the frame receives them too.
        editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        editText.setAutofillHints(autofillHints);
        super.setAutofillHints(autofillHints);
    }

    public final void setupTextWatcher() {
        // The starting visibility comes from the current text without any fade; later changes go
        // through the watcher below.
        overflowHint.setVisibility(TextUtils.isEmpty(editText.getText()) ? GONE : VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check looks at the whole new text, so deleting the last character hides the
                // label and typing the first character shows it.
                if (TextUtils.isEmpty(s)) {
                    hideOverflowHint();
                } else {
                    showOverflowHint();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void showOverflowHint() {
        // The visibility check means a fade transition starts only on an actual change, not on
        // every keystroke.
        if (overflowHint.getVisibility() == GONE) {
            TransitionManager.beginDelayedTransition(this, new Fade());
            overflowHint.setVisibility(VISIBLE);
        }
    }

    public final void hideOverflowHint() {
        if (overflowHint.getVisibility() == VISIBLE) {
            TransitionManager.beginDelayedTransition(this, new Fade());
            overflowHint.setVisibility(GONE);
        }
    }
}
