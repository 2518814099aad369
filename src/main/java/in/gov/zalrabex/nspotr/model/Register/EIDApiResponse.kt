/*
 * Pairs an optional id with an optional status.
 */
package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

/**
 * Serializable, so Java serialization can carry instances.
 */
data class EIDApiResponse(val id: String?, val status: String?):Serializable
