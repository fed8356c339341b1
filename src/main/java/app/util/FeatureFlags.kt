package app.util

// Checks against the build's flavor; none of them match in this build.
object FeatureFlags {
    /**
     * The flavor flags return a constant false, so branches guarded by them never run.
     */
    fun isBrandedFlavorEnabled(): Boolean {
        return false
    }

    fun isGeneticsSaleEnabled(): Boolean {
        return false
    }

    fun isNewDesignEnabled(): Boolean {
        return false
    }

    @get:JvmName("newDesignEnabled")
    val isNewDesignEnabled: Boolean get() = isNewDesignEnabled()

    /** The flavour that hides the user's PIN on the profile; not this one. */
    val isPinHidden: Boolean get() = false

    /** The flavour without stored cards drops the profile's card tab; not this one. */
    fun isCreditCardHidden(): Boolean = false

    /** Asset management is another flavour's, so the welcome screen shows the auction pages. */
    val isAssetManagementEnabled: Boolean get() = false

    /** The flavour with an arrow in place of the code and count row of a lot in search; not this one. */
    fun isArrowLayoutEnabled(): Boolean = false

    /** The themed flavour draws its own list dividers; not this one. */
    fun isDisneyEnabled(): Boolean = false

    fun isCustomThemeEnabled(): Boolean {
        return false
    }

    /** Lots show their status row in this flavour. */
    fun hideLotStatus(): Boolean = false

    /** The help list's flavour flag: on, the list leaves out its tutorial header; off in this build. */
    @JvmStatic
    fun isEnabled(): Boolean = false

    fun isTutorialSkipEnabled(): Boolean {
        return false
    }

    /** The event-details tab is the only way to the event details screen, so it is shown. */
    fun isEventDetailsEnabled(): Boolean {
        return true
    }

    /** The flavour without sharing hides the share buttons of lots and auctions; not this one. */
    fun isShareHidden(): Boolean = false

    fun isShareDisabled(): Boolean = isShareHidden()
}

/** The lite flavour leaves out pictures and the add-item wizard; this build is the full one. */
fun isLiteMode(): Boolean = false

/** Confetti celebrates a win or a purchase in the full build. */
fun isConfettiEnabled(): Boolean = !isLiteMode()
