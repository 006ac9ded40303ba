/*
 * Exercises adding a car through the add screen's own plate keyboard. A plate is typed, confirmed
 * in a dialog, and then looked for in the My cars list and on the server through serverCars;
 * refusals are checked through toasts, a tip dialog or the add-failed page. AddCarActivity is
 * opened either from My cars or directly with AppNavigator.openAddCar and a CarListVo. The tests
 * expect a different ending depending on that CarListVo's hasMore flag: a return to the list when
 * false, MainActivity when true. The helpers find keys by their labels, so they depend on the
 * keyboard's texts rather than on ids.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sjz.zhht.ipark.android.AppTestSupport.launch;
import static sjz.zhht.ipark.android.AppTestSupport.logInNewUser;
import static sjz.zhht.ipark.android.AppTestSupport.nextStartedActivity;
import static sjz.zhht.ipark.android.AppTestSupport.serverCars;
import static sjz.zhht.ipark.android.AppTestSupport.tap;
import static sjz.zhht.ipark.android.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class AddCarActivityTest {

    @Test
    public void aCarAddedFromMyCarsShowsInTheList() throws Exception {
        logInNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the Mine tab and flushing the fragment transaction makes the car entry present
        // before it is tapped.
        main.mNavigation.setSelectedItemId(R.id.navigation_mine);
        main.getSupportFragmentManager().executePendingTransactions();
        tap(main.findViewById(R.id.cl_person_car));
        final MyCarActivity cars = launch(nextStartedActivity());
        // A new user has no cars, so the list is expected to settle on its empty state.
        waitFor(() -> cars.llEmpty.getVisibility() == View.VISIBLE);

        tap(cars.btnBindCar);
        Intent intent = nextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), intent.getComponent().getClassName());
        final AddCarActivity add = launch(intent);
        // Typing starts at the second box, after the preset first character, so the keys B60001
        // give the seven-character plate 冀B60001.
        typePlate(add, "B", "6", "0", "0", "0", "1");
        tap(add.btnSure);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("冀B60001", ((TextView) confirm.findViewById(R.id.tv_platenumber)).getText().toString());
        assertEquals("蓝牌", ((TextView) confirm.findViewById(R.id.tv_car_color)).getText().toString());
        // one pair of buttons: the older screen's pair in the same layout stays hidden
        assertEquals(View.GONE, confirm.findViewById(R.id.confirm).getVisibility());
        tap(confirm.findViewById(R.id.dialog_sure_text));

        // A successful add both finishes the add screen and refreshes the list, which switches
        // from the empty view to the content view.
        waitFor(() -> add.isFinishing() && cars.llContent.getVisibility() == View.VISIBLE);
        assertEquals("冀B60001", ((TextView) cars.mRecyclerview.getChildAt(0).findViewById(R.id.tv_bind_car_num)).getText().toString());
        List<CarEntity> onServer = serverCars();
        assertEquals("冀B60001", onServer.get(0).plateNumber);
        // A blue plate is stored with plateColor 0; the new-energy test below expects 2.
        assertEquals(0, onServer.get(0).plateColor);
    }

    @Test
    public void theFirstCarAfterSmsLoginLeadsOnToTheMainScreen() throws Exception {
        logInNewUser();
        // what the SMS login does for a user without cars
        CarListVo vo = new CarListVo();
        // With hasMore set to true, a confirmed add is expected to open MainActivity rather than
        // just close.
        vo.cars = new ArrayList<>();
        vo.hasMore = true;
        AppNavigator.openAddCar(vo);
        final AddCarActivity add = launch(nextStartedActivity());

        // Choosing new energy shows an eighth box, so seven keys after the first box give
        // 冀BD00002.
        tap(add.findViewById(R.id.rb_car_new_energy));
        assertEquals(View.VISIBLE, add.tvLicenseInput8.getVisibility());
        typePlate(add, "B", "D", "0", "0", "0", "0", "2");
        tap(add.btnSure);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("冀BD00002", ((TextView) confirm.findViewById(R.id.tv_platenumber)).getText().toString());
        assertEquals("新能源", ((TextView) confirm.findViewById(R.id.tv_car_color)).getText().toString());
        tap(confirm.findViewById(R.id.dialog_sure_text));

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
        assertEquals(2, serverCars().get(0).plateColor);
    }

    @Test
    public void aShortOrEmptyPlateIsRefusedWithItsMessage() throws Exception {
        logInNewUser();
        AddCarActivity add = openFromMyCars(new ArrayList<CarEntity>());
        // Opening the first box and deleting its preset character leaves the plate empty, so
        // submitting shows the empty-plate toast.
        tap(add.tvLicenseInput1);
        tap(add.keyboardDialog.cityDeleteButton);
        tap(add.btnSure);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        tap(add.tvLicenseInput1);
        // Refilling the first box and adding only two characters gives a three-character plate. It
        // is refused as too short, the screen stays open and nothing reaches the server.
        press(add.keyboardDialog.cityKeyboardLayout, "冀");
        press(add.keyboardDialog.letterKeyboardLayout, "C", "1");
        tap(add.btnSure);
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(serverCars().isEmpty());
    }

    @Test
    public void aCarAlreadyInTheListIsNotAddedTwice() throws Exception {
        logInNewUser();
        CarEntity car = new CarEntity();
        car.plateNumber = "冀C70001";
        List<CarEntity> cars = new ArrayList<>();
        cars.add(car);
        AddCarActivity add = openFromMyCars(cars);
        // The typed plate equals the one in the list handed to the screen, so the tip dialog
        // appears instead of the confirmation, and its OK button closes the screen.
        typePlate(add, "C", "7", "0", "0", "0", "1");
        tap(add.btnSure);

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("该车辆已添加", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        tap(tip.findViewById(R.id.dialog_sure_text));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aPlateBoundByAnotherUserOpensTheAddFailedPage() throws Exception {
        logInNewUser();
        AddCarActivity first = openFromMyCars(new ArrayList<CarEntity>());
        addPlate(first, "D", "8", "0", "0", "0", "1");
        waitFor(first::isFinishing);

        // A second new user tries the plate the first one already bound. The failure page opens
        // over the add screen, which stays open.
        logInNewUser();
        AddCarActivity add = openFromMyCars(new ArrayList<CarEntity>());
        addPlate(add, "D", "8", "0", "0", "0", "1");
        Intent error = nextStartedActivity();
        assertEquals(AddCarErrorActivity.class.getName(), error.getComponent().getClassName());
        assertFalse(add.isFinishing());
        assertTrue(serverCars().isEmpty());

        // "add again" closes the failed page and the add screen is there again
        AddCarErrorActivity page = launch(error);
        tap(page.findViewById(R.id.tv_add_again));
        assertTrue(page.isFinishing());
    }

    /** The add screen as My cars opens it with its list. */
    private static AddCarActivity openFromMyCars(List<CarEntity> cars) {
        CarListVo vo = new CarListVo();
        vo.cars = cars;
        vo.hasMore = false;
        AppNavigator.openAddCar(vo);
        return launch(nextStartedActivity());
    }

    /**
     * Types the plate, submits it and accepts the confirmation dialog in one go.
     */
    private static void addPlate(AddCarActivity add, String... keys) {
        typePlate(add, keys);
        tap(add.btnSure);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_text));
    }

    /** Taps the second box and types on the letter keyboard (the first box holds 冀). */
    private static void typePlate(AddCarActivity add, String... keys) {
        // The letter popup must be showing after the tap, or the key presses that follow would go
        // to a hidden keyboard.
        tap(add.tvLicenseInput2);
        assertTrue(add.keyboardDialog.letterPopup.isShowing());
        press(add.keyboardDialog.letterKeyboardLayout, keys);
    }

    /** Presses the keys with these texts, one after another, on a plate keyboard. */
    private static void press(ViewGroup keyboard, String... keys) {
        for (String key : keys) {
            Button button = findKey(keyboard, key);
            if (button == null) {
                throw new AssertionError("no key " + key);
            }
            tap(button);
        }
    }

    /**
     * Searches nested layouts depth first for the first Button whose label equals the text. It
     * returns null when nothing matches, which press turns into an assertion error naming the key.
     */
    private static Button findKey(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findKey((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
