/*
 * Draws text with a shadow whose offsets, blur radius and color come from one immutable
 * ShadowParams. A null paint is skipped.
 */
package app.text.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(private val shadow: ShadowParams) : CharacterStyle() {
    data class ShadowParams(
        val offsetX: Float,
        val offsetY: Float,
        val radius: Float,
        val color: Int
    )

    override fun updateDrawState(tp: TextPaint?) {
        tp?.setShadowLayer(shadow.radius, shadow.offsetX, shadow.offsetY, shadow.color)
    }
}
