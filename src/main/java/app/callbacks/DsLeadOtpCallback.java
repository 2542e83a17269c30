package app.callbacks;

import android.text.TextUtils;

import c.g.g.r;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

import org.json.JSONObject;

import p.c0;
import p.d;
import p.f_2;

public class DsLeadOtpCallback implements f_2<r> {
  public final DsLeadActivity activity;

  public DsLeadOtpCallback(DsLeadActivity dsLeadActivity) {
    this.activity = dsLeadActivity;
  }

  @Override
  public void a(d<r> call, c0<r> response) {
    this.activity.progressDialog.dismiss();
    response.toString();
    if (response.a()) {
      try {
        response.b.toString();
        JSONObject jsonObject = new JSONObject(response.b.toString());
        jsonObject.getString("Details");
        String str = jsonObject.getString("Status");
        if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
          if (this.activity.otpDialog != null) {
            this.activity.otpDialog.dismiss();
          }
          DsLeadActivity.fetchCibilScore(this.activity, this.activity.getPhoneNumber());
        } else {
          this.activity.otpInput.setError("Invalid OTP");
          this.activity.otpInput.requestFocus();
        }
      } catch (Exception e) {
        e.toString();
        e.printStackTrace();
      }
    }
  }

  @Override
  public void b(d<r> call, Throwable throwable) {
    this.activity.progressDialog.dismiss();
    if (this.activity.otpDialog != null) {
      this.activity.otpDialog.dismiss();
    }
    throwable.toString();
  }
}
