// Stand-in for the consumer SDK's public-key reply (see CCConsumer): the key the SDK's logger prints.
package com.bralavan.consumersdk.domain.response;

public class CCConsumerApiPublicKeyResponse {
    private String publicKey;

    public String getPublicKey() { return publicKey; }

    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
}
