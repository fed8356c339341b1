/*
 * Carries an organization's contact and listing details, filled by Gson from JSON or by the full
 * constructor, and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order; only the name is exposed, with null turned into "".
 */
package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Organization implements Parcelable {

    private int id;
    private String name;
    private String organizationPhone;
    private String contactName;
    private String email;
    private String website;
    private String description;
    /**
     * The JSON key is "public", a Java keyword, so Gson maps it onto this differently named field.
     */
    @SerializedName("public")
    private int publicStatus;

    public Organization() {
    }

    public Organization(int id, String name, String organizationPhone, String contactName, String email,
                        String website, String description, int publicStatus) {
        this.id = id;
        this.name = name;
        this.organizationPhone = organizationPhone;
        this.contactName = contactName;
        this.email = email;
        this.website = website;
        this.description = description;
        this.publicStatus = publicStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor read for read, or the later fields take the
        // wrong values.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.organizationPhone);
        dest.writeString(this.contactName);
        dest.writeString(this.email);
        dest.writeString(this.website);
        dest.writeString(this.description);
        dest.writeInt(this.publicStatus);
    }

    public Organization(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.organizationPhone = in.readString();
        this.contactName = in.readString();
        this.email = in.readString();
        this.website = in.readString();
        this.description = in.readString();
        this.publicStatus = in.readInt();
    }

    /**
     * Looked up by Android under this exact name to rebuild Organization objects from a Parcel.
     */
    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };

    public String getName() {
        return name == null ? "" : name;
    }
}
