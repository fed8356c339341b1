/*
 * Orders piece/path pairs by descending purchaseId because the compareValues arguments are
 * swapped, so ids 2 and 7 sort as 7, 2.
 */
package com.rendarel.android.ui.puzzle

import android.graphics.Path
import com.rendarel.android.data.models.local.PuzzlePiece

internal class PiecePathComparator : Comparator<Pair<PuzzlePiece, Path>> {
    override fun compare(
        firstPair: Pair<PuzzlePiece, Path>,
        secondPair: Pair<PuzzlePiece, Path>
    ): Int =
        compareValues(secondPair.first.purchaseId, firstPair.first.purchaseId)
}
