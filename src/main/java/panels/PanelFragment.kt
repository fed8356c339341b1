package panels

/** A fragment shown as a panel over the main screen: it handles back itself (MainActivity). */
interface PanelFragment {
    fun handleBack()
}
