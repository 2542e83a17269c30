package app.cattle.ui;

import app.api.DualCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "data" → "Insured Cattle Count" from the response and passes it to the presenter.
 */
public class CattleCountCallback implements p.f_2<c.g.g.r> {
    public final DualCallback presenter;

    public CattleCountCallback(RetrofitHolder retrofitHolder, DualCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void a(p.d<c.g.g.r> call, p.c0<c.g.g.r> response) {
        // When response.a() is false, neither presenter method runs.
        if (response.a()) {
            try {
                String responseData = response.b.toString();
                JSONObject jObject = new JSONObject(responseData);
                JSONObject dataValue = jObject.getJSONObject("data");
                String count = dataValue.getString("Insured Cattle Count");

                // if the API count is zero setting as empty value
                if (count.equals("0")) {
                    presenter.onSecondary("");
                } else {
                    presenter.onPrimary(count);
                }
            } catch (JSONException e) {
                // A missing key or malformed JSON is reported the same way as a zero count.
                presenter.onSecondary("");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(p.d call, Throwable t) {
        // A network failure also reports an empty value.
        presenter.onSecondary("");
        t.getCause();
    }
}
