package com.rendarel.android.objects;

/** One picture of a lot, as the older network models carry it. */
public class Image {

    private String itemImageUrl;

    public String getItemImageUrl() {
        return itemImageUrl;
    }
}
