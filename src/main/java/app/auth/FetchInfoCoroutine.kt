/*
 * Loads the two values k and v into PrefsStore. When both are already stored in preferences it
 * uses them; otherwise it fetches them once through getInfo2 and saves them. Progress and outcome
 * go out through isLoading, isError and events.
 */
package app.auth

import android.util.Log
import `in`.gov.zalrabex.nspotr.R
import kotlinx.coroutines.CoroutineScope

internal class FetchInfoCoroutine(
    private val viewModel: OtpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        viewModel.isLoading.value = true

        // Both keys must be present. If only one is stored, the API is called, and a successful
        // reply overwrites both.
        val k = viewModel.prefs.getString("k", null)
        val v = viewModel.prefs.getString("v", null)

        // If both are already stored, use them without calling the API
        if (k != null && v != null) {
            PrefsStore.k = k
            PrefsStore.v = v

            viewModel.isLoading.value = false
            // isError is set to true on both success paths (cached and fetched), while failures
            // report through events instead.
            viewModel.isError.value = true
            return
        } else {
            try {
                val info = viewModel.repository.getInfo2()

                viewModel.isLoading.value = false
                // Both seceretK and seceretV must be non-null. If either is missing, nothing is
                // saved and init_error is posted.
                if (info.seceretK != null && info.seceretV != null) {

                    // Persist the secrets in the preferences
                    viewModel.prefs.edit().putString("k", info.seceretK).apply()
                    viewModel.prefs.edit().putString("v", info.seceretV).apply()

                    PrefsStore.k = info.seceretK!!
                    PrefsStore.v = info.seceretV!!

                    viewModel.isError.value = true
                } else {
                    viewModel.events.value = R.string.init_error
                }
            } catch (e: Exception) {
                Log.e("Main", "Info api failed")
                viewModel.isLoading.value = false
                viewModel.events.value = R.string.init_error
            }
            return
        }
    }
}
