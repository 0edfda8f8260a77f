package ads.render

import java.io.File

/**
 * creationDate defaults to the clock at construction. expectedFileSize stays 0 until set.
 */
data class VideoAsset(
   val url: String,                             // video url
   val filename: String,                        // asset file name
   val localFile: File?,                        // local asset file
   val directory: File?,                        // asset directory
   val creationDate: Long = Clock.now(),        // asset creation date
   val queueFilePath: String = "",              // asset queue file path
   var expectedFileSize: Long = 0               // expected file size
)
