/*
 * Adjusts line metrics for text under this span during layout. On the span's first line,
 * chooseHeight saves the original metrics, and on each later line it restores them before
 * rescaling ascent and descent to height. It also raises the top of the line holding the span
 * start by top pixels. The inUse flag tracks that saved state until a line's text passes the
 * newline check.
 */
package app.text.spans

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import app.math.FloatRounding

class FontLineHeightSpan(
    private val top: Int,
    private val height: Int,
    private val textHeight: Int
) : LineHeightSpan {
    /**
     * True from the line where the metrics were saved until a line passes the newline check. The
     * -1 fields below hold no metrics until save runs.
     */
    private var inUse = false
    private var topOrg = -1
    private var ascentOrg = -1
    private var descentOrg = -1
    private var bottomOrg = -1

    private fun restore(fontMetricsInt: Paint.FontMetricsInt) {
        fontMetricsInt.top = topOrg
        fontMetricsInt.ascent = ascentOrg
        fontMetricsInt.descent = descentOrg
        fontMetricsInt.bottom = bottomOrg
    }

    private fun setTop(fontMetricsInt: Paint.FontMetricsInt) {
        if (top <= 0) {
            return
        }
        fontMetricsInt.apply {
            this.top -= this@FontLineHeightSpan.top
            this.ascent -= this@FontLineHeightSpan.top
        }
    }

    private fun save(fontMetricsInt: Paint.FontMetricsInt) {
        topOrg = fontMetricsInt.top
        ascentOrg = fontMetricsInt.ascent
        descentOrg = fontMetricsInt.descent
        bottomOrg = fontMetricsInt.bottom
    }

    /**
     * Spreads height over the span from ascent to descent, scaling descent in proportion and
     * keeping the gaps to top and bottom. For example, ascent -30, descent 10 and height 60 give
     * descent 15 and ascent -45.
     */
    private fun setHeight(fontMetricsInt: Paint.FontMetricsInt) {
        if (height <= 0) {
            return
        }
        val i = height
        fontMetricsInt.run {
            val i2 = descent - ascent
            val i3 = top - ascent
            val i4 = bottom - descent
            if (i2 >= 0) {
                descent =
                    FloatRounding.round(((i * 1.0f) / i2.toFloat()) * descent.toFloat())
                ascent = descent - i
                top = ascent + i3
                bottom = descent + i4
            }
        }
    }

    /**
     * Scales the metrics of the lines covered by this span to the configured height
     * and shifts the top of the span's first line by the configured offset.
     */
    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanStartV: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        val sp = text as? Spanned ?: return
        val sStart = sp.getSpanStart(this)
        val sEnd = sp.getSpanEnd(this)
        // Later lines start again from the saved originals, so the scaling is not applied to
        // values that were already scaled.
        if (inUse)
            restore(fm)
        else if (start >= sStart) {
            inUse = true
            save(fm)
        }
        // Lines that lie partly outside the span are scaled only when height exceeds textHeight.
        if (start <= sEnd && sStart <= end) {
            if (start >= sStart && end <= sEnd) {
                setHeight(fm)
            } else if (height > textHeight) {
                setHeight(fm)
            }
        }
        if (start <= sStart && sStart <= end)
            setTop(fm)
        // Clears inUse so that the next line saves fresh metrics.
        if (sp.subSequence(start, end).toString().샯("\n"))
            inUse = false
    }
}
