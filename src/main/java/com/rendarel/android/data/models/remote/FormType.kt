package com.rendarel.android.data.models.remote

import com.google.gson.annotations.SerializedName

/** The type of one custom form field, as the form builder names it on the wire. */
enum class FormType {
    @SerializedName("header") HEADER,
    @SerializedName("paragraph") PARAGRAPH,
    @SerializedName("text") TEXT,
    @SerializedName("textarea") TEXT_AREA,
    @SerializedName("select") SELECT,
    @SerializedName("autocomplete") AUTOCOMPLETE,
    @SerializedName("radio-group") RADIO_GROUP,
    @SerializedName("checkbox-group") CHECKBOX_GROUP,
    @SerializedName("number") NUMBER,
    @SerializedName("date") DATE,
}
