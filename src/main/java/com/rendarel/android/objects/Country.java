/*
 * Country entry with a name, code, phone code and a drawable resource id.
 */
package com.rendarel.android.objects;

public class Country {

    private String name;
    private String code;
    private String phoneCode;
    private int drawableResId;

    /**
     * Each String getter in this class maps a null field to "", so callers never get null from
     * them.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPhoneCode() {
        return phoneCode == null ? "" : phoneCode;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }
}
