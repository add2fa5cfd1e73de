/*
 * Exercises vehicle binding under Robolectric against the VehicleEndpoints state held by a
 * BackendStore. setUp issues a token, records that member's userId so the tests can read and seed
 * the state, and saves the token locally. Each test then either seeds vehicles with state.add or
 * adds them through the UI, and calls open, which reaches the bind screen through its route. add
 * walks one plate through the add screen and confirms the success dialog, while dialog and message
 * read the shared fragment tagged "CommonDialog". The assertions compare the screen's adapter with
 * the member's vehicle list in the state.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.vehiclebind;

import static com.velbevo.ccp.TestBackend.row;
import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.R;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.VehicleEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Vehicle binding: adding plates, the vehicle in use, unbinding and the three-vehicle limit. */
@RunWith(RobolectricTestRunner.class)
public class VehicleBindActivityTest {

    private BackendStore store;
    private VehicleEndpoints.State state;
    /**
     * userId keys state.of and state.add, so tests read and seed the same member's vehicles that
     * the screen shows.
     */
    private long userId;
    /**
     * The controller is kept so tests can pause and resume the bind screen; after each resume they
     * wait for the list to grow.
     */
    private ActivityController<VehicleBindActivity> controller;

    /** A logged-in member on the bind screen, opened by its route as the my page does. */
    @Before
    public void setUp() throws Exception {
        store = TestBackend.start();
        String token = store.issueToken("13800003333");
        userId = store.memberByToken(token).userId;
        state = store.area(VehicleEndpoints.State.class);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"userToken\":\"" + token + "\"}", RespSmsRegisterOrLogin.class));
    }

    private VehicleBindActivity open() {
        // A plain host activity is set up so the activity started by the route can be read from
        // its shadow.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/my/vehicle_bind").navigation();
        // The screen is built from the exact intent the route produced, so it receives whatever
        // the route put into it.
        controller = Robolectric.buildActivity(VehicleBindActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The common dialog activity shows, once it is up. */
    private static DialogFragment dialog(FragmentActivity activity) throws InterruptedException {
        // The dialog appears asynchronously, so the lookup is awaited before the cast.
        assertTrue(TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null));
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static String message(DialogFragment dialog) {
        // This reads the message through the dialog's own view tree, so it works only once the
        // dialog is showing.
        return ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Add screen from the bind screen's button: types plate, submits and confirms the result. */
    private void add(VehicleBindActivity bind, String plate) throws Exception {
        tap(bind.btnVehicle);
        Intent intent = shadowOf(bind).getNextStartedActivity();
        VehicleAddActivity add = Robolectric.buildActivity(VehicleAddActivity.class, intent).setup().get();
        // The test waits for the province prefix to load before typing. In the first test that
        // prefix is the 京 in the saved plate 京-B12345.
        assertTrue(TestBackend.await(() -> "京".contentEquals(add.tvProvinceAbb.getText())));
        add.etCarNum.getEditText().setText(plate);
        tap(add.findViewById(R.id.btn_vehicle));
        DialogFragment result = dialog(add);
        assertEquals("绑定成功", message(result));
        result.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the result dialog closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addingTwoPlatesBindsThemTheFirstInUse() throws Exception {
        VehicleBindActivity bind = open();
        // noVehicles is awaited because the first load of the list is asynchronous.
        assertTrue(TestBackend.await(() -> bind.noVehicles));

        tap(bind.btnVehicle);
        VehicleAddActivity add = Robolectric.buildActivity(VehicleAddActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        // For a member with no vehicles, the checkbox starts checked, and the first vehicle is
        // then saved as in use.
        assertTrue(add.cbVehicle.isChecked());
        add.etCarNum.getEditText().setText("B123");
        tap(add.findViewById(R.id.btn_vehicle));
        // A four-character plate fails the plate check, and only the toast appears.
        assertEquals("请输入正确车牌号", ShadowToast.getTextOfLatestToast());

        // The plate is typed in lowercase. The stored plate checked below reads 京-B12345, so the
        // letters end up upper-cased.
        add(bind, "b12345");
        // Pausing and then resuming is what the following size check waits on for the new row.
        controller.pause().resume();
        assertTrue(TestBackend.await(() -> bind.adapter.getData().size() == 1));
        add(bind, "C67890");
        controller.pause().resume();

        assertTrue(TestBackend.await(() -> bind.adapter.getData().size() == 2));
        List<VehicleEndpoints.Vehicle> vehicles = state.of(userId);
        assertEquals("京-B12345", vehicles.get(0).plate());
        assertEquals(VehicleEndpoints.IN_USE, vehicles.get(0).useStatus);
        // The second vehicle keeps status 1, not IN_USE, so only the first is in use.
        assertEquals(1, vehicles.get(1).useStatus);
        // The row splits the plate over two text views. Joined, they give 京C67890, without the
        // hyphen that plate() shows.
        assertEquals("京C67890", ((TextView) row(bind.rvVehicle, 1).findViewById(R.id.tv_vehicle_noPlate_1)).getText()
                + ((TextView) row(bind.rvVehicle, 1).findViewById(R.id.tv_vehicle_noPlate_2)).getText().toString());
    }

    @Test
    public void settingTheDefaultAndUnbindingChangeTheBoundList() throws Exception {
        // Seeding straight into the state skips the add screen; the province code strings are
        // passed as they stand.
        VehicleEndpoints.Vehicle first = state.add(userId, "26", "B12345", VehicleEndpoints.IN_USE);
        VehicleEndpoints.Vehicle second = state.add(userId, "26", "C67890", 1);
        VehicleBindActivity bind = open();
        assertTrue(TestBackend.await(() -> bind.adapter.getData().size() == 2));

        // Tapping the second row's default button makes that vehicle IN_USE and sets the first
        // back to 1, so exactly one vehicle is in use.
        row(bind.rvVehicle, 1).findViewById(R.id.radioBtn_default).performClick();
        assertTrue(TestBackend.await(() -> second.useStatus == VehicleEndpoints.IN_USE));
        assertEquals(1, first.useStatus);

        // Deleting row 0 unbinds the first vehicle, after which both the state and the adapter
        // hold only the second.
        row(bind.rvVehicle, 0).findViewById(R.id.tv_del_vehicle).performClick();
        assertTrue(TestBackend.await(() -> bind.adapter.getData().size() == 1));
        assertEquals(List.of(second), state.of(userId));
        assertEquals(second.bindId, bind.adapter.getData().get(0).getBindId());
    }

    @Test
    public void aFourthVehicleIsRefusedByTheLimitDialog() throws Exception {
        // Three vehicles seeded up front put the member at the limit before the screen opens.
        for (String plate : new String[] {"B11111", "B22222", "B33333"}) {
            state.add(userId, "01", plate, 1);
        }
        VehicleBindActivity bind = open();
        assertTrue(TestBackend.await(() -> bind.adapter.getData().size() == 3));

        tap(bind.btnVehicle);

        assertEquals("车辆信息已达上限，不能再添加车辆信息", message(dialog(bind)));
        // No add screen is started; the limit dialog alone answers the tap.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
