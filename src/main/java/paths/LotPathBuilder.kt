package paths

import android.graphics.Path
import com.rendarel.android.data.models.local.PuzzlePiece

/**
 * Lays a puzzle lot's picture of [width] x [height] pixels out as a grid of [columns] x [rows]
 * pieces; a piece's column and row count from 1.
 */
class LotPathBuilder(private val width: Int, private val height: Int, private val columns: Int, private val rows: Int) {

    /** The outline of [piece]'s cell in the picture. */
    fun getPiecePath(piece: PuzzlePiece): Path {
        val pieceWidth = width.toFloat() / columns
        val pieceHeight = height.toFloat() / rows
        val left = (piece.pieceInColumn - 1) * pieceWidth
        val top = (piece.pieceInRow - 1) * pieceHeight
        return Path().apply { addRect(left, top, left + pieceWidth, top + pieceHeight, Path.Direction.CW) }
    }
}
