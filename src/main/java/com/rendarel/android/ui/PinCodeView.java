/*
 * Shows five single-character boxes inflated from a layout and treats their text as one
 * five-character code. A text watcher on each box calls notifyPinEntered and moves focus forward
 * once that box gets text, while key listeners on boxes two to five move focus back when delete is
 * pressed in an empty box. Whenever all five boxes are non-empty, the listener receives their text
 * joined in order. setPinCode and clearPinCode write the boxes through setText, so they run the
 * same watchers; animateIn and animateOut fade the boxes with staggered delays, and lock and
 * unlock toggle whether they accept input.
 */
package com.rendarel.android.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rendarel.android.R;
import kotlin.text.Regex;


public class PinCodeView extends FrameLayout {

    /**
     * Receives the joined text of the five boxes; it can be called more than once for the same
     * code, since every text change while all boxes are filled triggers it.
     */
    public interface PinCodeListener {
        void onPinCodeEntered(String pinCode);
    }

    public EditText pinField1;
    public EditText pinField2;
    public EditText pinField3;
    public EditText pinField4;
    public EditText pinField5;

    /**
     * Null until set; notifyPinEntered does nothing while it is null.
     */
    public PinCodeListener listener;

    /**
     * Builds the boxes and wires their listeners during construction, so every box field is
     * non-null once the constructor returns.
     */
    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching so the boxes can be looked up on the returned view first;
        // addView below then places it inside this frame.
        View view = inflater.inflate(R.layout.pincode_layout, this, false);

        pinField1 = (EditText)view.findViewById(R.id.et_pin1);
        pinField2 = (EditText)view.findViewById(R.id.et_pin2);
        pinField3 = (EditText)view.findViewById(R.id.et_pin3);
        pinField4 = (EditText)view.findViewById(R.id.et_pin4);
        pinField5 = (EditText)view.findViewById(R.id.et_pin5);

        addView(view);

