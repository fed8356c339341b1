/*
 * Parcelable wrapper around a single gateway id, so it can travel between Android components.
 * writeToParcel writes the int and the Parcel constructor reads it back, which CREATOR uses to
 * rebuild instances; a new field must be added to both in the same place.
 */
package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraGateway implements Parcelable {

    private int gatewayId;

    public ExtraGateway() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gatewayId);
    }

    public ExtraGateway(Parcel in) {
        gatewayId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraGateway> CREATOR = new Creator<ExtraGateway>() {
        @Override
        public ExtraGateway createFromParcel(Parcel in) {
            return new ExtraGateway(in);
        }

        @Override
        public ExtraGateway[] newArray(int size) {
            return new ExtraGateway[size];
        }
    };

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }
}
