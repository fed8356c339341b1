/*
 * Pairs a lot id with a bid status and an optional reason status.
 */
package com.rendarel.android.ext

import com.rendarel.android.data.models.BidStatus

data class ServiceMessageId(val lotId: Int, val bidStatus: BidStatus, val statusReason: BidStatus?)
