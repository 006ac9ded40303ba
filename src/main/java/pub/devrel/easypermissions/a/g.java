package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import pub.devrel.easypermissions.helper.ActivityPermissionHelper;
import pub.devrel.easypermissions.helper.AppCompatActivityPermissionHelper;
import pub.devrel.easypermissions.helper.FrameworkFragmentPermissionHelper;
import pub.devrel.easypermissions.helper.LowApiPermissionsHelper;
import pub.devrel.easypermissions.helper.SupportFragmentPermissionHelper;

/**
 * Helper class to make permission requests across various component types agnostic.
 */
public abstract class g<T> {

    /**Host object.*/
    private T a;

    /**
     * @param host Activity or Fragment host.
     */
    public g(@NonNull T host) {
        this.a = host;
    }

    @NonNull
    public abstract Context getContext();

    /**
     * Return host activity object or Fragment object, must be subclasses of {@link Activity} or
     * {@link Fragment} or {@link android.support.v4.app.Fragment}
     */
    @NonNull
    public T getHost() {
        return a;
    }

    /**
     * If shouldShowRequestPermissionRationale holds for any of perms, the notice overload runs with every permission and the
     * three notice arguments. Otherwise the plain request overload runs and the notice arguments
     * are dropped.
     */
    public void requestPermissions(String noticeStr, int positiveStr, int negativeStr,
                                              int requestCode, @NonNull String... perms) {
        if (shouldShowRationale(perms)){
            showRequestPermissionRationale(noticeStr , positiveStr ,negativeStr, requestCode, perms);
        }else{
            directRequestPermissions(requestCode, perms);
        }
    }

    public abstract void directRequestPermissions(int requestCode, @NonNull String... perms);

    public abstract void showRequestPermissionRationale(String noticeStr, int positiveStr, int negativeStr, int requestCode, @NonNull String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(@NonNull String perm);

    /**
     * Returns true if {@link #shouldShowRequestPermissionRationale(String)} holds for any of the given permissions.
     */
    public boolean shouldShowRationale(@NonNull String... perms) {
        // An empty perms array returns false, so requestPermissions then takes the plain request path.
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public static g newInstance(@NonNull Activity activity) {
        // Below API 23, LowApiPermissionsHelper is returned for every Activity, whether or not it is an
        // AppCompatActivity. The AppCompatActivity test must come before the fallback, or
        // ActivityPermissionHelper would take every activity.
        if    (Build.VERSION.SDK_INT < 23){
            return new LowApiPermissionsHelper(activity);
        }else if (activity instanceof  AppCompatActivity){
            return new AppCompatActivityPermissionHelper((AppCompatActivity) activity);
        } else {
            return new ActivityPermissionHelper(activity);
        }
    }

    public static g newInstance(@NonNull Fragment fragment) {
        // The same version split applies as for activities: LowApiPermissionsHelper below API 23,
        // otherwise FrameworkFragmentPermissionHelper.
        if    (Build.VERSION.SDK_INT < 23){
            return new LowApiPermissionsHelper(fragment);
        }else{
            return new FrameworkFragmentPermissionHelper(fragment);
        }
    }


    public static g newInstance(@NonNull android.support.v4.app.Fragment fragment) {
        // The same version split applies to support-library fragments: LowApiPermissionsHelper below
        // API 23, otherwise SupportFragmentPermissionHelper.
        if    (Build.VERSION.SDK_INT < 23){
            return new LowApiPermissionsHelper(fragment);
        }else{
            return new SupportFragmentPermissionHelper(fragment);
        }
    }

}
