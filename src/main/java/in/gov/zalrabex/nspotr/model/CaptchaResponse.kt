package `in`.gov.zalrabex.nspotr.model

// API Response Models
data class CaptchaResponse(
    val captchaValue: String,
    val data: String,
    val txnId: String,
    val status: String,
    val message: String
)
