package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import c.g.g.r;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

import org.json.JSONObject;

import p.c0;
import p.d;
import p.f_2;

public class DsLeadCibilCallback implements f_2<r> {
  public final DsLeadActivity activity;

  public DsLeadCibilCallback(DsLeadActivity dsLeadActivity) {
    this.activity = dsLeadActivity;
  }

  @Override
  public void a(d<r> call, c0<r> response) {
    this.activity.progressDialog.dismiss();
    response.toString();
    if (response.a() && response.a.r == 200) {
      try {
        JSONObject jsonObject = new JSONObject(response.b.toString());
        String string = jsonObject.getString("status");
        Toast toast;
        if (!TextUtils.isEmpty(string) && string.equalsIgnoreCase("success")) {
          toast = Toast.makeText(this.activity.context, "Your Cibil Score is " + jsonObject.getString("score"), 0);
        } else {
          toast = Toast.makeText(this.activity.context, "Error", 0);
        }
        toast.show();
      } catch (Exception e) {
        e.printStackTrace();
        e.toString();
      }
    }
  }

  @Override
  public void b(d<r> call, Throwable throwable) {
    this.activity.progressDialog.dismiss();
    throwable.toString();
  }
}
