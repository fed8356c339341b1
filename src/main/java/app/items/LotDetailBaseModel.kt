package app.items

import com.airbnb.epoxy.t_2

/**
 * All subclasses share LotItemHolder as their holder type.
 */
abstract class LotDetailBaseModel : t_2<LotItemHolder>()
