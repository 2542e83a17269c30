/*
 * Click handler that logs one event to both Firebase analytics and the activity's own analytics
 * helper, then opens the link held at index 22 of the activity's localized text in an outside
 * viewer.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalsazo.dvaracattlehealth.activity.DsLeadActivity;

public class DsLeadOpenLinkListener implements View.OnClickListener {
  public final DsLeadActivity activity;

  public DsLeadOpenLinkListener(DsLeadActivity dsLeadActivity) {
    this.activity = dsLeadActivity;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("apptoshopifyDSlead", "apptoshopifyDSlead");
    this.activity.firebaseAnalytics.logEvent("apptoshopifyDSlead", bundle);
    this.activity.analyticsHelper.logEvent("apptoshopifyDSlead", null);

    // ACTION_VIEW lets the system pick the app for this URI; if none can handle it, startActivity
    // throws ActivityNotFoundException.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.languageController.getDsLeadActivity().get(22)));
    this.activity.startActivity(intent);
  }
}
