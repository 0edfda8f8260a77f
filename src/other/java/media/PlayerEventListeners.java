/*
 * Static handlers, one per kind of event, each taking a u3ced.ub14c listener and the event's
 * values. Every body is empty, so each call returns without reading its arguments or changing any
 * state. Even null arguments therefore cause no error here. The listener is passed in but never
 * called.
 */
package media;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.u10e3;
import androidx.media3.common.u1515;
import androidx.media3.common.u1d38;
import androidx.media3.common.u2cb2;
import androidx.media3.common.u3ced;
import androidx.media3.common.u4f52;
import androidx.media3.common.u5b74;
import androidx.media3.common.u758c;
import androidx.media3.common.u7931;
import androidx.media3.common.uadae;

import java.util.List;

import events.EventGroup;

/** Empty handlers, each taking a {@link u3ced.ub14c} and the event's values. */
public final class PlayerEventListeners {
    public static void onValueChanged(u3ced.ub14c listener, u4f52 value) {
    }

    public static void onIntChanged(u3ced.ub14c listener, int value) {
    }

    public static void onFlagChanged(u3ced.ub14c listener, boolean value) {
    }

    public static void onFloatChanged(u3ced.ub14c listener, float value) {
    }

    /**
     * The source, its events and the listener are all ignored.
     */
    public static void onSourceEvents(u3ced.ub14c listener, u3ced source, u3ced.u45e4 events) {
    }

    /**
     * item may be null, as its annotation allows, and reason is ignored too.
     */
    public static void onMediaItemChanged(
            u3ced.ub14c listener, @Nullable MediaItem item, int reason) {
    }

    public static void onStateFlagChanged(u3ced.ub14c listener, boolean value) {
    }

    public static void onModeFlagChanged(u3ced.ub14c listener, boolean value) {
    }

    public static void onDetailsChanged(u3ced.ub14c listener, u2cb2 details) {
    }

    public static void onMetadata(u3ced.ub14c listener, Metadata metadata) {
    }

    public static void onOptionsChanged(u3ced.ub14c listener, u3ced.ubb8f options) {
    }

    public static void onInfoChanged(u3ced.ub14c listener, uadae info) {
    }

    /**
     * Both the old and new values arrive along with a reason, and none of them is inspected.
     */
    public static void onReplaced(
            u3ced.ub14c listener,
            u3ced.u4f52 oldValue,
            u3ced.u4f52 newValue,
            int reason) {
    }

    public static void onIntPairChanged(u3ced.ub14c listener, int first, int second) {
    }

    public static void onCodeChanged(u3ced.ub14c listener, int code) {
    }

    public static void onIndexChanged(u3ced.ub14c listener, int index) {
    }

    /**
     * value may be null, and nothing reads it.
     */
    public static void onOptionalValueChanged(u3ced.ub14c listener, @Nullable u10e3 value) {
    }

    public static void onIntFlagChanged(
            u3ced.ub14c listener, int value, boolean flag) {
    }

    /**
     * Marked deprecated, but it stays callable and, like the rest, does nothing.
     */
    @Deprecated
    public static void onLegacyIntChanged(u3ced.ub14c listener, int value) {
    }

    public static void onCountChanged(u3ced.ub14c listener, int count) {
    }

    public static void onDescriptionChanged(u3ced.ub14c listener, u1515 description) {
    }

    public static void onTimeChanged(u3ced.ub14c listener, long time) {
    }

    public static void onGroupChanged(u3ced.ub14c listener, EventGroup group) {
    }

    public static void onDurationChanged(u3ced.ub14c listener, long duration) {
    }

    /**
     * The raw List is neither read nor iterated.
     */
    @Deprecated
    public static void onListChanged(u3ced.ub14c listener, List list) {
    }

    public static void onSecondaryInfoChanged(u3ced.ub14c listener, uadae info) {
    }

    /**
     * Deprecated like onLegacyIntChanged and onListChanged; the flag and int are ignored.
     */
    @Deprecated
    public static void onLegacyFlagIntChanged(u3ced.ub14c listener, boolean flag, int value) {
    }

    public static void onOffsetChanged(u3ced.ub14c listener, long offset) {
    }

    public static void onAttributesChanged(u3ced.ub14c listener, u5b74 attributes) {
    }

    /**
     * Deprecated and empty, like the other legacy handlers.
     */
    @Deprecated
    public static void onLegacyFlagChanged(u3ced.ub14c listener, boolean flag) {
    }

    public static void onFlagIntChanged(u3ced.ub14c listener, boolean flag, int value) {
    }

    public static void onParametersChanged(u3ced.ub14c listener, u1d38 parameters) {
    }

    /**
     * Both the content and the reason are ignored.
     */
    public static void onContentChanged(u3ced.ub14c listener, u7931 content, int reason) {
    }

    public static void onActiveChanged(u3ced.ub14c listener, boolean active) {
    }

    public static void onSourceInfoChanged(u3ced.ub14c listener, u758c info) {
    }

    /**
     * It takes only the listener, and the call has no effect.
     */
    public static void onNotified(u3ced.ub14c listener) {
    }
}
