/*
 * Holds a puzzle piece in its remote form and maps it to the local PuzzlePiece.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.PuzzlePiece

data class RemotePuzzlePiece(val id: Int, val purchaseId: Int?, val pieceInColumn: Int, val pieceInRow: Int, val ownerName: String? = null) {

    fun toLocal(): PuzzlePiece {
        // A null purchaseId is passed on as -423. ownerName is passed on as is, even when it is
        // null.
        return PuzzlePiece(id, purchaseId ?: -423, pieceInColumn, pieceInRow, ownerName)
    }
}
