/*
 * Holds one sponsor's name, image file name, image URL and link URL, and moves them between
 * Android components as a Parcelable. Only the name and the link URL have getters, and each
 * returns "" in place of null. writeToParcel writes the four Strings in declaration order, the
 * Parcel constructor reads them back in that same order, and CREATOR hands the Parcel to that
 * constructor.
 */
package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings( {"WeakerAccess","unused"})
public class NetworkSponsor implements Parcelable {
	private String auctionSponsorName;

	private String auctionSponsorImageFileName;

	private String auctionSponsorImageUrl;

	private String auctionSponsorUrl;

//---------------------"Getters"---------------------------

	public String getAuctionSponsorName() {
		return auctionSponsorName == null ? "" : auctionSponsorName;
	}

	public String getAuctionSponsorUrl() {
		return auctionSponsorUrl == null ? "" : auctionSponsorUrl;
	}

//------------------------Parcelable Implement BEGIN---------------------

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are read back by position, so a change in this order must be matched in the
		// Parcel constructor. Null Strings are written and come back as null.
		dest.writeString(this.auctionSponsorName);
		dest.writeString(this.auctionSponsorImageFileName);
		dest.writeString(this.auctionSponsorImageUrl);
		dest.writeString(this.auctionSponsorUrl);
	}

	public NetworkSponsor() {
	}

	public NetworkSponsor(Parcel in) {
		this.auctionSponsorName = in.readString();
		this.auctionSponsorImageFileName = in.readString();
		this.auctionSponsorImageUrl = in.readString();
		this.auctionSponsorUrl = in.readString();
	}

	// Android finds this public static CREATOR field by name when it rebuilds a NetworkSponsor
	// from a Parcel.
	public static final Parcelable.Creator<NetworkSponsor> CREATOR = new Parcelable.Creator<NetworkSponsor>() {
		@Override
		public NetworkSponsor createFromParcel(Parcel source) {
			return new NetworkSponsor(source);
		}

		@Override
		public NetworkSponsor[] newArray(int size) {
			return new NetworkSponsor[size];
		}
	};

//------------------------Parcelable Implement END-----------------------
}
