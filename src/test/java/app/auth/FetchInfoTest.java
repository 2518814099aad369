package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.E_2;
import app.nspotr.request.ApiRequestHandler;
import in.gov.zalrabex.nspotr.R;
import in.gov.zalrabex.nspotr.network.ApiClient;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FetchInfoTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsStore.k = null;
        PrefsStore.v = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OtpViewModel start() throws InterruptedException {
        OtpViewModel viewModel = new OtpViewModel(new ApiRequestHandler(ApiClient.INSTANCE.getService(null)), new E_2(context));
        viewModel.fetchInfo();
        await(() -> Boolean.FALSE.equals(viewModel.isLoading.getValue()) && (Boolean.TRUE.equals(viewModel.isError.getValue()) || viewModel.events.getValue() != null));
        return viewModel;
    }

    @Test
    public void keysAreFetchedStoredAndReusedOnTheNextStart() throws InterruptedException {
        StubServer server = StubServerRule.server();
        OtpViewModel first = start();
        assertEquals(Boolean.TRUE, first.isError.getValue());
        assertEquals(server.seceretK(), PrefsStore.k);
        assertEquals(server.seceretV(), context.getSharedPreferences("prefs", 0).getString("v", null));

        PrefsStore.k = null;
        context.getSharedPreferences("prefs", 0).edit().putString("k", "stored-k").putString("v", "stored-v").commit();
        OtpViewModel second = start();
        assertEquals(Boolean.TRUE, second.isError.getValue());
        assertEquals("stored-k", PrefsStore.k);
        assertEquals("stored-v", PrefsStore.v);
    }

    @Test
    public void aFailedFetchPostsTheInitError() throws InterruptedException {
        StubServerRule.server();
        OtpViewModel viewModel = new OtpViewModel(new ApiRequestHandler(new retrofit2.Retrofit.Builder()
                .baseUrl("http://127.0.0.1:9/otrprod/")
                .addConverterFactory(new m4.a_2(new K0.c_2(2)))
                .build().create(in.gov.zalrabex.nspotr.network.ApiService.class)), new E_2(context));
        viewModel.fetchInfo();
        await(() -> viewModel.events.getValue() != null);
        assertEquals(R.string.init_error, viewModel.events.getValue());
        assertEquals(Boolean.FALSE, viewModel.isLoading.getValue());
        assertNull(PrefsStore.k);
    }
}
