// Stand-in for the consumer SDK's text-change listener of its card fields.
package com.bralavan.consumersdk.views;

public interface CCConsumerUiTextChangeListener {
    void onTextChanged();
}
