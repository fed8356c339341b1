// Stand-in for the consumer SDK's card-number field: digits only, valid when 12 to 19 digits pass the
// Luhn check; it copies the number into a CCConsumerCardInfo and tells its listener of each change.
package com.bralavan.consumersdk.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bralavan.consumersdk.CCConsumerApi;
import com.bralavan.consumersdk.domain.CCConsumerCardInfo;
import com.bralavan.consumersdk.enums.CCConsumerMaskFormat;

/**
 * A card-number field whose digits are its text with spaces and dashes removed, valid at 12 to 19
 * digits that pass CCConsumerApi.passesLuhn; each finished edit calls the listener if one is set.
 */
public class CCConsumerCreditCardNumberEditText extends EditText {
    private CCConsumerUiTextChangeListener listener;
    private char maskCharacter = '*';
    private CCConsumerMaskFormat maskFormat = CCConsumerMaskFormat.MASK_ALL_BUT_LAST_FOUR;

    public CCConsumerCreditCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener != null) listener.onTextChanged();
            }
        });
    }

    public void setCreditCardTextChangeListener(CCConsumerUiTextChangeListener listener) { this.listener = listener; }

    public void setMaskCharacter(char maskCharacter) { this.maskCharacter = maskCharacter; }

    public void setCCConsumerMaskFormat(CCConsumerMaskFormat maskFormat) { this.maskFormat = maskFormat; }

    private String digits() { return getText().toString().replaceAll("[\\s-]", ""); }

    public void setCardNumberOnCardInfo(CCConsumerCardInfo cardInfo) { cardInfo.setCardNumber(digits()); }

    public boolean isCardNumberValid() {
        String d = digits();
        return d.length() >= 12 && d.length() <= 19 && d.matches("\\d+") && CCConsumerApi.passesLuhn(d);
    }
}
