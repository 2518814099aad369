package `in`.gov.zalrabex.nspotr.model.Register

import java.io.Serializable

// Nested model for npciData
data class NpciData(
    val npciStatus: String,
    val npciStatusDesc : String,
    val error : String,
    val aadhaarNumber : String,
    val bankName : String,
    val lastUpdatedDate : String,
    val processedDateTimeStamp : String,
    val requestNumber : String,
    val requestReceivedDateTime : String,
    val requestedDateTimeStamp : String
) : Serializable
