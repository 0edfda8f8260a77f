/*
 * Acts as a lazily built service registry for the SDK. Each component is created on the first call
 * to its getter, cached afterwards, and pulls its dependencies from the other lazy holders. An
 * Application must be attached first, because most components depend on sdkContext, which calls
 * getApplication and throws otherwise. Credentials are only stored and read back here.
 */
package ads.render

import android.app.Application
import android.content.Context

internal class SdkContainer {
    private var application: Application? = null
    private var appId: String? = null
    private var appSignature: String? = null

    /**
     * Built once from whichever application is attached at first access; a later attachContext
     * call does not rebuild it.
     */
    private val sdkContext =
        lazy { SdkContext(getApplication().applicationContext, getApplication()) }

    private val sessionManager =
        lazy {
            SessionManager(
                sdkContext = sdkContext.value,
                dataStore = dataStore.value,
                requestBuilder = requestFactory.value,
                eventMediator = mediator.value
            )
        }

    private val requestFactory =
        lazy { RequestFactory(sdkContext.value, mediator.value) }

    /**
     * dataStore and executor have no dependencies, so they can be read before any application is
     * attached.
     */
    private val dataStore = lazy { ConfigFactory() }

    private val cacheManager = lazy { CacheManager(sdkContext.value, sessionManager.value) }

    private val executor = lazy { ThreadPool() }

    /**
     * The mediator receives the Lazy holders rather than their values. sessionManager and
     * requestFactory both read mediator.value during their own initialization, so forcing them
     * here would recurse back into this holder.
     */
    private val mediator =
        lazy { createMediator(sdkContext = sdkContext, sessionManager = sessionManager, requestFactory = requestFactory) }

    private val adManager =
        lazy {
            AdManager(sdkContext.value, dataStore.value, sessionManager.value, cacheManager.value, mediator.value)
        }

    private val networkMonitor =
        lazy {
            NetworkMonitor(
                sdkContext.value,
                eventMediator = mediator.value
            )
        }

    fun getDataStore(): DataStore = dataStore.value

    // Attach the context
    fun attachContext(context: Context) {
        // Only the application-level context is kept; if it is not an Application, any previously
        // attached one stays in place.
        val application = context.applicationContext
        if (application is Application) {
            this.application = application
        } else {
            Logger.warn("Failed to initialize Chartboost SDK. Application is null.")
        }
    }

    fun isApplicationAttached(): Boolean {
        return application != null
    }

    fun getSdkContext(): SdkConfig = sdkContext.value

    fun getApplication(): Application {
        val application = this.application
        // Throws instead of returning null, so the first access to sdkContext, and to every
        // component built on it, fails until attachContext has succeeded.
        if (application == null) {
            Logger.warn("Missing application. Cannot start Chartboost SDK.")
            throw MissingApplicationException()
        }
        return application
    }

    // Set the credentials
    fun setCredentials(
        appId: String,
        appSignature: String
    ) {
        this.appId = appId
        this.appSignature = appSignature
    }

    // Check if credentials are set
    fun hasCredentials(): Boolean {
        // False if either value is null or an empty string.
        return !appId.isNullOrEmpty() && !appSignature.isNullOrEmpty()
    }

    // Get the credentials, empty when not set
    fun getAppId(): String = appId ?: ""

    fun getAppSignature(): String = appSignature ?: ""

    fun getNetworkMonitor(): Reachability = networkMonitor.value

    fun getCacheManager(): CacheStore = cacheManager.value

    fun getRequestFactory(): RequestBuilder = requestFactory.value

    fun getSessionManager(): SessionState = sessionManager.value

    fun getAdManager(): AdRegistry = adManager.value

    fun getExecutor(): TaskExecutor = executor.value

    fun getMediator(): EventMediator = mediator.value
}

/**
 * Defers the build call on the request factory until the mediator first reads sdkInfoProvider, so
 * requestFactory need not exist when the mediator is created.
 */
private fun createMediator(
    sdkContext: Lazy<SdkConfig>,
    sessionManager: Lazy<SessionState>,
    requestFactory: Lazy<RequestFactory>
): EventMediator {
    return Mediator(
        sdkContext = sdkContext,
        sessionManager = sessionManager,
        sdkInfoProvider = lazy { requestFactory.value.build() }
    )
}
