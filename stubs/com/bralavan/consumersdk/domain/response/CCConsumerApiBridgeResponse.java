// Stand-in for the consumer SDK's API-bridge reply (see CCConsumerApiBridge): an error, or none on success.
package com.bralavan.consumersdk.domain.response;

import com.bralavan.consumersdk.domain.CCConsumerError;

public class CCConsumerApiBridgeResponse {
    private CCConsumerError error;

    public CCConsumerError getCCConsumerError() { return error; }

    public void setCCConsumerError(CCConsumerError error) { this.error = error; }
}
