// Stand-in for the consumer SDK's tokenised account (see CCConsumer).
package com.bralavan.consumersdk.domain;

public class CCConsumerAccount {
    private String accountId;
    private String token;
    private String accountType;
    private String postalCode;

    public String getAccountId() { return accountId; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getAccountType() { return accountType; }

    public void setAccountType(String accountType) { this.accountType = accountType; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
}
