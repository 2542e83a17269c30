package app.location;

import android.widget.Toast;

/**
 * Shows the failure of the last-location lookup as a toast.
 */
public class LocationErrorListener implements c.g.a.d.o.f_2 {
    public final LocationService service;

    public LocationErrorListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void a(java.lang.Exception e) {
        // Uses the exception's toString, so both its class and its message appear.
        Toast.makeText(service.activity, "Error:" + e.toString(), Toast.LENGTH_SHORT).show();
    }
}
