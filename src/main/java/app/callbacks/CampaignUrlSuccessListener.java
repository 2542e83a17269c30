/*
 * Stores the uploaded photo's download link, cut at its first ampersand, in the campaign page's
 * static photo path and closes the upload progress dialog.
 */
package app.callbacks;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.jalsazo.dvaracattlehealth.activity.CampaignPageActivity;

public class CampaignUrlSuccessListener implements OnSuccessListener<Uri> {
    public final CampaignPageActivity.PhotoUploadCallback parent;

    public CampaignUrlSuccessListener(CampaignPageActivity.PhotoUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Uri downloadUrl) {
        String uri = downloadUrl.toString();
        // Example: a link a?x&t=1 becomes a?x, while a link with no ampersand is kept whole.
        CampaignPageActivity.photoPath = uri.split("&")[0];
        parent.outer.uploadProgressDialog.cancel();
        parent.outer.uploadProgressDialog.dismiss();
    }
}
