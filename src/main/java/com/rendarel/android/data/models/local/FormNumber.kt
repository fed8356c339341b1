/*
 * Models a numeric form field with bounds and a step, though validation only compares value with
 * min.
 */
package com.rendarel.android.data.models.local

data class FormNumber(
    val name: String,
    val required: Boolean,
    val label: String,
    val placeholder: String,
    val value: Long,
    val min: Long,
    val max: Long,
    val step: Int,
    val hasParameters: Boolean
) : CustomFormData(), FormValidatable {
    /**
     * Required fields need value strictly above min, so with min 0 a value of 0 fails.
     */
    override fun isValid(): Boolean = !required || value > min
}
