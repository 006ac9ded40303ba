package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.entity.request.VerifyOrCodeLoginRequest;
import sjz.zhht.ipark.android.entity.response.entity.LoginRespEntity;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.util.AppUtils;

import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

/** What the month-ticket tests share: a logged-in demo user, and reading lists as a user sees them. */
final class TicketTests {

    static final String PHONE = "13800000000";

    private TicketTests() {
    }

    /** Logs the seed's demo user in with its password and keeps the session, as the login screen does. */
    static void logIn() {
        VerifyOrCodeLoginRequest request = new VerifyOrCodeLoginRequest();
        request.phoneNumber = PHONE;
        request.password = "a123456";
        try {
            LoginRespEntity user = IparkApplication.getInstance().getAppComponent().passwordLogin(request)
                    .execute().body().data.AppUserVO;
            SessionStore.saveToken(RuntimeEnvironment.getApplication(), user.token);
            SessionStore.savePhone(RuntimeEnvironment.getApplication(), user.phoneNumber);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppUtils.setGuideShown(RuntimeEnvironment.getApplication(), true);
    }

    /** A tap, then the main looper runs (a tap blocks the next one until the looper has run). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list at a position, once the server's answer has arrived and the list is laid out. */
    static View row(RecyclerView list, int position) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a row's text views, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
