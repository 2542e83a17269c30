/*
 * Feeds each status callback a run of answers through one shared recorder and checks the order of
 * its calls. onPrimary appends "primary:" plus its answer and onSecondary appends "secondary:"
 * plus its answer, so the joined string shows which branch each answer took. JUnit builds a new
 * instance for each test, so each test starts with an empty seen buffer.
 */
package app.cattle.ui;

import static org.junit.Assert.assertEquals;

import app.api.DualCallback;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

/** The loan and insurance cards choose their popup from these answers of the status endpoints. */
public class StatusCallbackTest {

    /**
     * Collects every recorder call in order; the assertions compare it as one string.
     */
    private final StringBuilder seen = new StringBuilder();
    private final DualCallback recorder = new DualCallback() {
        @Override public void onPrimary(String answer) { seen.append("primary:").append(answer); }
        @Override public void onSecondary(String answer) { seen.append("secondary:").append(answer); }
    };

    /**
     * A 200 response whose body is the parsed JSON; getAsJsonObject throws if the text is not a
     * JSON object.
     */
    private static Response<JsonObject> ok(String json) {
        return Response.success(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void loanStatusOpensThePopupOnlyForAnExactSuccessfulMessage() {
        LoanStatusCallback callback = new LoanStatusCallback(new LeadRepository(), recorder);
        // Only this exact spelling opens the popup; the lower-case "successful" on the next line
        // goes to onSecondary.
        callback.onResponse(null, ok("{\"msg\":\"Successful\"}"));
        callback.onResponse(null, ok("{\"msg\":\"successful\"}"));
        callback.onResponse(null, ok("{}"));
        callback.onResponse(null, Response.error(500, ResponseBody.create("", MediaType.get("text/plain"))));
        callback.onFailure(null, new IOException("offline"));
        // Expected "primary:Successfulsecondary:secondary:secondary:secondary:": one primary with
        // the message, then four secondaries with an empty answer (lower case, no msg, HTTP 500,
        // network failure).
        assertEquals("primary:Successful" + "secondary:".repeat(4), seen.toString());
    }

    @Test
    public void insuranceStatusPassesTheInsuredCountAndTreatsZeroMissingOrAnErrorAsNone() {
        InsuranceStatusCallback callback = new InsuranceStatusCallback(new LeadRepository(), recorder);
        // The count "3" is passed on as the answer; "0", a missing key, a 500 and a failure each
        // give an empty secondary.
        callback.onResponse(null, ok("{\"data\":{\"Insured Cattle Count\":\"3\"}}"));
        callback.onResponse(null, ok("{\"data\":{\"Insured Cattle Count\":\"0\"}}"));
        callback.onResponse(null, ok("{\"data\":{}}"));
        callback.onResponse(null, Response.error(500, ResponseBody.create("", MediaType.get("text/plain"))));
        callback.onFailure(null, new IOException("offline"));
        assertEquals("primary:3" + "secondary:".repeat(4), seen.toString());
    }
}
