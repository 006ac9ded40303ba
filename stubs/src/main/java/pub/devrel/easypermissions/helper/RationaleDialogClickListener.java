/* Stand-in for EasyPermissions 1.x's RationaleDialogClickListener: the rationale dialog's buttons. */
package pub.devrel.easypermissions.helper;

import android.content.DialogInterface;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.a.g;

public class RationaleDialogClickListener implements DialogInterface.OnClickListener {

    private final g helper;
    private final int requestCode;
    private final String[] perms;

    /**
     * This stub takes the helper, request code and permissions directly, unlike the library's
     * listener, which builds them from its rationale dialog and that dialog's config.
     */
    public RationaleDialogClickListener(g helper, int requestCode, String... perms) {
        this.helper = helper;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            helper.directRequestPermissions(requestCode, perms);
        } else if (helper.getHost() instanceof EasyPermissions.PermissionCallbacks) {
            ((EasyPermissions.PermissionCallbacks) helper.getHost()).onPermissionsDenied(requestCode, Arrays.asList(perms));
        }
    }
}
