package app.nspotr.request

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.PrefsStore
import com.google.gson.Gson
import `in`.gov.zalrabex.nspotr.model.InfoRequest
import `in`.gov.zalrabex.nspotr.model.InfoResponse
import `in`.gov.zalrabex.nspotr.network.ApiService
import java.io.File
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Used in three forms: (ApiService) is the repository the view models call, which adds the
 * timestamp and signature headers; (owner, factory) hands out view models; (activity) is the
 * root/emulator check, with the activity as first and a main-thread Handler as second.
 */
class ApiRequestHandler private constructor(
    val apiService: ApiService?,
    private val owner: ViewModelStoreOwner?,
    private val factory: ViewModelProvider.Factory?,
    @JvmField val first: Activity?,
) {
    constructor(apiService: ApiService) : this(apiService, null, null, null)
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(null, owner, factory, null)
    constructor(activity: Activity) : this(null, null, null, activity)

    @JvmField
    val second = Handler(Looper.getMainLooper())

    fun <T : ViewModel> getViewModel(cls: Class<T>): T = ViewModelProvider(owner!!, factory!!).get(cls)

    /** True when an su binary stands in one of the usual places. */
    fun isDeviceRooted(): Boolean = SU_PATHS.any { File(it).exists() }

    private val service get() = apiService!!

    suspend fun getInfo2(): InfoResponse {
        val request = InfoRequest(SOURCE_SYSTEM_ID)
        val timestamp = System.currentTimeMillis()
        return service.getInfo(timestamp, sign(timestamp, request), request)
    }

    companion object {
        const val SOURCE_SYSTEM_ID = "3"
        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
        private val gson = Gson()

        /**
         * Base64 of HMAC-SHA256, keyed by the secret getInfo handed out, over the timestamp and
         * the request's JSON; empty before the secret is known.
         */
        fun sign(timestamp: Long, body: Any): String {
            val key = PrefsStore.k ?: return ""
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
            return Base64.getEncoder().encodeToString(mac.doFinal((timestamp.toString() + gson.toJson(body)).toByteArray()))
        }
    }
}
