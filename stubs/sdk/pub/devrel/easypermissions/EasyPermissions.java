/*
 * Stand-in for EasyPermissions (pub.devrel, an AAR on androidx): hands on to the framework's
 * permission check and request.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class EasyPermissions {
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The rationale is not shown: the framework's own permission dialog asks. */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        // Asks even when every permission is already granted, whereas the library then skips the
        // request and reports them as granted.
        host.requestPermissions(perms, requestCode);
    }
}
