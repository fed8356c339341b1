// Stand-in for the consumer SDK's reply callback from the host app's API bridge (see PaymentConfigHolder).
package com.bralavan.consumersdk;

import com.bralavan.consumersdk.domain.response.CCConsumerApiBridgeResponse;

public interface CCConsumerApiBridgeCallbacks {
    void onApiResponse(CCConsumerApiBridgeResponse response);
}
