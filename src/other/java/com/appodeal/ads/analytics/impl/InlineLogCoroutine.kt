package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

/**
 * Inline-delivery coroutine. Waits (bounded by a 20 second timeout) for the first non-empty
 * services snapshot, builds the event lazily and delivers it to every service that has
 * opted in via [InternalEventTracker.internalLogEvent]. Any failure is captured in a
 * [Result] and not rethrown.
 */
private class InlineLogCoroutine(
    private val analytics: SdkAnalyticsImpl,
    private val eventFactory: () -> Event,
) {
    /**
     * Services listed twice get the event once, since the filtered list becomes a set.
     */
    suspend fun run() {
        // The 20000 ms bound spans both the wait and delivery; a slow service can stop later ones
        // being called.
        withTimeout(20000L) {
            runCatching {

                // 1. Wait for the first non-empty services snapshot.
                val services = analytics.services.first { it.isNotEmpty() }

                // 2. Filter to inline-capable services that have opted in to internal tracking.
                val inlineServices = services
                    .filterIsInstance<InternalEventTracker>()
                    .filter { it.isInternalEventTrackingEnabled() }
                    .toSet()

                // 3. Short-circuit when no inline service is interested.
                if (inlineServices.isEmpty()) return@runCatching

                // 4. Build the payload + event name.
                val event = eventFactory()
                // A null general-params result leaves only the event entry.
                val generalParamsJson = analytics.generalParams.invoke()?.generalParamsMap().orEmpty()
                val eventJson = event.eventEntry()
                // On a duplicate key, the event entry's value wins.
                val payload = generalParamsJson + eventJson
                val name = event.name

                // 5. Deliver to every interested service.
                inlineServices.forEach { service ->
                    service.internalLogEvent(name, payload)
                }
            }
        }
    }
}
