/*
 * A bottom-sheet behavior for TouchyWebView children of a CoordinatorLayout. Its one change to the
 * standard behavior is layoutDependsOn, which makes the sheet depend on any ProgressBar sibling.
 * CoordinatorLayout then calls onDependentViewChanged whenever such a bar changes. Every other
 * override passes its arguments straight to BottomSheetBehavior and returns its result.
 */
package com.rendarel.android.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class WebViewBottomSheetBehavior : BottomSheetBehavior<TouchyWebView> {
    
    private var viewConfiguration: ViewConfiguration? = null

    /**
     * Used when the behavior is created in code rather than from a layout.
     */
    constructor() : super()

    /**
     * CoordinatorLayout calls this two-argument constructor when the behavior is named in a
     * layout's XML attributes; it also stores the context's ViewConfiguration.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        setViewConfiguration(ViewConfiguration.get(ctx))
    }

    fun setViewConfiguration(viewConfiguration: ViewConfiguration) {
        this.viewConfiguration = viewConfiguration
    }

    override fun blocksInteractionBelow(parent: CoordinatorLayout, child: TouchyWebView): Boolean {
        return super.blocksInteractionBelow(parent, child)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: TouchyWebView, dependency: View): Boolean {
        // Only ProgressBar siblings count as dependencies; any other view is ignored when
        // CoordinatorLayout orders layout and change callbacks.
        return dependency is ProgressBar
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: TouchyWebView, dependency: View): Boolean {
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: TouchyWebView, event: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(parent, child, event)
    }

    /**
     * Nested-scroll callbacks reach the base behavior unmodified, so the sheet drags and settles
     * as a standard bottom sheet would.
     */
    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: TouchyWebView, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: TouchyWebView, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onNestedScrollAccepted(coordinatorLayout: CoordinatorLayout, child: TouchyWebView, directTargetChild: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: TouchyWebView, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: TouchyWebView, event: MotionEvent): Boolean {
        return super.onTouchEvent(parent, child, event)
    }
}
