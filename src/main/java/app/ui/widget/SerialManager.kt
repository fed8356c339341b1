package app.ui.widget

/** The theme attribute that the widgets take their colour from. */
object SerialManager {
    val themeColorAttr = androidx.appcompat.R.attr.colorPrimary
}
