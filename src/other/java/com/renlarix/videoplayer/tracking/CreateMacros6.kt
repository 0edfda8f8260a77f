/*
 * Turns every VastError into the constant string "-1", never reading the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object CreateMacros6 : (VastError) -> String {

  override fun invoke(error: VastError): String = "-1"
}
