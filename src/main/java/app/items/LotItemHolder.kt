/*
 * Epoxy holder whose bindView is empty, so it keeps no view references.
 */
package app.items

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class LotItemHolder : EpoxyHolder() {

  override fun bindView(itemView: View) {

  }
}
