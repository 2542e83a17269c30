package app.location.gps;

import com.jalsazo.dvaracattlehealth.torbenex.customlocation.CustomLocationManager;

import g.a.e.c_2;

import k.s.b.a;
import k.s.c.h_2;

/**
 * Starts the location check through the manager's activityResultLauncher.
 */
public final class LaunchPermissionAction extends k.s.c.i_2 implements a {
    public final CustomLocationManager androidLocationManager;

    public LaunchPermissionAction(CustomLocationManager customLocationManager) {
        super(0);
        androidLocationManager = customLocationManager;
    }

    @Override // k.s.b.a
    public Object b() {
        CustomLocationManager customLocationManager = androidLocationManager;
        c_2<g.a.e.g_2> launcher = customLocationManager.activityResultLauncher;
        // If the launcher is unset, this stops before any location check starts.
        if (launcher != null) {
            customLocationManager.checkAndRequestLocation(launcher);
            return k.m_2.a;
        }
        h_2.m("activityResultLauncher");
        throw null;
    }
}
