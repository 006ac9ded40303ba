package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import sjz.zhht.ipark.android.AppTestSupport;
import sjz.zhht.ipark.android.IparkApplication;
import sjz.zhht.ipark.android.entity.request.AddCarRequest;
import sjz.zhht.ipark.android.net.api.ApiService;
import sjz.zhht.ipark.android.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjz.zhht.ipark.android.AppTestSupport.settle;

/** What the month-ticket tests share: a logged-in user of their own, and reading lists as a user sees them. */
final class TicketTests {

    private static int users;

    private TicketTests() {
    }

    /**
     * Signs a new user in with an SMS code, as the code login screen does, and binds one car; the
     * stand-in server lives as long as the test run, so each test has a user of its own. Returns
     * the user's phone; the plate is plateOf(phone).
     */
    static String logIn() {
        String phone = String.format("1390%07d", ++users * 7919 % 10000000);
        ApiService api = IparkApplication.getInstance().getAppComponent();
        try {
            AppTestSupport.logIn(phone);
            AddCarRequest car = new AddCarRequest();
            car.plateNumber = plateOf(phone);
            car.plateColor = 1;
            assertEquals(0, api.addCar(car).execute().body().code);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppUtils.setGuideShown(RuntimeEnvironment.getApplication(), true);
        return phone;
    }

    static String plateOf(String phone) {
        return "冀B" + phone.substring(6);
    }

    /** A tap, then the main looper runs (a tap blocks the next one until the looper has run); only an enabled view takes one. */
    static void click(View view) {
        assertTrue("a disabled view takes no tap", view.isEnabled());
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
