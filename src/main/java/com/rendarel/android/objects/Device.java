/*
 * Registered device record holding identity, OS, push and phone data plus status and channel
 * flags. Most String getters return "" for null, while status and the two int flags are exposed
 * only as boolean checks. Setters fill every field except isActive and isDeactivated, which derive
 * from the status string.
 */
package com.rendarel.android.objects;

public class Device {

    private int id;
    private String deviceCountryCode;
    private String name;
    private String deviceType;
    private String deviceOS;
    private String applicationVersion;
    private String deviceModel;
    private String deviceIdentifier;
    private String devicePushId;
    private String deviceTwilioId;
    private String devicePhone;
    private String deviceGuid;
    private String preferredService;
    private String status;
    private int isSmsEnabled;
    private int isPushEnabled;

    public String getDeviceIdentifier() {
        return deviceIdentifier == null ? "" : deviceIdentifier;
    }

    public String getDeviceModel() {
        return deviceModel == null ? "" : deviceModel;
    }

    public String getDeviceOS() {
        return deviceOS == null ? "" : deviceOS;
    }

    /**
     * Unlike the other String getters, this returns the raw field, so it can be null.
     */
    public String getDeviceTwilioId() {
        return deviceTwilioId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPreferredService() {
        return preferredService == null ? "" : preferredService;
    }

    /**
     * True only when status is exactly "active"; a null status, or any other value such as
     * "Active", gives false.
     */
    public boolean isActive() {
        return (status != null && status.equals("active"));
    }

    /**
     * True only for the status "removed"; a device can be neither active nor deactivated, for
     * instance when status is null or holds another value.
     */
    public boolean isDeactivated() {
        return (status != null && status.equals("removed"));
    }

    /**
     * Only the value 1 counts as enabled: 0, 2 or -1 all give false; isSmsEnabled follows the same
     * rule.
     */
    public boolean isPushEnabled() {
        return isPushEnabled == 1;
    }

    public boolean isSmsEnabled() {
        return isSmsEnabled == 1;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDeviceCountryCode(String deviceCountryCode) {
        this.deviceCountryCode = deviceCountryCode;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    public void setDevicePushId(String devicePushId) {
        this.devicePushId = devicePushId;
    }

    public void setDeviceTwilioId(String deviceTwilioId) {
        this.deviceTwilioId = deviceTwilioId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the raw int, and isPushEnabled later reads it as enabled only when it equals 1.
     */
    public void setIsPushEnabled(int isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

    public void setIsSmsEnabled(int isSmsEnabled) {
        this.isSmsEnabled = isSmsEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferredService(String preferredService) {
        this.preferredService = preferredService;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
