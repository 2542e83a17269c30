/*
 * Stand-in for quickpermissions-kotlin's QuickPermissionsRequest (com.livinglifetechway:quickpermissions_kotlin,
 * an AAR not served here): the permissions one request asks for.
 */
package com.livinglifetechway.quickpermissions_kotlin.util;

public class QuickPermissionsRequest {
    private final PermissionCheckerFragment target;
    private final String[] permissions;

    public QuickPermissionsRequest(PermissionCheckerFragment target, String[] permissions) {
        this.target = target;
        this.permissions = permissions;
    }

    public PermissionCheckerFragment getTarget() {
        return target;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
