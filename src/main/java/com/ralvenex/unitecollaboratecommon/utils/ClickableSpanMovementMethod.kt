/*
 * Makes ClickableSpans in a TextView react to taps. It maps each down or up touch to a character
 * offset, runs the first span there on up, and clears the selection. One stateless instance is
 * shared through getInstance.
 */
package com.ralvenex.unitecollaboratecommon.utils

import android.text.Selection
import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableSpanMovementMethod : BaseMovementMethod() {


    override fun onTouchEvent(tv: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {
        val action = event?.action

        // Only down and up events are handled here. On these events tv and buffer must be
        // non-null, because the !! operators throw otherwise.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) && event != null) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates to layout coordinates: padding is subtracted and scroll is
            // added. For example, x 50 with left padding 16 and scrollX 0 gives 34.
            x -= tv!!.totalPaddingLeft
            y -= tv.totalPaddingTop

            x += tv.scrollX
            y += tv.scrollY

            val layout = tv.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Looks only for spans that cover the exact offset.
            val link = buffer!!.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(tv)
                    Selection.removeSelection(buffer)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.removeSelection(buffer)
                }
                // Consumes the event, so the base method does not also handle a tap on a span.
                return true
            } else {
                Selection.removeSelection(buffer)
            }
        }

        // Move and cancel events, and taps that miss every span, go to the base method.
        return super.onTouchEvent(tv, buffer, event)
    }

    companion object {

        private val instance: ClickableSpanMovementMethod = ClickableSpanMovementMethod()

        fun getInstance(): ClickableSpanMovementMethod {
            return instance
        }
    }
}
