package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import c.g.g.r;
import app.api.BooleanCallback;

import com.jalsazo.dvaracattlehealth.activity.RegistrationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import p.c0;
import p.d;
import p.f_2;

public class RegistrationCallback implements f_2<r> {
    public final RegistrationActivity activity;
    public final BooleanCallback listener;

    public RegistrationCallback(RegistrationActivity activity, BooleanCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void a(d<r> call, c0<r> response) {
        if (response.a()) {
            try {
                String jsonString = response.b.toString();
                JSONObject msgObject = new JSONObject(jsonString);
                String status = msgObject.getString("status");
                int isOkay = response.a.r;
                if (isOkay == 200 && !TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                    listener.onBooleanResult(true);
                } else {
                    listener.onBooleanResult(false);
                    Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity.context, "Error !", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            activity.hideProgressDialog();
        }
    }

    @Override
    public void b(d call, Throwable t) {
        activity.hideProgressDialog();
        Throwable cause = t.getCause();
    }
}
