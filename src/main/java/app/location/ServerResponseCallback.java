package app.location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes a server response to the owner's listener, marked with the tag given at creation.
 */
public class ServerResponseCallback implements Callback<JsonObject> {

    public final LanguageFetcher owner;
    public final String tag;

    public ServerResponseCallback(LanguageFetcher owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // For a successful response, the body's text goes to the listener with true. For an
        // unsuccessful one, the dialog is dismissed and the listener gets false, as on a failure.
        if (response.isSuccessful()) {
            JsonElement data = response.body();
            owner.listener.onResult(data.toString(), true, null, "", tag);
        } else {
            owner.progressDialog.dismiss();
            owner.listener.onResult("", false, null, "", tag);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, java.lang.Throwable t) {
        // A call failure dismisses the dialog and reports an empty string with false under the
        // same tag.
        owner.progressDialog.dismiss();
        owner.listener.onResult("", false, null, "", tag);
    }
}
