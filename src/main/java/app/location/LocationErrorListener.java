/*
 * Shows a short toast with the failed task's exception text, using the service's activity as the
 * context.
 */
package app.location;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public class LocationErrorListener implements OnFailureListener {
    public final LocationService service;

    public LocationErrorListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onFailure(java.lang.Exception e) {
        Toast.makeText(service.activity, "Error:" + e.toString(), Toast.LENGTH_SHORT).show();
    }
}
