package app.bundle

import android.os.Bundle

/**
 * Converts between a map of byte arrays and an Android Bundle.
 *
 * This utility provides methods to transform a `Map<String, ByteArray>`
 * into an Android `Bundle` and vice versa.
 */
object BundleConverter {

    /**
     * Converts a map to an Android Bundle.
     *
     * @param input The map to convert, with keys as strings and values as byte arrays.
     * @return A Bundle containing the key-value pairs from the map.
     */
    @JvmStatic
    fun toBundle(input: Map<String, ByteArray>): Bundle {
        // Sized to the map so the puts need no regrowth.
        return Bundle(input.size).apply {
            input.forEach { (k, v) -> putByteArray(k, v) }
        }
    }

    /**
     * Converts an Android Bundle to a map.
     *
     * @param input The Bundle to convert, or null.
     * @return A map containing the key-value pairs from the Bundle, or an empty map if the Bundle is null.
     */
    @JvmStatic
    fun toByteArrayMap(input: Bundle?): Map<String, ByteArray> {
        val map = HashMap<String, ByteArray>()
        // A null bundle gives an empty map.
        input?.let {
            // Keys whose value is not a byte array are skipped rather than failing.
            it.keySet().forEach { key ->
                it.getByteArray(key)?.let { value ->
                    map[key] = value
                }
            }
        }
        return map
    }
}
