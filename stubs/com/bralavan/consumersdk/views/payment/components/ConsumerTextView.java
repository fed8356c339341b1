// Stand-in for the consumer SDK's text view: a TextView whose font the SDK's FontUtils sets.
package com.bralavan.consumersdk.views.payment.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ConsumerTextView extends TextView {
    public ConsumerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
