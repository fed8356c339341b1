package popup

enum class SecurePolicy {
    /**
     * Will set WindowManager.LayoutParams.FLAG_SECURE if the parent (e.g. parent window of the
     * composition) is secure.
     * See [isSecureFlagSetOnParent: Boolean][resolveSecureFlag] for more information.
     */
    Inherit,

    /**
     * Will explicitly set WindowManager.LayoutParams.FLAG_SECURE.
     */
    SecureOn,

    /**
     * Will explicitly clear WindowManager.LayoutParams.FLAG_SECURE.
     */
    SecureOff
}

/**
 * Determines whether the [PopupProperties.securePolicy] flag should enable
 * layoutParams.flag_secure.
 */
fun SecurePolicy.resolveSecureFlag(isSecureFlagSetOnParent: Boolean): Boolean {
    // Exhaustive when over the enum, so a new constant will not compile until it is handled here.
    // Only Inherit consults the parent's flag.
    return when (this) {
        SecurePolicy.SecureOff -> false
        SecurePolicy.SecureOn -> true
        SecurePolicy.Inherit -> isSecureFlagSetOnParent
    }
}
