/*
 * Drives the car list reached from the Mine tab against the test server. One test logs in a new
 * user, binds a plate, opens the list and unbinds the row after the confirm; it then checks the
 * empty view and that the server holds no cars. The other test records the car as entered in a
 * park on the server first, and expects the unbind to be refused with a notice while the server
 * keeps the car. Both tests open the list through openMyCars and unbind through unbindFirstRow, so
 * the first child of the recycler view is the bound car.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sjz.zhht.ipark.android.R;

import static org.junit.Assert.assertEquals;
import static sjz.zhht.ipark.android.AppTestSupport.addCar;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.server;
import static sjz.zhht.ipark.android.AppTestSupport.serverCars;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    @Test
    public void myCarsFromMineListsTheCarAndUnbindsItAfterTheConfirm() throws Exception {
        logInNewUser();
        addCar("冀A7T001");
        // openMyCars returns only once the recycler view has at least one child, so getChildAt(0)
        // here is not null.
        final MyCarActivity cars = openMyCars();
        assertEquals("冀A7T001", ((TextView) cars.mRecyclerview.getChildAt(0).findViewById(R.id.tv_bind_car_num)).getText().toString());

        unbindFirstRow(cars);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("您确定要解除绑定吗？", message.getText().toString());
        // tv_right is the confirm dialog's button that goes ahead; the unbind then completes
        // asynchronously, hence the waitFor below rather than an immediate check.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));

        // Waiting on the empty view first means the reloaded list has come back, so the GONE check
        // on llContent reads settled state.
        waitFor(() -> cars.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cars.llContent.getVisibility());
        assertEquals(0, serverCars().size());
    }

    @Test
    public void aCarInAParkIsNotUnbound() throws Exception {
        String phone = logInNewUser().phoneNumber;
        addCar("冀A7T002");
        // Entering the bound plate into park "101" on the server is the condition under which this
        // test expects the unbind to be refused.
        server().enter(phone, "冀A7T002", "101");
        MyCarActivity cars = openMyCars();

        unbindFirstRow(cars);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));

        // The refusal is a second dialog; polling until the latest dialog has tv_dialog_message
        // tells it apart from the confirm dialog, which uses tv_message.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        Dialog arrear = ShadowDialog.getLatestDialog();
        assertEquals("您当前的车辆为在场状态\n不能解绑", ((TextView) arrear.findViewById(R.id.tv_dialog_message)).getText().toString());
        tap(arrear.findViewById(R.id.dialog_sure_text));
        // Closing the notice must leave the server unchanged, with the one car still bound.
        assertEquals(1, serverCars().size());
    }

    /** From the main screen's Mine tab to My cars, with the list loaded. */
    private static MyCarActivity openMyCars() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        // Selecting the Mine item swaps fragments by transaction; committing it now makes
        // cl_person_car exist for the tap.
        main.getSupportFragmentManager().executePendingTransactions();
        tap(main.findViewById(R.id.cl_person_car));
        Intent intent = nextStartedActivity();
        // Checking the target class before launching makes a wrong route fail here rather than
        // later as a cast error.
        assertEquals(MyCarActivity.class.getName(), intent.getComponent().getClassName());
        final MyCarActivity cars = launch(intent);
        waitFor(() -> cars.mRecyclerview.getChildCount() > 0);
        return cars;
    }

    /** Swipes the first row open and presses its delete button. */
    private static void unbindFirstRow(MyCarActivity cars) {
        View row = cars.mRecyclerview.getChildAt(0);
        ((SwipeLayout) row.findViewById(R.id.swipelayout)).open(false);
        tap(row.findViewById(R.id.iv_delete));
    }
}
