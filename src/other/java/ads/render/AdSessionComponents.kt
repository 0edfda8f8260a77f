/*
 * Builds the collaborators for one ad session from the injected components. Each one is created
 * lazily on first access and then reused for as long as this container lives. createAdSession and
 * createSessionRenderer are the two entry points, and reaching them pulls in only the lazies they
 * depend on. Because lazy delays construction until first read, declaration order does not matter:
 * a lazy may read one declared below it. config may be null and is passed through unchanged.
 */
package ads.render

/**
 * Dependency container for ad session-specific components.
 */
class AdSessionComponents(
    private val androidComponent: AndroidComponent,
    private val applicationComponent: PlayerProvider,
    private val adType: AdType,
    private val renderComponent: ComponentProvider,
    private val openMeasurementComponent: CacheStore,
    private val config: AdData.AdConfig?,
    private val impressionComponent: TaskExecutor,
    private val trackerComponent: TrackerComponent,
) {

    /**
     * Built only on the first createSessionRenderer call. It takes its id, clock and logger from
     * applicationComponent.
     */
    private val sessionBridge: SessionBridge by lazy {
        SessionBridgeImpl(
            id = applicationComponent.sessionId(),
            clock = applicationComponent.clock(),
            logger = applicationComponent.logger(),
            adType = adType,
            config = config,
        )
    }

    /**
     * Reached only through displayController, so it is built when the first AdSession is created.
     */
    private val renderState: RenderState by lazy {
        RenderState(trackerComponent.tracker())
    }

    /**
     * Passing a function object to lazy works the same as lazy { StateHolder() }. The default lazy
     * mode is synchronized, so the initializer runs once even with concurrent first reads.
     */
    private val stateHolder: StateHolder by lazy(DefaultStateFactory)

    /**
     * Wraps stateHolder, so every reader of eventTracker sees the same state instance.
     */
    private val eventTracker: EventTracker by lazy {
        EventTracker(stateHolder)
    }

    /**
     * Only mediaController reads this, so it stays unbuilt until a SessionRenderer is created. The
     * arguments are positional, so their order must match the SessionManagerImpl constructor.
     */
    private val sessionManager: SessionManager by lazy {
        SessionManagerImpl(
            androidComponent.getContext(),
            applicationComponent.network(),
            applicationComponent.dispatcher(),
            applicationComponent.storage(),
            androidComponent.category(),
            applicationComponent.clock(),
            applicationComponent.scheduler(),
            applicationComponent.clientInfo(),
            applicationComponent.sdkVersion(),
            config,
            applicationComponent.flags()
        )
    }

    /**
     * Reads viewabilityTracker, which is declared below. This works because the lazy body runs
     * only on first access, after the object is fully constructed. First access also builds
     * sessionManager.
     */
    private val mediaController: MediaController by lazy {
        MediaControllerImpl(
            adType = adType,
            playerState = applicationComponent.playerState(),
            sessionManager = sessionManager,
            volumeControl = applicationComponent.volumeControl(),
            source = AdTypeSource(androidComponent.adUnit()),
            viewabilityTracker = viewabilityTracker,
            measurement = openMeasurementComponent.measurement(),
            tracker = trackerComponent.tracker(),
            remoteConfig = applicationComponent.remoteConfig()
        )
    }

    /**
     * Gets the same viewabilityTracker instance as mediaController, so both observe one
     * viewability state.
     */
    private val webViewBridge: WebViewBridge by lazy {
        WebViewBridge(
            adType = adType,
            sessionId = applicationComponent.sessionId(),
            viewabilityTracker = viewabilityTracker,
            tracker = trackerComponent.tracker()
        )
    }

    private val viewabilityTracker: ViewabilityTracker by lazy {
        ViewabilityTracker(androidComponent.adUnit())
    }

    private val eventLog: EventLog by lazy(EventLogFactory)

    /**
     * First access also builds eventTracker (and through it stateHolder), eventLog and
     * sessionContext.
     */
    private val eventPublisher: EventPublisherImpl by lazy {
        EventPublisherImpl(
            playerState = applicationComponent.playerState(),
            sessionId = applicationComponent.sessionId(),
            eventTracker = eventTracker,
            errorHandler = applicationComponent.errorHandler(),
            adType = adType,
            volumeControl = applicationComponent.volumeControl(),
            time = applicationComponent.timeProvider(),
            config = config,
            measurement = openMeasurementComponent.measurement(),
            eventLog = eventLog,
            sessionContext = sessionContext,
            taskQueue = impressionComponent.taskQueue(),
            tracker = trackerComponent.tracker(),
            remoteConfig = applicationComponent.remoteConfig()
        )
    }

    /**
     * Shares the sessionContext instance with eventPublisher and with each AdSession.
     */
    private val displayController: DisplayController by lazy {
        DisplayController(
            text = androidComponent.getContext(),
            adFormat = androidComponent.adFormat(),
            playerProvider = applicationComponent.playerState(),
            renderState = renderState,
            logger = applicationComponent.logger(),
            config = config,
            volumeControl = applicationComponent.volumeControl(),
            sessionContext = sessionContext,
            tracker = trackerComponent.tracker()
        )
    }

    private val pixelCounter: PixelCounter by lazy {
        PixelCounter(
            volumeControl = applicationComponent.volumeControl(),
            time = applicationComponent.timeProvider(),
            tracker = trackerComponent.tracker()
        )
    }

    /**
     * Reads assetProvider, declared below, which is resolved lazily on first use just like
     * viewabilityTracker.
     */
    private val adRenderer: AdRendererImpl by lazy {
        AdRendererImpl(
            adFormat = androidComponent.adFormat(),
            assetProvider = assetProvider
        )
    }

    private val clickHandler: ClickHandler by lazy {
        ClickHandler(
            tracker = trackerComponent.tracker()
        )
    }

    private val assetProvider: AssetProvider by lazy(AssetProviderFactory)

    /**
     * Delegates creation to openMeasurementComponent.createSessionContext(), called once. Every
     * consumer then holds that single context.
     */
    private val sessionContext: SessionContext by lazy(SessionContextFactory(openMeasurementComponent))

    /**
     * Creates an ad session with internal dependencies.
     */
    fun createAdSession(): AdSession {
        // Each call constructs a new AdSession, but the lazily held collaborators passed in are
        // the same instances on every call. Two sessions from one container therefore share
        // eventPublisher, pixelCounter, displayController and the rest. renderer is requested from
        // renderComponent anew on each call.
        return AdSession(
            adType = adType,
            dispatcher = applicationComponent.dispatcher(),
            playerState = applicationComponent.playerState(),
            logger = applicationComponent.logger(),
            eventPublisher = eventPublisher,
            pixelCounter = pixelCounter,
            sessionContext = sessionContext,
            displayController = displayController,
            renderer = renderComponent.renderer(),
            adRenderer = adRenderer,
            clickHandler = clickHandler,
            config = config,
            tracker = trackerComponent.tracker(),
            remoteConfig = applicationComponent.remoteConfig()
        )
    }

    /**
     * As with createAdSession, this returns a new SessionRenderer per call while sharing
     * sessionBridge, mediaController and webViewBridge across calls.
     */
    fun createSessionRenderer(): SessionRenderer {
        return SessionRenderer(
            adType = adType,
            playerState = applicationComponent.playerState(),
            dispatcher = applicationComponent.dispatcher(),
            logger = applicationComponent.logger(),
            sessionBridge = sessionBridge,
            mediaController = mediaController,
            webViewBridge = webViewBridge,
            config = config,
            tracker = trackerComponent.tracker()
        )
    }

    /**
     * These factory objects implement () -> T, so they can be handed directly to lazy as its
     * initializer.
     */
    private object DefaultStateFactory : () -> StateHolder {
        override fun invoke(): StateHolder {
            return StateHolder()
        }
    }

    private object EventLogFactory : () -> EventLog {
        override fun invoke(): EventLog {
            return EventLog()
        }
    }

    /**
     * This is a class rather than an object because it must capture openMeasurementComponent to
     * call createSessionContext on it.
     */
    private class SessionContextFactory(
        private val openMeasurementComponent: CacheStore,
    ) : () -> SessionContext {
        override fun invoke(): SessionContext = openMeasurementComponent.createSessionContext()
    }

    private object AssetProviderFactory : () -> AssetProvider {
        override fun invoke(): AssetProvider {
            return AssetProvider()
        }
    }

}
