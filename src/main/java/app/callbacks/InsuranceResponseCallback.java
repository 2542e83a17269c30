/*
 * Fills the insurance screen from a Retrofit response. The Gson body is parsed again with
 * org.json, four fields of its "data" object go into text views, and two arrays become the tag
 * labels and image URLs given to a new InsuranceAdapter on the tag list. The progress dialog is
 * hidden on success, on an HTTP error status, on a JSON error and on a network failure.
 */
package app.callbacks;

import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import app.adapter.InsuranceAdapter;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.activity.MyInsuranceActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsuranceResponseCallback implements Callback<JsonObject> {

    public final MyInsuranceActivity activity;

    public InsuranceResponseCallback(MyInsuranceActivity myInsuranceActivity) {
        activity = myInsuranceActivity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            activity.hideProgressDialog();
            try {
                // The Gson object is turned back into text so that org.json can read it. A missing
                // key below throws JSONException and ends up in the catch.
                String body = response.body().toString();
                JSONObject json = new JSONObject(body);
                JSONObject details = json.getJSONObject("data");

                String farmerName = details.getString("Farmer Name");
                String cattleCount = details.getString("Total Cattle count");
                String insuredCattleCount = details.getString("Insured Cattle Count");
                String insurerName = details.getString("Insurer Name");

                activity.farmerNameView.setText(farmerName);
                activity.cattleCountView.setText(cattleCount);
                activity.insuredCattleCountView.setText(insuredCattleCount);
                activity.insurerNameView.setText(insurerName);

                ArrayList<String> tags = new ArrayList<>();
                JSONArray cattleTags = details.getJSONArray("Cattle TAG Number");
                if (cattleTags != null) {
                    for (int i = 0; i < cattleTags.length(); i++) {
                        // Each tag gets a fixed prefix, with the two spaces kept. For example, 123
                        // becomes "Cattle  TAG -123".
                        tags.add("Cattle  TAG -" + cattleTags.get(i));
                    }
                }

                ArrayList<String> cattleImages = new ArrayList<>();
                JSONArray imageUrls = details.getJSONArray("Full_side_view_Muzzle_to_Tail");

                if (imageUrls != null) {
                    for (int i = 0; i < imageUrls.length(); i++) {
                        String url = imageUrls.get(i).toString();
                        // Empty URL strings are skipped, so the image list can be shorter than the
                        // tag list. For example, tags [A, B] with URLs ["u1", ""] give two tags
                        // and one image.
                        if (!url.isEmpty())
                            cattleImages.add(url);
                    }
                }



                ListView listView = activity.findViewById(R.id.tag_list);
                // Each successful response builds a fresh adapter, which replaces the one stored
                // on the activity.
                activity.insuranceAdapter = new InsuranceAdapter(activity, tags, cattleImages);
                listView.setAdapter(activity.insuranceAdapter);

            } catch (JSONException e) {
                // Views are set as soon as the four strings are read. If a later key is missing,
                // for example the tag array, the names and counts stay on screen but no list is
                // set.
                activity.hideProgressDialog();
                Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // A non-success HTTP status only hides the progress dialog and shows the user no
            // message.
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A network failure only hides the progress dialog and shows nothing else.
        activity.hideProgressDialog();

    }

}
