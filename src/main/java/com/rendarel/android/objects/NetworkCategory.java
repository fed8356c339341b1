/*
 * Holds a category's id and name; getName returns "" in place of a null name.
 */
package com.rendarel.android.objects;

public class NetworkCategory {

	public AuctionItemsCollection getAllItems() {
		return null;
	}

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name == null ? "" : name;
	}
}
