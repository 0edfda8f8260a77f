/*
 * Routes tagged log messages to the Android log and to registered listeners, filtered by a minimum
 * level shared by every instance. Each public logging method funnels into log, which drops empty
 * messages and returns before any formatting unless the level is enabled or a listener exists. The
 * message is prefixed with the tag, formatted once, then sent to Android and/or listeners.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {
    /**
     * Static, so one threshold governs every Logger; null disables Android output just as none
     * does.
     */
    @Nullable
    private static LogLevel minLevel = LogLevel.error;

    @NonNull private final String tag;
    /**
     * Copy-on-write lets notifyListeners iterate while the list changes on another thread.
     */
    @NonNull private final List<LogListener> listeners;

    public Logger(@NonNull String tag) {
        this.tag = tag;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Also true when any listener is registered, even if the level threshold would reject debug.
     */
    public boolean isDebugEnabled() {
        return isLoggable(LogLevel.debug);
    }

    public boolean isErrorEnabled() {
        return isLoggable(LogLevel.error);
    }

    public void logDebug(@NonNull String format, @Nullable String message, @Nullable Object... args) {
        log(LogLevel.debug, format, message, args);
    }

    public void logWarning(@NonNull String format, @Nullable String message, @Nullable Object... args) {
        log(LogLevel.warning, format, message, args);
    }

    public void logError(@NonNull String format, @Nullable String message, @Nullable Object... args) {
        log(LogLevel.error, format, message, args);
    }

    /**
     * The format argument becomes the prefix tag and the exception's toString the message, with no
     * arguments, giving "[format] java.io.IOException: msg".
     */
    public void logException(@NonNull String format, @NonNull Throwable exc) {
        log(LogLevel.error, format, exc.toString());
    }

    /**
     * Here tag is the caller's format string, not the field; both outlets receive the same
     * formatted text.
     */
    private void log(@NonNull LogLevel logLevel, @NonNull String tag, @Nullable String message, @Nullable Object... args) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        boolean isLevelEnabled = isLevelEnabled(logLevel);
        boolean hasListeners = hasListeners();
        if (!isLevelEnabled && !hasListeners) {
            return;
        }

        // Formatting runs only after the early exits, so filtered calls pay nothing for it.
        message = formatMessage(tag, message, args);
        if (isLevelEnabled) {
            logToAndroid(logLevel, message);
        }

        if (hasListeners) {
            notifyListeners(logLevel, message);
        }
    }

    private boolean isLoggable(@NonNull LogLevel logLevel) {
        return isLevelEnabled(logLevel) || hasListeners();
    }

    @NonNull
    private static String formatMessage(@NonNull String tag, @NonNull String logMessage, @Nullable Object... args) {
        logMessage = prefixTag(tag, logMessage);
        // Prefixing happens before String.format, so "[Net] got %d" with args [3] becomes "[Net]
        // got 3"; a format error is swallowed and the unformatted prefixed text is returned.
        if ((args != null) && (args.length != 0)) {
            try {
                return String.format(logMessage, args);
            } catch (Throwable ignore) {
            }
        }

        return logMessage;
    }

    private void notifyListeners(@NonNull LogLevel logLevel, @NonNull String message) {
        for (LogListener logListener : listeners) {
            logListener.onLog(logLevel, tag, message);
        }
    }

    @Nullable
    public LogLevel getLevel() {
        return minLevel;
    }

    public void setLevel(@Nullable LogLevel logLevel) {
        String.format("Changing logging level. From: %s, To: %s", Logger.minLevel, logLevel);
        // Writes the static threshold, so the change applies to all loggers.
        minLevel = logLevel;
    }

    // Only warnings and errors reach the Android log; lower levels go to listeners only.
    private void logToAndroid(@NonNull LogLevel logLevel, @NonNull String message) {
        switch (logLevel) {
            case warning:
                Log.w(tag, message);
                break;
            case error:
                Log.e(tag, message);
                break;
            default:
                break;
        }
    }

    @NonNull
    private static String prefixTag(@NonNull String tag, @NonNull String message) {
        return String.format("[%s] %s", tag, message);
    }

    private boolean isLevelEnabled(@NonNull LogLevel logLevel) {
        LogLevel level = minLevel;
        // With minLevel error(4), warning(3) gives 4 <= 3, false, while error passes; none(5)
        // rejects every level.
        return (level != null) && (level.getValue() <= logLevel.getValue());
    }

    private boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public enum LogLevel {
        debug(1),
        info(2),
        warning(3),
        error(4),
        none(5);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
