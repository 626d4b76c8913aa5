// Stand-in for the EasyFloat library: a draggable floating view over the activity (added to its decor view),
// one per tag, that snaps to the nearer side with SidePattern.RESULT_HORIZONTAL and reports to its callbacks.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnDisplayHeight
import com.lzf.easyfloat.interfaces.OnInvokeView

object EasyFloat {
    @JvmStatic
    fun with(activity: Activity) = Builder(activity)

    class Builder(private val activity: Activity) {
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null
        private var sidePattern = SidePattern.DEFAULT
        private var tag: String? = null
        private var dragEnable = true
        private var displayHeight: OnDisplayHeight? = null
        private val callbacks = FloatCallbacks()

        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        /** The stand-in shows the float over this builder's activity whatever the pattern. */
        fun setShowPattern(showPattern: ShowPattern) = this

        fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }

        fun setTag(tag: String?) = apply { this.tag = tag }

        fun setDragEnable(dragEnable: Boolean) = apply { this.dragEnable = dragEnable }

        /** Accepted; the float lives in the activity's window, where edit texts take input anyway. */
        fun hasEditText(hasEditText: Boolean) = this

        /** Accepted; the stand-in does not animate. */
        fun setAnimator(animator: DefaultAnimator?) = this

        fun setDisplayHeight(displayHeight: OnDisplayHeight) = apply { this.displayHeight = displayHeight }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit) = apply { callbacks.Builder().builder() }

        fun show() {
            val decor = activity.window.decorView as ViewGroup
            val floatTag = tag ?: activity.componentName.className
            if (decor.findViewWithTag<View>(floatTag) != null) {
                callbacks.createResult?.invoke(false, "Tag exists: $floatTag", null)
                return
            }
            if (layoutId == 0) {
                callbacks.createResult?.invoke(false, "No layout", null)
                return
            }
            val holder = FloatLayout()
            holder.tag = floatTag
            val view = LayoutInflater.from(activity).inflate(layoutId, holder, true)
            decor.addView(holder, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
            invokeView?.invoke(view)
            callbacks.createResult?.invoke(true, null, view)
            callbacks.show?.invoke(view)
        }

        @SuppressLint("ViewConstructor")
        private inner class FloatLayout : FrameLayout(activity) {
            private val slop = ViewConfiguration.get(activity).scaledTouchSlop
            private var downX = 0f
            private var downY = 0f
            private var dragging = false

            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                callbacks.touchEvent?.invoke(this, event)
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> if (dragEnable && !dragging &&
                        (Math.abs(event.rawX - downX) > slop || Math.abs(event.rawY - downY) > slop)) {
                        dragging = true
                    }
                }
                return super.dispatchTouchEvent(event)
            }

            override fun onInterceptTouchEvent(event: MotionEvent) = dragging

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouchEvent(event: MotionEvent): Boolean {
                val parent = parent as View
                if (dragging && event.actionMasked == MotionEvent.ACTION_MOVE) {
                    val maxY = (displayHeight?.getDisplayRealHeight(activity) ?: parent.height) - height
                    translationX = (translationX + event.rawX - downX)
                        .coerceIn(-left.toFloat(), (parent.width - right).toFloat())
                    translationY = (translationY + event.rawY - downY)
                        .coerceIn(-top.toFloat(), (maxY - top).coerceAtLeast(-top).toFloat())
                    downX = event.rawX
                    downY = event.rawY
                    callbacks.drag?.invoke(this, event)
                }
                if (dragging && event.actionMasked == MotionEvent.ACTION_UP) {
                    if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                        val center = left + translationX + width / 2f
                        // The float jumps to the nearer edge at once. EasyFloat slides it there
                        // with an animation.
                        translationX = if (center < parent.width / 2f) -left.toFloat() else (parent.width - right).toFloat()
                    }
                    callbacks.dragEnd?.invoke(this)
                }
                return true
            }
        }
    }
}
