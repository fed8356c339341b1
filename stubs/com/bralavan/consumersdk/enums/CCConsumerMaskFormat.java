// Stand-in for the consumer SDK's card-number mask formats: which digits the field hides.
package com.bralavan.consumersdk.enums;

public enum CCConsumerMaskFormat {
    MASK_ALL, MASK_ALL_BUT_LAST_FOUR, MASK_NONE
}
