/* Stand-in for EasyPermissions 1.x's LowApiPermissionsHelper: below API 23 permissions are granted at install, so nothing is ever requested. */
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;

import pub.devrel.easypermissions.a.g;

public class LowApiPermissionsHelper extends g<Object> {

    public LowApiPermissionsHelper(@NonNull Object host) {
        super(host);
    }

    @NonNull
    @Override
    public Context getContext() {
        if (getHost() instanceof Activity) {
            return (Context) getHost();
        } else if (getHost() instanceof Fragment) {
            return ((Fragment) getHost()).getActivity();
        } else if (getHost() instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) getHost()).getActivity();
        }
        throw new IllegalStateException("Unknown host: " + getHost());
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton,
                                               int requestCode, @NonNull String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
