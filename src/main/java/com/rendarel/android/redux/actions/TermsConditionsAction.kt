/*
 * Defines the Load and Success actions for terms and conditions text.
 */
package com.rendarel.android.redux.actions

import androidx.core.text.PrecomputedTextCompat

sealed class TermsConditionsAction {
    /**
     * The no-argument constructor leaves precomputedTextParams unset, so the public constructor
     * below, which always sets it, is the way to build a Load. Until the field is set, reading it
     * throws, and equals, hashCode and toString all read it.
     */
    class Load protected constructor() : TermsConditionsAction() {
        lateinit var precomputedTextParams: PrecomputedTextCompat.Params
            private set

        constructor(precomputedTextParams: PrecomputedTextCompat.Params) : this() {
            this.precomputedTextParams = precomputedTextParams
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Load) return false
            return precomputedTextParams == other.precomputedTextParams
        }

        override fun hashCode(): Int = precomputedTextParams.hashCode()

        override fun toString(): String = "Load(precomputedTextParams=$precomputedTextParams)"
    }

    /**
     * Equality follows the CharSequence's own equals.
     */
    data class Success(val htmlString: CharSequence) : TermsConditionsAction()
}
