/*
 * Yields the fixed string "0" for every VastError, unlike the "-1" siblings.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object CreateMacros8 : (VastError) -> String {

  override fun invoke(error: VastError): String =
      "0"
}
