/*
 * Stand-in for Nammu's PermissionCallback (pl.tajchert:nammu, not served here): the answer to
 * Nammu.askForPermission.
 */
package pl.tajchert.nammu;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