        // Must run after the five fields are assigned, since every watcher and key listener refers
        // to them.
        setupListeners();
    }

    public final void setupListeners() {
        pinField1.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs on every change, deletions included; while any box is empty isFilled is
                // false and nothing is reported.
                notifyPinEntered();

                // Focus advances only when the box gained text, so emptying it keeps focus here;
                // for example typing 7 in box one moves focus to box two.
                if (!TextUtils.isEmpty(charSequence)) pinField2.requestFocus();
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        pinField2.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                notifyPinEntered();

                if (!TextUtils.isEmpty(charSequence)) pinField3.requestFocus();
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        pinField3.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                notifyPinEntered();

                if (!TextUtils.isEmpty(charSequence)) pinField4.requestFocus();
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        pinField4.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                notifyPinEntered();

                if (!TextUtils.isEmpty(charSequence)) pinField5.requestFocus();
            }
            @Override public void afterTextChanged(Editable editable) {}
        });
        pinField5.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The last box has no next box, so it only reports.
                notifyPinEntered();
            }
            @Override public void afterTextChanged(Editable editable) {}
        });

        /// KEY LISTENERS

        pinField2.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checks the box's text at the moment of each key event, with no filter on down or
                // up actions; when it is empty, focus steps back to box one. Returning false
                // leaves the key to the box's default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(pinField2.getText().toString())) {
                    pinField1.requestFocus();
                }
                return false;
            }
        });
        pinField3.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same rule as box two: an empty box three hands focus back to box two.
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(pinField3.getText().toString())) {
                    pinField2.requestFocus();
                }
                return false;
            }
        });
        pinField4.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An empty box four hands focus back to box three.
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(pinField4.getText().toString())) {
                    pinField3.requestFocus();
                }
                return false;
            }
        });
        pinField5.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An empty box five hands focus back to box four.
                if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(pinField5.getText().toString())) {
                    pinField4.requestFocus();
                }
                return false;
            }
        });
    }

    public final void notifyPinEntered() {
        // Reports only when all five boxes hold text and a listener is set; for example boxes
        // holding 1, 2, 3, 4 and 5 deliver "12345".
        if (isFilled() && null != listener) {
            listener.onPinCodeEntered(getPinCodeText());
        }
    }

    public final boolean isFilled() {
        // Each step short-circuits, so the first empty box settles the result; boxes are tested
        // only for emptiness, not for length or digits.
        boolean res = !TextUtils.isEmpty(pinField1.getText());
        res = res && !TextUtils.isEmpty(pinField2.getText());
        res = res && !TextUtils.isEmpty(pinField3.getText());
        res = res && !TextUtils.isEmpty(pinField4.getText());
        res = res && !TextUtils.isEmpty(pinField5.getText());

        return res;
    }

    /***
     * Set pin code to widget
     * @param pinCode pin code 5 digits number
     */
    public void setPinCode(CharSequence pinCode) {
        // Requires exactly five ASCII digits; input such as "1234" or "12a45" throws before any
        // box changes.
        boolean mustBeDigits = new Regex("^[0-9]{5}$").matches(pinCode);
        if (!mustBeDigits) {throw new RuntimeException("Wrong code in setPinCode()");}

        // Each setText runs that box's watcher, which advances focus and may call the listener;
        // the write to box five completes the code, and earlier writes also report if the other
        // boxes already held text, e.g. boxes holding 11111 given 22222 report "21111" first.
        pinField1.setText(pinCode.subSequence(0, 1));
        pinField2.setText(pinCode.subSequence(1, 2));
        pinField3.setText(pinCode.subSequence(2, 3));
        pinField4.setText(pinCode.subSequence(3, 4));
        pinField5.setText(pinCode.subSequence(4, 5));
    }

    /**
     * Clear Pin code widget
     */
    public void clearPinCode() {
        // Box one is emptied first, so isFilled is false for every later watcher call and no code
        // is reported; empty text also keeps focus from advancing.
        pinField1.setText("");
        pinField2.setText("");
        pinField3.setText("");
        pinField4.setText("");
        pinField5.setText("");
        // Only box five has its focus dropped here.
        pinField5.clearFocus();
    }


    /**
     * Joins the boxes in order; a box holding more than one character contributes all of them.
     */
    private String getPinCodeText() {
        StringBuilder res = new StringBuilder();
        res.append(pinField1.getText().toString());
        res.append(pinField2.getText().toString());
        res.append(pinField3.getText().toString());
        res.append(pinField4.getText().toString());
        res.append(pinField5.getText().toString());
        return res.toString();
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setOnPinCodeEnteredListener(PinCodeListener listener) {
        this.listener = listener;
    }

    public void animateIn() {
        // Translation is reset at once, so boxes moved by animateOut snap back and only the alpha
        // change is animated.
        pinField1.setTranslationY(0);
        pinField2.setTranslationY(0);
        pinField3.setTranslationY(0);
        pinField4.setTranslationY(0);
        pinField5.setTranslationY(0);

        // One and a half times the platform's short animation time, truncated to whole
        // milliseconds.
        int shortAnimTime = (int)(getResources().getInteger(android.R.integer.config_shortAnimTime)*1.5);

        // Lets the boxes draw outside the padding area while they move.
        setClipToPadding(false);

        //SEMI-FLOATING BOXES ANIMATE IN
        pinField1.animate().setDuration(shortAnimTime)
                .alpha(1.0f)
                .translationY(0)
                .setInterpolator(new AccelerateInterpolator()).start();
        // Start delays stagger the boxes from one to five at 0, 150, 180, 225 and 270 ms.
        pinField2.animate().setDuration(shortAnimTime).setStartDelay(150)
                .alpha(1.0f)
                .translationY(0)
                .setInterpolator(new AccelerateInterpolator()).start();
        pinField3.animate().setDuration(shortAnimTime).setStartDelay((long) (150 * 1.2))
                .alpha(1.0f)
                .translationY(0)
                .setInterpolator(new AccelerateInterpolator()).start();
        pinField4.animate().setDuration(shortAnimTime).setStartDelay((long) (150 * 1.5))
                .alpha(1.0f)
                .translationY(0)
                .setInterpolator(new AccelerateInterpolator()).start();
        pinField5.animate().setDuration(shortAnimTime).setStartDelay((long) (150 * 1.8))
                .alpha(1.0f)
                .translationY(0)
                .setInterpolator(new AccelerateInterpolator()).start();
    }

    public void animateOut() {
        // Each box moves down by this view's current height from wherever it sits, while fading to
        // transparent.
        float shift = getHeight();
        int shortAnimTime = (int)(getResources().getInteger(android.R.integer.config_shortAnimTime)*1.5);

        setClipToPadding(false);

        //SEMI-FLOATING BOXES ANIMATE OUT
        pinField1.animate()
                .translationYBy(shift)
                .setDuration(shortAnimTime)
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator()).start();
        // Delays here run 0, 150, 180, 255 and 330 ms, spreading the boxes further apart than in
        // animateIn.
        pinField2.animate()
                .translationYBy(shift)
                .setDuration(shortAnimTime).setStartDelay(150)
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator()).start();
        pinField3.animate()
                .translationYBy(shift)
                .setDuration(shortAnimTime).setStartDelay((long) (150 * 1.2))
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator()).start();
        pinField4.animate()
                .translationYBy(shift)
                .setDuration(shortAnimTime).setStartDelay((long) (150 * 1.7))
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator()).start();
        pinField5.animate()
                .translationYBy(shift)
                .setDuration(shortAnimTime).setStartDelay((long) (150 * 2.2))
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator()).start();
    }


    /** Takes no input while a code is being checked. */
    public void lock() {
        setBoxesEnabled(false);
    }

    public void unlock() {
        setBoxesEnabled(true);
    }

    /**
     * Same effect as clearPinCode.
     */
    public void clear() {
        clearPinCode();
    }

    /**
     * Disabled boxes take no input; their text is left as it is.
     */
    private void setBoxesEnabled(boolean enabled) {
        pinField1.setEnabled(enabled);
        pinField2.setEnabled(enabled);
        pinField3.setEnabled(enabled);
        pinField4.setEnabled(enabled);
        pinField5.setEnabled(enabled);
    }
}
