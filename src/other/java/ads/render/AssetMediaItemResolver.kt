/*
 * Maps an asset to a media item through the download found under the asset's filename, returning
 * null when no download exists or any link in that chain is null.
 */
package ads.render

import com.google.android.exoplayer2.MediaItem

internal class AssetMediaItemResolver(private val downloadManager: ContentDownloadManager) {
    fun resolveMediaItem(asset: AssetInfo): MediaItem? =
        downloadManager.find(asset.filename)?.download?.request?.toMediaItem()
}
