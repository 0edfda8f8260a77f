package app.errors

import platform.ThrowableHandler

/**
 * Uses [Throwable.addSuppressed] when the SDK version is unknown or at least 19, and defers to
 * [ThrowableHandler] otherwise.
 */
open class SuppressingThrowableHandler : ThrowableHandler() {
    private fun isAtLeastSdk(version: Int): Boolean {
        val sdkInt = SdkVersion.SDK_INT
        // An unknown SDK, such as on a plain JVM, counts as new enough.
        return sdkInt == null || sdkInt >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed is only available on Android from API 19.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // Reads the Android SDK version via reflection; null if it is unavailable or not positive
    private object SdkVersion {
        @JvmField
        val SDK_INT: Int? = try {
            // Reflection avoids a compile-time dependency on Android classes; a non-Int value
            // yields null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            // Any failure, including a missing class, means the version is unknown.
            null
        }?.takeIf { it > 0 }
    }
}
