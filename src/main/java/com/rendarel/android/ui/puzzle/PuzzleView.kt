/*
 * Draws a puzzle as a dimmed before image with the after image shown inside each piece path, while
 * pieces with purchase id -423 get only an outline. setPuzzle stores the lot and its image URLs,
 * cancels any running preparation and starts preparePuzzle. That coroutine waits for the view size
 * and rebuilds the LotPathBuilder layout. It then loads both bitmaps with Glide on IO, builds
 * sorted piece paths on Default and invalidates. The view is its own main-thread CoroutineScope:
 * detaching cancels running children, and reattaching or a height change restarts preparation from
 * the stored puzzle.
 */
package com.rendarel.android.ui.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.util.ResourceUtils
import app.util.awaitSize
import com.bumptech.glide.Glide
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.PuzzlePiece
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paths.LotPathBuilder
import kotlin.coroutines.CoroutineContext

internal class PuzzleView(context: Context, attrs: AttributeSet) : View(context, attrs),
    CoroutineScope {

    var beforeImageUrl: String? = null
    var afterImageUrl: String? = null

    var puzzleReady: Boolean = false

    var puzzle: Lot? = null
        private set

    /**
     * Placeholder so onDraw always has a bitmap to draw before preparePuzzle assigns the loaded
     * images.
     */
    private val emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    private var backgroundBitmap = emptyBitmap
    private var foregroundBitmap = emptyBitmap

    /**
     * Only feeds the initial layout, because preparePuzzle builds its layout from the pieces' own
     * row and column counts.
     */
    private var rows = 3

    private var columns = 3

    /**
     * Fixed 300dp size, or 300px in the editor preview, used only for the initial layout;
     * preparePuzzle replaces the layout using the measured size.
     */
    private val height = if (isInEditMode) 300 else ResourceUtils.dpToPxInt(300)

    private val width = if (isInEditMode) 300 else ResourceUtils.dpToPxInt(300)

    private var piecePaths: List<Pair<PuzzlePiece, Path>> = emptyList()

    private var layout = LotPathBuilder(width, height, columns, rows)

    /**
     * Parent of every coroutine this view starts. onDetachedFromWindow cancels only its children,
     * so the job stays active and later launches still run after reattaching.
     */
    private val job: CompletableJob = Job()

    private var prepareJob: Job? = null

    private val imagePaint = Paint().apply {
        // Contrast 0.7 with brightness 0 scales each colour channel to 70%, so red 200 becomes
        // 140, which dims the background image, and alpha passes through unchanged.
        colorFilter = ColorMatrixColorFilter(createColorMatrix(0.7f, 0f))
    }

    private val outlinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = if (isInEditMode) .5f else ResourceUtils.dpToPx(0.5f)
        color = Color.WHITE
        isAntiAlias = true
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach cancels prepareJob through cancelChildren, so reattaching restarts preparation
        // from the stored puzzle.
        if (prepareJob?.isCancelled == true) {
            puzzle?.let { setPuzzle(it) }
        }
        if (puzzleReady) {
            post {
                invalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancelChildren()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInLayout) return

        // Cleared on every draw, so onAttachedToWindow posts an extra invalidate only when the
        // prepared puzzle has not been drawn yet.
        puzzleReady = false

        canvas.drawBitmap(backgroundBitmap, 0f, 0f, imagePaint)

        // pieces with purchase id -423 are only outlined, all others reveal the foreground image
        piecePaths.forEach { (piece, path) ->
            canvas.save()
            if (piece.purchaseId != -423) {
                canvas.clipPath(path)
                canvas.drawBitmap(foregroundBitmap, 0f, 0f, null)
            }
            // Restoring after each piece stops clips from intersecting; without it, each later
            // piece would be clipped to all earlier paths.
            canvas.restore()

            if (piece.purchaseId == -423) {
                canvas.drawPath(path, outlinePaint)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Piece paths and bitmap sizes depend on the measured size, so a height change re-runs
        // setPuzzle, while a width-only change does not.
        if (h != oldh) {
            puzzle?.let { setPuzzle(it) }
        }
    }

    fun setPuzzle(puzzle: Lot) {
        this.puzzle = puzzle
        this.afterImageUrl = puzzle.afterImage?.itemImageUrl
        this.beforeImageUrl = puzzle.beforeImage?.itemImageUrl
        // Cancelling the earlier preparation keeps an older load from overwriting this puzzle's
        // bitmaps and paths.
        prepareJob?.cancel()
        prepareJob = preparePuzzle(puzzle)
    }

    /**
     * Paths come from the current layout field, so preparePuzzle must replace layout before
     * calling this.
     */
    private fun buildPiecePaths(puzzlePieces: List<PuzzlePiece>): List<Pair<PuzzlePiece, Path>> {
        // build piece paths, highest purchase id first
        return puzzlePieces
            .map { piece ->
                Pair(piece, layout.getPiecePath(piece))
            }
            .sortedWith(PiecePathComparator())
    }

    private fun createColorMatrix(contrast: Float, brightness: Float): ColorMatrix {
        return ColorMatrix(
            floatArrayOf(
                contrast,
                0f,
                0f,
                0f,
                brightness,
                0f,
                contrast,
                0f,
                0f,
                brightness,
                0f,
                0f,
                contrast,
                0f,
                brightness,
                0f,
                0f,
                0f,
                1f,
                0f
            )
        )
    }

    /**
     * Runs on Main under the view's job. Any failure, such as a Glide load error, goes to
     * exceptionHandler before the assignments below, so the previous bitmaps and paths stay in
     * place.
     */
    private fun preparePuzzle(lot: Lot): Job = launch(exceptionHandler) {

        val size = awaitSize()
        // The grid size is the largest pieceInColumn and pieceInRow among the pieces, so
        // pieceInColumn values 1, 2 and 4 give 4 columns, and an empty list gives 1.
        val newColumns = lot.puzzlePieces.maxOfOrNull { it.pieceInColumn } ?: 1
        val newRows = lot.puzzlePieces.maxOfOrNull { it.pieceInRow } ?: 1

        layout = LotPathBuilder(size.width, size.height, newColumns, newRows)

        // Glide's get() blocks, so both loads run in parallel on IO, each sized to the view and
        // reading the URLs that setPuzzle stored.
        val beforeBitmap = async(Dispatchers.IO) {
            Glide.with(this@PuzzleView)
                .asBitmap()
                .load(beforeImageUrl)
                .submit(size.width, size.height)
                .get()
        }
        val afterBitmap = async(Dispatchers.IO) {
            Glide.with(this@PuzzleView)
                .asBitmap()
                .load(afterImageUrl)
                .submit(size.width, size.height)
                .get()
        }

        val imageBitmaps = awaitAll(beforeBitmap, afterBitmap)

        if (imageBitmaps.size == 2) {

            backgroundBitmap = imageBitmaps[0]
            foregroundBitmap = imageBitmaps[1]

            // Path building runs off the main thread, and the result is assigned back on Main once
            // withContext returns.
            val newPiecePaths = withContext(Dispatchers.Default) {
                buildPiecePaths(lot.puzzlePieces)
            }

            piecePaths = newPiecePaths

            puzzleReady = true

            invalidate()
        }
    }
}
