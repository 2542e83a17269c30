/*
 * Stand-in for quickpermissions-kotlin's PermissionCheckerFragment (com.livinglifetechway:quickpermissions_kotlin,
 * an AAR not served here): the headless fragment that holds the pending permission request, asks the
 * system for its permissions again, or drops it.
 */
package com.livinglifetechway.quickpermissions_kotlin.util;

import androidx.fragment.app.Fragment;

public class PermissionCheckerFragment extends Fragment {
    static final int PERMISSIONS_REQUEST_CODE = 199;

    /** The request being handled, or null when none is pending. */
    public QuickPermissionsRequest quickPermissionsRequest;

    /** Asks the system again for the pending request's permissions. */
    public void requestPermissionsFromUser() {
        if (quickPermissionsRequest != null) {
            requestPermissions(quickPermissionsRequest.getPermissions(), PERMISSIONS_REQUEST_CODE);
        }
    }

    /** Ends the flow: the pending request is dropped. */
    public void clean() {
        quickPermissionsRequest = null;
    }
}
