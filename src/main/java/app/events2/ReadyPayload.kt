package app.events2

import org.json.JSONObject

/**
 * A ready payload holding an ID and its data.
 * @property id The ID of the payload.
 * @property data The JSON data of the payload. This cannot be null.
 */
interface ReadyPayload {
    /**
     * The ID of the payload.
     */
    val id: String
    /**
     * The JSON data of the payload. This cannot be null.
     */
    val data: JSONObject

    /**
     * create returns the interface type, so callers need not name Ready.
     */
    companion object {
        /**
         * Creates a new `ReadyPayload` instance.
         * @param id The ID of the payload.
         * @param data The JSON data of the payload. This cannot be null.
         * @return A `ReadyPayload` instance.
         */
        fun create(id: String, data: JSONObject): ReadyPayload = Ready(id, data)
    }
    
    /**
     * equals and hashCode come from id and data, so data's own equality decides whether payloads
     * match.
     */
    data class Ready(
            override val id: String,
            override val data: JSONObject
    ) : ReadyPayload
}
