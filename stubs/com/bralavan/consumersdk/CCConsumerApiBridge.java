// Stand-in for the consumer SDK's API bridge: the host app hands one in (PaymentConfigHolder.setApiBridge)
// to save a tokenised account on its own server.
package com.bralavan.consumersdk;

import com.bralavan.consumersdk.domain.CCConsumerAccount;

public interface CCConsumerApiBridge {
    void saveAccountToCustomer(CCConsumerAccount account, CCConsumerApiBridgeCallbacks callbacks);
}
