/*
 * Reserves room for a divider drawable after each RecyclerView item and then paints the drawable
 * into that room. getItemOffsets adds the space below each item in vertical lists and to the right
 * in horizontal lists, and onDraw draws there. Both passes skip items whose adapter view type
 * equals skipViewType. Neither pass reserves space or draws until setDrawable supplies a drawable.
 */
package app.util2

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rendarel.android.R

/**
 * DividerItemDecoration is a [RecyclerView.ItemDecoration] that draws a divider
 * between items of a list. Items of the view type [skipViewType] are not decorated with a divider.
 */
class DividerItemDecoration
/**
 * Creates a divider [RecyclerView.ItemDecoration].
 *
 * @param orientation Divider orientation. Should be [LinearLayout.HORIZONTAL] or [LinearLayout.VERTICAL].
 */
(private val orientation: Int) : RecyclerView.ItemDecoration() {

    // Stays null until setDrawable is called. While it is null, getItemOffsets reserves no space
    // and onDraw returns at once.
    private var divider: Drawable? = null
    /**
     * The view type whose items get no divider.
     */
    var skipViewType: Int = R.layout.dashboard_user_info_header
    /**
     * When true, drawing stops at the last adapter item, which then gets no divider.
     */
    var isDrawLastItem = true
    private val mBounds = Rect()

    /**
     * Sets the [Drawable] for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    fun setDrawable(drawable: Drawable?) {
        divider = drawable
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition gives NO_POSITION when the view has no current adapter position.
        // In that case outRect is left exactly as it was passed in.
        val position = parent.getChildAdapterPosition(view)

        // When no divider should be drawn
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // When current position is marked for no decoration and it should be skipped
        if ((parent.adapter?.getItemViewType(position) ?: -1) == skipViewType) {
            mBounds.set(0, 0, 0, 0)
            outRect.set(0, 0, 0, 0)
            return
        }

        // Make other decorations
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // A vertical list gets a bottom inset equal to the drawable's height, and a horizontal
        // list gets a right inset equal to its width. For example, a 2 px tall drawable in a
        // vertical list gives outRect (0, 0, 0, 2).
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Drawing needs both a layout manager and a drawable. drawVertical reads child bounds from
        // the layout manager, and both draw methods dereference the drawable with !!.
        if (parent.layoutManager == null || divider == null) {
            return
        }
        // A vertical list stacks its items top to bottom, so its dividers are horizontal lines
        // drawn by drawHorizontal. A horizontal list gets vertical lines from drawVertical.
        if (orientation == LinearLayout.VERTICAL) {
            drawHorizontal(canvas, parent)
        } else {
            drawVertical(canvas, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int

        val dividerDrawable = divider!!
        canvas.save()
        // With clipToPadding, each divider spans only the padded height and the canvas is clipped
        // to the padded area. Otherwise each divider runs the parent's full height.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                    parent.paddingLeft, top,
                    parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            // The loop breaks at the child holding the last adapter position, so neither that
            // child nor any child after it gets a divider. With 5 items, reaching position 4 stops
            // the loop.
            if (isDrawLastItem) {
                val itemCount = parent.adapter?.itemCount ?: 0
                if (childAdapterPosition == itemCount - 1) {
                    break
                }
            }
            // A child with no adapter position is still drawn here. Only a bound child of
            // skipViewType is passed over.
            if (childAdapterPosition != RecyclerView.NO_POSITION
                    && parent.adapter?.getItemViewType(childAdapterPosition) == skipViewType) {
                continue
            }
            // The divider's right edge is the child's decorated right bound plus its rounded
            // translationX, so it moves with a translated child. For example, a right bound of 300
            // and a 2 px wide drawable give left 298.
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, mBounds)
            right = mBounds.right + Math.round(child.translationX)
            left = right - dividerDrawable.intrinsicWidth
            dividerDrawable.setBounds(left, top, right, bottom)
            dividerDrawable.draw(canvas)
        }
        canvas.restore()
    }

    // Draws one full-width line per child, placed at the bottom of the child's decorated bounds,
    // which is the room getItemOffsets reserved.
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int

        canvas.save()
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The bounds come from the RecyclerView rather than the layout manager. For example, a
            // bottom of 500 with translationY 10.4 gives bottom 510, and a 1 px tall drawable then
            // gives top 509. The bounds are set before the checks below, but the drawable is drawn
            // only if every check passes.
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            bottom = mBounds.bottom + Math.round(child.translationY)
            top = bottom - divider!!.intrinsicHeight
            divider?.setBounds(left, top, right, bottom)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            // Unlike in drawVertical, a child with no adapter position is skipped here before the
            // last-item check.
            if (childAdapterPosition == RecyclerView.NO_POSITION) {
                continue
            }
            if (isDrawLastItem) {
                val itemCount = parent.adapter?.itemCount ?: 0
                if (childAdapterPosition == itemCount - 1) {
                    break
                }
            }
            if ((parent.adapter?.getItemViewType(childAdapterPosition) ?: -1) == skipViewType) {
                continue
            }

            divider?.draw(canvas)
        }
        canvas.restore()
    }

}
