/*
 * Maps any VastError to the fixed text "-1", whatever the error's contents.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object CreateMacros7 : (VastError) -> String {

  override fun invoke(error: VastError): String = "-1"
}
