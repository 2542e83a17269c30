package app.location;

import android.content.Intent;
import android.provider.Settings;

/**
 * Handles the enable-location dialog's positive button by opening the system location source
 * settings screen from the service's activity, without finishing that activity.
 */
public class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {
    public final LocationService service;

    public OpenLocationSettingsListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        service.activity.startActivity(intent);
    }
}
