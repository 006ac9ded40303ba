package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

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
    public abstract Context b();

    /**
     * Return host activity object or Fragment object, must be subclasses of {@link Activity} or
     * {@link Fragment} or {@link android.support.v4.app.Fragment}
     */
    @NonNull
    public T c() {
        return a;
    }

    /**
     * If a(String) holds for any of perms, the notice overload runs with every permission and the
     * three notice arguments. Otherwise the plain request overload runs and the notice arguments
     * are dropped.
     */
    public void b(String noticeStr, int positiveStr, int negativeStr,
                                              int requestCode, @NonNull String... perms) {
        if (a(perms)){
            a(noticeStr , positiveStr ,negativeStr, requestCode, perms);
        }else{
            a(requestCode, perms);
        }
    }

    public abstract void a(int requestCode, @NonNull String... perms);

    public abstract void a(String noticeStr, int positiveStr, int negativeStr, int requestCode, @NonNull String... perms);

    public abstract boolean a(@NonNull String perm);

    /**
     * Returns true if {@link #a(String)} holds for any of the given permissions.
     */
    public boolean a(@NonNull String... perms) {
        // An empty perms array returns false, so b(...) then takes the plain request path.
        for (String perm : perms) {
            if (a(perm)) {
                return true;
            }
        }
        return false;
    }

    public static g a(@NonNull Activity activity) {
        // Below API 23, f is returned for every Activity, whether or not it is an
        // AppCompatActivity. The AppCompatActivity test must come before the fallback, or a_2
        // would take every activity.
        if    (Build.VERSION.SDK_INT < 23){
            return new f(activity);
        }else if (activity instanceof  AppCompatActivity){
            return new b_2((AppCompatActivity) activity);
        } else {
            return new a_2(activity);
        }
    }

    public static g a(@NonNull Fragment fragment) {
        // The same version split applies as for activities: f below API 23, otherwise e.
        if    (Build.VERSION.SDK_INT < 23){
            return new f(fragment);
        }else{
            return new e(fragment);
        }
    }


    public static g a(@NonNull android.support.v4.app.Fragment fragment) {
        // The same version split applies to support-library fragments: f below API 23, otherwise
        // h.
        if    (Build.VERSION.SDK_INT < 23){
            return new f(fragment);
        }else{
            return new h(fragment);
        }
    }

}
