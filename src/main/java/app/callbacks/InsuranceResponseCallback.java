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

/**
 * Fills the insurance screen from the response's data object and builds the tag and image list
 * adapter.
 */
public class InsuranceResponseCallback implements Callback<JsonObject> {

    public final MyInsuranceActivity activity;

    public InsuranceResponseCallback(MyInsuranceActivity myInsuranceActivity) {
        activity = myInsuranceActivity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // The progress dialog is hidden for successful, unsuccessful and failed responses alike.
        if (response.isSuccessful()) {
            activity.hideProgressDialog();
            try {
                String datar = response.body().toString();
                JSONObject g = new JSONObject(datar);
                JSONObject jGroup = g.getJSONObject("data");

                // getString throws JSONException for a missing key, which skips every later view
                // and the list.
                String farmerName = jGroup.getString("Farmer Name");
                String cattleCount = jGroup.getString("Total Cattle count");
                String insuredCattleCount = jGroup.getString("Insured Cattle Count");
                String insurerName = jGroup.getString("Insurer Name");

                // loanAmountView shows the cattle count, monthlyEmiAmountView the insured count,
                // and loanTenureView the insurer name.
                activity.farmerNameView.setText(farmerName);
                activity.cattleCountView.setText(cattleCount);
                activity.insuredCattleCountView.setText(insuredCattleCount);
                activity.insurerNameView.setText(insurerName);

                ArrayList<String> ae = new ArrayList<>();
                // A missing or non-array key throws JSONException and ends in the catch, with no
                // list shown.
                JSONArray cattleTAG = jGroup.getJSONArray("Cattle TAG Number");
                if (cattleTAG != null) {
                    for (int i = 0; i < cattleTAG.length(); i++) {
                        // For example, tag 123 becomes "Cattle  TAG -123", with the double space
                        // kept.
                        ae.add("Cattle  TAG -" + cattleTAG.get(i));
                    }
                }

                ArrayList<String> cattleImages = new ArrayList<>();
                JSONArray cattleImage = jGroup.getJSONArray("Full_side_view_Muzzle_to_Tail");

                if (cattleImage != null) {
                    for (int i = 0; i < cattleImage.length(); i++) {
                        String url = cattleImage.get(i).toString();
                        if (!url.isEmpty())
                            cattleImages.add(url);
                    }
                }


                String delimiter = cattleImages.toString() + ae;

                ListView listView = (ListView) activity.findViewById(R.id.tag_list);
                // Tags and images go to the adapter as two separate lists, and their lengths can
                // differ.
                activity.insuranceAdapter = new InsuranceAdapter(activity, ae, cattleImages);
                listView.setAdapter(activity.insuranceAdapter);

            } catch (JSONException e) {
                activity.hideProgressDialog();
                Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            activity.hideProgressDialog();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The dialog is also hidden when the request fails outright.
        activity.hideProgressDialog();
        t.getCause();

    }

}
