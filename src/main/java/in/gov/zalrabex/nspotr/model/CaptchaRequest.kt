package `in`.gov.zalrabex.nspotr.model

// API Request Models
data class CaptchaRequest(
    val captchaValue: String,
    val sourceSystemId: String?,
    val deviceId: String?
)
