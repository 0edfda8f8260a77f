/*
 * Sets the text size when drawing. When measuring, a nonzero lineHeight keeps the paint's size and
 * scales the width instead; for example, fontSize 20 over textSize 40 gives textScaleX 0.5.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle

class FontSizeSpan(val fontSize: Int, private val lineHeight: Int) : MetricAffectingSpan(),
    ParagraphStyle {
    override fun updateDrawState(paint: TextPaint) {
        paint.textSize = fontSize.toFloat()
    }

    override fun updateMeasureState(paint: TextPaint) {
        if (lineHeight == 0) {
            paint.textSize = fontSize.toFloat()
        } else {
            paint.textScaleX = fontSize / paint.textSize
        }
    }
}
