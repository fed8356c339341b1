// Stand-in for the card-tokenisation SDK's entry point (the vendor's consumer SDK classes that the
// tree lacks; not served). A payment service is not rebuilt: the API it hands out (CCConsumerApi)
// turns a typed card into an account token on this device, and nothing is ever charged.
package com.bralavan.consumersdk;

public final class CCConsumer {
    private static final CCConsumer INSTANCE = new CCConsumer();
    private final CCConsumerApi api = new CCConsumerApi();

    private CCConsumer() { }

    public static CCConsumer getInstance() { return INSTANCE; }

    public CCConsumerApi getApi() { return api; }
}
