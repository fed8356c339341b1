/*
 * Collects the inputs and outcome for creating a fundraiser, with empty strings, nulls and false
 * as defaults.
 */
package app.state

import com.rendarel.android.data.models.local.Fundraiser
import java.math.BigDecimal

/**
 * goal defaults to -1 rather than 0, so the default differs from any non-negative amount.
 */
data class FundraiserCreationState(
    val chosenFundraiser: Fundraiser? = null,

    val goal: BigDecimal = BigDecimal.valueOf(-1L),

    val name: String = "",
    val team: Int? = null,
    val shortUrl: String = "",

    val photo: String = "",
    val video: String = "",
    val story: String = "",

    val errorMessage: String = "",
    val isSuccess: Boolean = false,
    val slug: String = "",
    val isInProgress: Boolean = false,
)
