package com.rendarel.android.data.models

import com.google.gson.annotations.SerializedName

/** The wire value is the lower-cased constant name. */
enum class LotStatus {
    @SerializedName("available") AVAILABLE,
    @SerializedName("open") OPEN,
    @SerializedName("extended") EXTENDED,
    @SerializedName("sold") SOLD,
}
