package com.rendarel.android.data.models.local

interface FormValidatable {
    fun isValid(): Boolean
}
