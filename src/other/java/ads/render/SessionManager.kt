/*
 * Assembles the rendering session's object graph. Each component is built lazily on first access
 * and then reused, so every consumer of a property shares one instance, and construction order
 * follows access rather than declaration. The SDK configuration lives in playerHolder, which is
 * created once from sdkConfigFactory. The player kind is read from that configuration a single
 * time and then steers createPlayer and createRepository toward either the MediaPlayer or the
 * ExoPlayer branch. Each branch has its own view and download-manager factory, while the renderer
 * and progress-tracker factories are shared wiring handed to the views.
 */
package ads.render

import android.content.Context
import android.view.SurfaceView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher

class SessionManager(
    androidComponent: AndroidComponent,
    executorComponent: ExecutorComponent,
    privacyComponent: PrivacyComponent,
    sdkConfigFactory: (AndroidComponent) -> SdkConfiguration = defaultSdkConfigFactory(),
    trackerComponent: TrackerComponent
) : SessionState {
    /**
     * Reads contentLoader, exoSource, byteChannelFactory and the other lazies, so its first access
     * builds that whole chain, and the same instances are then seen by every other component that
     * uses them.
     */
    override val controller: SessionController by lazy {
        SessionController(
            contentLoader,
            exoSource, byteChannelFactory, videoPlayer, playerHolder, trackerComponent.tracker, insetsController
        )
    }
    override val privacyConfig: PrivacyConfig by lazy { privacyComponent.privacyConfig }
    override val videoPlayer: VideoPlayer by lazy {
        VideoPlayer(
            androidComponent.context, environment,
            subtitleHelper, playerHolder,
            androidComponent.preferences, mediaLoader, repository,
            populationManager, privacyComponent.privacyConfig, null, decoration
        )
    }
    override val decoration: Decoration by lazy { Decoration(androidComponent.context, androidComponent.resources,
        androidComponent.displayMetrics
    ) }
    override val insetsController: Insets.Controller by lazy {
        // Receives the configuration held in playerHolder at first access, not the reference
        // itself, so a later set on playerHolder does not reach this binding.
        SdkConfigBinding(playerHolder.get())
    }
    override val byteChannelFactory: ByteChannelFactory by lazy {
        ByteChannelFactory(executorComponent.backgroundExecutor, playbackState, subtitleHelper,
            mediaLoader, androidComponent.cacheDir, executorComponent.mainExecutor, trackerComponent.tracker)
    }
    override val mediaLoader: MediaLoader by lazy { MediaLoader() }
    override val populationManager: PopulationManager by lazy {
        PopulationManager(androidComponent.preferences)
    }
    override val subtitleHelper: SubtitleHelper by lazy { SubtitleHelper(androidComponent.context) }
    override val environment: EnvironmentInfo by lazy {
        EnvironmentInfo(androidComponent.context, androidComponent.connectivity, deviceProfile, androidComponent.appInfo)
    }
    override val contentLoader: ContentLoader by lazy {
        ContentLoader(
            executorComponent.backgroundExecutor, exoSource, byteChannelFactory,
            subtitleHelper, playerHolder, mediaLoader, trackerComponent.tracker
        )
    }
    /**
     * Returns the cached factory for the cached kind, so every call yields the same lambda;
     * callers invoke it with their own surface, player and handler to obtain a view.
     */
    override fun createPlayer(): (Context, SurfaceView, Player?, PlaybackHandler, ExoSource) -> Any {
        return when (mediaPlayer) {
            PlayerType.Kind.MEDIA_PLAYER -> createMediaPlayer
            PlayerType.Kind.EXO_PLAYER -> createExoPlayer
        }
    }

    /**
     * Only the download manager for the selected kind is built, and the other lazy is left
     * untouched. Repeated calls return the same instance but log each time.
     */
    override fun createRepository(): DownloadManager {
        val a = when (mediaPlayer) {
            PlayerType.Kind.MEDIA_PLAYER -> createMediaRepository
            PlayerType.Kind.EXO_PLAYER -> createExoRepository
        }
        Logger.debug("Video repository: $a")
        return a

    }

    override val exoSource: ExoSource by lazy {
        ExoSource(
            androidComponent.context,
            playerHolder
        )
    }
    override val repository: Repository by lazy { Repository() }
    override val fileNaming: TempFileHelper by lazy { TempFileHelper() }

    override val mediaRepository: MediaRepository by lazy {
        LocalMediaRepository()
    }
    private val createMediaRepository: DownloadManager by lazy {
        MediaDownloadManager(
            byteChannelFactory,
            videoCache, subtitleHelper,
            exoSource, fileNaming, executorComponent.backgroundExecutor
        )
    }
    override val exoRepository: ExoRepository by lazy { ExoRepository(mediaRepository) }
    private val createExoRepository: DownloadManager by lazy {
        // The media repository is resolved before the video cache.
        val source = mediaRepository
        ExoDownloadManager(
            videoCache,
            source
        )
    }
    override val videoCache: VideoCache by lazy {
        // Limits and timeouts come from a freshly constructed PlayerType, so the configuration in
        // playerHolder does not affect the cache.
        val defaults = PlayerType()
        VideoCache(
            defaults.maxCacheSize,
            defaults.maxParallelDownloads,
            defaults.maxRetries,
            defaults.connectTimeout,
            defaults.readTimeout,
            defaults.cacheTtl,
            defaults.bufferCount,
            subtitleHelper
        )

    }
    override val packageInfo: PackageInfoProvider by lazy {
        PackageInfoProvider(androidComponent.context.packageManager)
    }

    // Falls back to ExoPlayer when the configuration names no player.
    private val mediaPlayer: PlayerType.Kind
            by lazy {
                // Evaluated once. If the holder's configuration or its playerType is null, the
                // kind is EXO_PLAYER, and changing playerHolder afterwards does not switch kinds.
                val c = playerHolder.get()?.playerType?.kind
                    ?: PlayerType.Kind.EXO_PLAYER
                Logger.debug("Video player type: $c")
                c
            }
    /**
     * Ignores the Context argument. Unlike the ExoPlayer branch, it wires in
     * progressTrackerFactory and forwards the ExoSource argument to the view.
     */
    private val createMediaPlayer: (Context, SurfaceView, Player?, PlaybackHandler, ExoSource) -> Any by lazy {
        { _, s, player, h, fc ->
            MediaPlayerView(
                surfaceView = s, player = player,
                handler = h, rendererFactory = rendererFactory, progressTrackerFactory = progressTrackerFactory,
                exoSource = fc
            )
        }
    }
    /**
     * Ignores the ExoSource argument and takes media from exoRepository instead, which builds
     * mediaRepository on first use.
     */
    private val createExoPlayer: (Context, SurfaceView, Player?, PlaybackHandler, ExoSource) -> Any by lazy {
        { cxt, s, player, h, _
            ->
            ExoPlayerView(
                context = cxt, repository = exoRepository,
                surfaceView = s, player = player, handler = h, rendererFactory = rendererFactory
            )
        }
    }
    /**
     * The handler argument is dropped, so only the player and viewport parameters reach the
     * renderer.
     */
    private val rendererFactory:
            (Player?, Viewport.Params, PlaybackHandler) -> ViewportRenderer by lazy {
        { player, vp, _ ->
            ViewportRenderer(player, vp)
        }
    }

    /**
     * Uses the ExoSource passed on each call, which may be null, rather than the exoSource
     * property.
     */
    private val progressTrackerFactory:
            (VideoAdapter, ProgressTracker.Listener, CoroutineDispatcher, ExoSource?) -> ProgressTracker by lazy {
        { va, l, d, source ->
            ProgressTracker(va, l, exoSource = source, dispatcher = d)
        }
    }
    override val playerHolder: AtomicReference<SdkConfiguration> by lazy {
        AtomicReference(sdkConfigFactory(androidComponent))
    }
    private val playbackState: PlaybackState by lazy {
        PlaybackState()
    }
    private val deviceProfile: DeviceProfile by lazy {
        DeviceProfile(screenInfo, deviceInfo)
    }
    private val screenInfo: ScreenInfo by lazy { ScreenInfo(androidComponent.context) }
    private val deviceInfo: DeviceInfo by lazy {
        DeviceInfo(androidComponent.context, androidComponent.idStore)
    }

}
