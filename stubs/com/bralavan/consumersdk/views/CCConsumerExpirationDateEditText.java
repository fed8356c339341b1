// Stand-in for the consumer SDK's expiry-date field: MM<separator>YY, valid when the month is 1-12 and
// the card has not expired; it copies month and year into a CCConsumerCardInfo.
package com.bralavan.consumersdk.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bralavan.consumersdk.domain.CCConsumerCardInfo;
import com.bralavan.consumersdk.enums.CCConsumerExpirationDateSeparator;

import java.util.Calendar;

/**
 * Text that splits on the separator into two two-digit parts is read as a month and 2000 plus the
 * year. It stays valid through its own month, since both dates are compared as year*12+month. Any
 * other text writes a null month and year to the card info.
 */
public class CCConsumerExpirationDateEditText extends EditText {
    private CCConsumerUiTextChangeListener listener;
    private CCConsumerExpirationDateSeparator separator = CCConsumerExpirationDateSeparator.SLASH;

    public CCConsumerExpirationDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener != null) listener.onTextChanged();
            }
        });
    }

    public void setExpirationDateTextChangeListener(CCConsumerUiTextChangeListener listener) { this.listener = listener; }

    public void setCCConsumerExpirationDateSeparator(CCConsumerExpirationDateSeparator separator) { this.separator = separator; }

    private int[] monthAndYear() {
        String[] parts = getText().toString().split(java.util.regex.Pattern.quote(separator.getText()));
        if (parts.length != 2 || !parts[0].matches("\\d{2}") || !parts[1].matches("\\d{2}")) return null;
        return new int[]{Integer.parseInt(parts[0]), 2000 + Integer.parseInt(parts[1])};
    }

    public boolean isExpirationDateValid() {
        int[] date = monthAndYear();
        if (date == null || date[0] < 1 || date[0] > 12) return false;
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return date[1] * 12 + date[0] >= thisMonth;
    }

    public void setExpirationDateOnCardInfo(CCConsumerCardInfo cardInfo) {
        int[] date = monthAndYear();
        cardInfo.setExpirationMonth(date == null ? null : String.format("%02d", date[0]));
        cardInfo.setExpirationYear(date == null ? null : Integer.toString(date[1]));
    }
}
