/*
 * Applies one fixed font-feature string to the paint in both the draw and measure passes, so
 * measured widths match the drawn glyphs.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(private val fontFeatureSettings: String): MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }
}
