package app.util2

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Closing "li" tags add nothing; each opening "li" starts a new tab-indented line, so the third
 * ordered item appends "\n\t3. ".
 */
class ListTagHandler : Html.TagHandler {
    var isOrderedList =  false
    var listIndex = 1

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xml: XMLReader) {
        // Closing either list tag adds a newline, but only closing "ol" clears the ordered state
        // and restarts numbering at 1.
        if ((tag == "ul" || tag == "ol") && !opening) {
            output.append("\n") // Add a newline after the list
            if (tag == "ol") {
                isOrderedList = false
                listIndex = 1 // Reset the list index for the next ordered list
            }
        } else if (tag == "ol" && opening) {
            isOrderedList = true
        } else if (tag == "li") {
            if (isOrderedList && opening) {
                output.append("\n\t$listIndex. ")
                listIndex++
            } else if (!isOrderedList && opening) {
                output.append("\n\t\u2022") // Using a bullet character for unordered lists
            }
        }
    }
}
