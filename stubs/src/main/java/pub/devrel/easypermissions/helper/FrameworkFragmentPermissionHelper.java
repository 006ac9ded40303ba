/* Stand-in for EasyPermissions 1.x's FrameworkFragmentPermissionHelper: permission requests made through a fragment (android.app.Fragment). */
package pub.devrel.easypermissions.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.app.Fragment;

import pub.devrel.easypermissions.a.g;

public class FrameworkFragmentPermissionHelper extends g<Fragment> {

    public FrameworkFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @NonNull
    @Override
    public Context getContext() {
        return getHost().getActivity();
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public void showRequestPermissionRationale(String rationale, int positiveButton, int negativeButton,
                                               int requestCode, @NonNull String... perms) {
        RationaleDialogClickListener listener = new RationaleDialogClickListener(this, requestCode, perms);
        // This stub shows a plain non-cancelable AlertDialog on every call, whereas
        // EasyPermissions shows the rationale as a RationaleDialogFragment through the fragment
        // manager.
        new AlertDialog.Builder(getContext()).setCancelable(false).setMessage(rationale)
                .setPositiveButton(positiveButton, listener).setNegativeButton(negativeButton, listener).show();
    }
}
