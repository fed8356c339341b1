package popup

/**
 * Value holder for popup window options. Equality covers all seven fields, so two instances built
 * with the same settings compare equal.
 */
class PopupProperties(
    val focusable: Boolean = false,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    /**
     * Policy for setting WindowManager.LayoutParams.FLAG_SECURE.
     * If [SecurePolicy.Inherit] is set, flag will be inherited from the parent.
     */
    val securePolicy: SecurePolicy = SecurePolicy.Inherit,
    /**
     * Flag indicating whether Compose Popups should exclude themselves from system gesture
     * insets.
     */
    val excludeFromSystemGesture: Boolean = true,
    /**
     * Whether the content of this popup should be clipped to the extent of the window.
     */
    val clippingEnabled: Boolean = true,
    /**
     * Indicates whether the width of the popup's content should be limited to the platform
     * "default" size, or be allowed to use the full extent of the screen.
     */
    val usePlatformDefaultWidth: Boolean = false,
) {
    /**
     * Form without usePlatformDefaultWidth. It always passes false, which matches the primary
     * constructor's default.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecurePolicy = SecurePolicy.Inherit,
        excludeFromSystemGesture: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable,
        dismissOnBackPress,
        dismissOnClickOutside,
        securePolicy,
        excludeFromSystemGesture,
        clippingEnabled,
        false
    )

    /**
     * Identity short-circuits first. Any other type, including null, is unequal, and then each
     * field is compared in turn.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties) return false

        if (focusable != other.focusable) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        if (clippingEnabled != other.clippingEnabled) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false

        return true
    }

    /**
     * Folds each field in with the usual 31 multiplier, so equal instances produce the same hash.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + focusable.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
