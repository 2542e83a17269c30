package app.cattle.ui;

import app.api.DualCallback;

import org.json.JSONObject;

/**
 * Only a body whose "msg" equals "Successful" reaches onPrimary. Every other outcome calls
 * onSecondary("").
 */
public class MessageResponseCallback implements p.f_2<c.g.g.r> {
    public final DualCallback presenter;

    public MessageResponseCallback(RetrofitHolder retrofitHolder, DualCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void a(p.d<c.g.g.r> call, p.c0<c.g.g.r> response) {
        if (response.a()) {
            String responseStr = response.b.toString();
            String message;
            try {
                JSONObject responseJson = new JSONObject(responseStr);
                message = responseJson.getString("msg");
                // The comparison is exact and case-sensitive.
                if (message.equals("Successful")) {
                    presenter.onPrimary(message);
                } else {
                    presenter.onSecondary("");
                }
            } catch (Exception ex) {
                // Any exception, not only JSON errors, falls back to an empty value.
                presenter.onSecondary("");
                ex.printStackTrace();
            }
        } else {
            presenter.onSecondary("");
        }
    }

    @Override
    public void b(p.d call, Throwable t) {
        presenter.onSecondary("");
        t.getCause();
    }
}
