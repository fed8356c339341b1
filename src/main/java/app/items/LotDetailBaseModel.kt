/*
 * Common Epoxy base for models using a LotItemHolder view holder.
 */
package app.items

import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class LotDetailBaseModel : EpoxyModelWithHolder<LotItemHolder>()
