// Stand-in for the consumer SDK's tokenised account (see CCConsumer).
package com.bralavan.consumersdk.domain;

/**
 * A plain holder of string fields with getters and setters; nothing is checked, derived or copied.
 */
public class CCConsumerAccount {
    private String accountId;
    private String token;
    private String accountType;
    private String postalCode;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String region;

    public String getAccountId() { return accountId; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getAccountType() { return accountType; }

    public void setAccountType(String accountType) { this.accountType = accountType; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getRegion() { return region; }

    public void setRegion(String region) { this.region = region; }
}
