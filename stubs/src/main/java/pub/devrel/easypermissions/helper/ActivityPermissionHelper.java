/* Stand-in for EasyPermissions 1.x's ActivityPermissionHelper: permission requests made through a Activity. */
package pub.devrel.easypermissions.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.app.Activity;

import pub.devrel.easypermissions.a.g;

public class ActivityPermissionHelper extends g<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @NonNull
    @Override
    public Context getContext() {
        return getHost();
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton,
                                               int requestCode, @NonNull String... perms) {
        RationaleDialogClickListener listener = new RationaleDialogClickListener(this, requestCode, perms);
        // This stub shows the rationale in a plain AlertDialog. The library shows it in a
        // rationale dialog fragment.
        new AlertDialog.Builder(getContext()).setCancelable(false).setMessage(rationale)
                .setPositiveButton(positiveButton, listener).setNegativeButton(negativeButton, listener).show();
    }
}
