/*
 * Returns the constant "-1" for any VastError given, ignoring its fields.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object CreateMacros9 : (VastError) -> String {

  override fun invoke(error: VastError): String = "-1"
}
