package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkUser implements Parcelable {

    private int id;
    private String name;
    private String pin;
    private String role;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String userCellPhone;
    private String stripeId;
    private String currentPaddleNumber;
    private String usersGuid;
    private String alias;
    private int gatewayId;
    /**
     * Has no setter and is filled only when unparcelling; otherwise it stays null and
     * getExtraGateways serves an empty list.
     */
    private List<Integer> extraGateways;
    /**
     * Filled when unparcelling, where it is always allocated, so a parcelled copy never holds null
     * here.
     */
    private CreditCardCollection creditCards;
    /**
     * Read through isHasCreditCard, which also returns true whenever creditCards holds a card, so
     * clearing this flag alone does not make that method return false.
     */
    private boolean hasCreditCard;
    private String currentPlacement;
    private String placementLabel;
    private String countryCode;
    private String shippingAddress;
    private String phoneCode;

    /**
     * Leaves every field null, 0 or false; the getters cover the null strings.
     */
    public NetworkUser(){};

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is matched by a read at the same position in the Parcel constructor;
        // adding, removing or reordering a field on one side only shifts every later read onto the
        // wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pin);
        dest.writeString(this.role);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.userCellPhone);
        dest.writeString(this.stripeId);
        dest.writeString(this.currentPaddleNumber);
        dest.writeString(this.usersGuid);
        dest.writeString(this.alias);
        dest.writeList(this.creditCards);
        // Parcel has no boolean writer here, so the flag goes out as byte 1 or 0 and is read back
        // as any non-zero byte meaning true.
        dest.writeByte(this.hasCreditCard ? (byte) 1 : (byte) 0);
        dest.writeString(this.currentPlacement);
        dest.writeString(this.placementLabel);
        dest.writeString(this.countryCode);
        dest.writeString(this.shippingAddress);
        dest.writeString(this.phoneCode);
        // Written after the string fields, unlike the declaration order, so the reader must take
        // it at this same late position.
        dest.writeInt(this.gatewayId);
        dest.writeList(this.extraGateways);
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them.
     */
    public NetworkUser(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pin = in.readString();
        this.role = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.userCellPhone = in.readString();
        this.stripeId = in.readString();
        this.currentPaddleNumber = in.readString();
        this.usersGuid = in.readString();
        this.alias = in.readString();
        // readList adds to an existing list, so an empty collection is created first and then
        // filled with the parcelled cards.
        this.creditCards = new CreditCardCollection();
        in.readList(this.creditCards, CreditCardCollection.class.getClassLoader());
        this.hasCreditCard = in.readByte() != 0;
        this.currentPlacement = in.readString();
        this.placementLabel = in.readString();
        this.countryCode = in.readString();
        this.shippingAddress = in.readString();
        this.phoneCode = in.readString();
        this.gatewayId = in.readInt();
        // Same reason as the card list: readList needs a target list to append the gateway ids to.
        this.extraGateways = new ArrayList<Integer>();
        in.readList(this.extraGateways, ArrayList.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR field by name to rebuild NetworkUser objects from a
     * Parcel; newArray lets it build typed arrays.
     */
    public static final Creator<NetworkUser> CREATOR = new Creator<NetworkUser>() {
        @Override
        public NetworkUser createFromParcel(Parcel source) {
            return new NetworkUser(source);
        }

        @Override
        public NetworkUser[] newArray(int size) {
            return new NetworkUser[size];
        }
    };

    public String getAlias() {
        return alias == null ? "" : alias;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPin() {
        return pin == null ? "" : pin;
    }

    public String getRole() {
        return role == null ? "" : role;
    }

    /**
     * Always puts one space between the two parts, so both names unset gives " " and a first name
     * "Ann" with a null last name gives "Ann ".
     */
    public String getFullName() {
        return getFirstName() + " " + getLastName();
    }

    public String getFirstName() {
        return firstName == null ? "" : firstName;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getUserCellPhone() {
        return userCellPhone == null ? "" : userCellPhone;
    }

    public String getStripeId() {
        return stripeId == null ? "" : stripeId;
    }

    public String getCurrentPaddleNumber() {
        return currentPaddleNumber == null ? "" : currentPaddleNumber;
    }

    public String getUsersGuid() {
        return usersGuid == null ? "" : usersGuid;
    }

    public int getId() {
        return id;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public CreditCardCollection getCreditCards() {
        // When the field is null a new empty collection is returned and not stored, so cards added
        // to that returned object are lost.
        return creditCards == null ? new CreditCardCollection() : creditCards;
    }

    /**
     * True when the hasCreditCard field, whether set or unparceled, says so, or when the card list
     * holds a card.
     */
    public boolean isHasCreditCard() {
        return hasCreditCard || (creditCards != null && !creditCards.isEmpty());
    }

    public String getCurrentPlacement() {
        return currentPlacement == null ? "" : currentPlacement;
    }

    public String getPlacementLabel() {
        return placementLabel == null ? "" : placementLabel;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public String getShippingAddress() {
        return shippingAddress == null ? "" : shippingAddress;
    }

    public String getPhoneCode() {
        return phoneCode == null ? "" : phoneCode;
    }

    public List<Integer> getExtraGateways() {
        // The empty list returned for null cannot be changed; calling add on it throws
        // UnsupportedOperationException.
        return extraGateways == null ? Collections.<Integer>emptyList() : extraGateways;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserCellPhone(String userCellPhone) {
        this.userCellPhone = userCellPhone;
    }

    public void setStripeId(String stripeId) {
        this.stripeId = stripeId;
    }

    public void setCurrentPaddleNumber(String currentPaddleNumber) {
        this.currentPaddleNumber = currentPaddleNumber;
    }

    public void setUsersGuid(String usersGuid) {
        this.usersGuid = usersGuid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setHasCreditCard(boolean hasCreditCard) {
        this.hasCreditCard = hasCreditCard;
    }

    public void setCurrentPlacement(String currentPlacement) {
        this.currentPlacement = currentPlacement;
    }

    public void setPlacementLabel(String placementLabel) {
        this.placementLabel = placementLabel;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
