/*
 * Runs the app's own Retrofit clients from StringUtils against a local server on a real port, as a
 * device would call it. Each test starts the server before it and stops it after. The test looks
 * up a language, downloads the bundle that lookup points to, then does an SMS OTP round trip. Each
 * request goes through call(), which keeps running Robolectric's main looper until Retrofit's
 * callback has run.
 */
package app.platform.services.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.ArrayMap;

import app.api.ApiService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.settergetters.LanguageController;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/** The app's own clients against the backend stand-in, as a device would call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the clients need only a Context

public class BackendClientsTest {

    private Context context;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Starts the server on the port written in the app's api_base_url string, so the clients
        // built from the Context need no other setup.
        server = StubServer.start(Uri.parse(context.getString(R.string.api_base_url)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void languageBundleAndSmsOtp() throws Exception {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put("language", "tamil");
        // getUrlProd with language=tamil; the answer's "result" object carries both the language
        // list and the bundle's URL.
        JsonObject result = call(StringUtils.getClient(context).create(ApiService.class).getUrlProd(query))
                .getAsJsonObject("result");
        // "languagelist" is a JSON string holding an object, so it is parsed a second time before
        // looking for the "tamil" key.
        assertTrue(JsonParser.parseString(result.get("languagelist").getAsString()).getAsJsonObject().has("tamil"));

        // The bundle comes by a plain GET, as LanguageFetcher downloads it.
        HttpURLConnection connection = (HttpURLConnection) new URL(result.get("url").getAsString()).openConnection();
        // Gson maps the downloaded bundle straight onto LanguageController, the same type the app
        // reads it into.
        LanguageController bundle = new Gson().fromJson(new InputStreamReader(connection.getInputStream()), LanguageController.class);
        assertEquals("buffalo", bundle.getCattleType().get(3));
        assertNotNull(bundle.getTorbeNex().getQuestions().get("ques_0"));

        ApiService sms = StringUtils.getSmsClient(context).create(ApiService.class);
        ArrayMap<String, String> send = new ArrayMap<>();
        send.put("mobileNumber", "9876543210");
        // The session id the verify step needs comes back under msg.Details of the send answer.
        String session = call(sms.sendSmsOtp(send)).getAsJsonObject("msg").get("Details").getAsString();
        // Asks the server for the code it issued to this number, so the test knows the right OTP.
        String code = server.lastCode("9876543210");
        ArrayMap<String, String> verify = new ArrayMap<>();
        verify.put("sessionId", session);
        // Picks a code sure to be wrong: if the real code is "000000" it sends "111111", otherwise
        // "000000".
        verify.put("otp", code.equals("000000") ? "111111" : "000000");
        assertEquals("fail", call(sms.verifyOtp(verify)).get("status").getAsString());
        // Reuses the map, keeping sessionId and replacing only the otp with the issued code.
        verify.put("otp", code);
        assertEquals("success", call(sms.verifyOtp(verify)).get("status").getAsString());
    }

    /** Enqueues the call and runs the main looper until its callback has run there. */
    private static <T> T call(Call<T> call) throws Exception {
        // The anonymous callback can't assign a local variable, so the outcome goes into these
        // holders.
        AtomicReference<Response<T>> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Retrofit on Android delivers callbacks on the main looper; this checks the app's
                // clients keep that.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answer.set(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                failure.set(t);
            }
        });
        // At most 1000 rounds, each idling the main looper so the posted callback can run, then
        // sleeping 10 ms: roughly a ten second limit.
        for (int i = 0; i < 1000 && answer.get() == null && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A network failure is rethrown with its cause, so the test fails with the real error.
        if (failure.get() != null) throw new AssertionError(failure.get());
        // Any answer other than 200 fails here, before its body is returned.
        assertEquals(200, answer.get().code());
        return answer.get().body();
    }
}
