package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

// Main API response model
data class NpciResponse(
    val httpStatus: String?,       // HTTP status code
    val status: String?,
    val message: String?,          // Status message
    val timestamp: String?,
    val npciData: NpciData?        // Nested npciData object
) : Serializable
