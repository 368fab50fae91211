/*
 * Exercises the device list screen from a bound robot through to logout. The robot appears in the
 * grid with its alias and model picture, and a tap stores it in AppCache and opens the home
 * screen. The list is rebuilt from its cache file after BridgeService.devices is emptied. Logout
 * clears the stored user, opens the welcome screen and finishes the list. BridgeService.devices is
 * shared static state, so the robot is added before the activity is built.
 */
package com.welnorex.cleanrobot.ui.device_list;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static com.welnorex.cleanrobot.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.ui.home.ActivityHomeNew;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: the bound robots in a grid, opening one, the list kept across processes, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void showsOpensKeepsAndLogsOut() {
        Device device = AppTestSupport.bindRobot();
        BridgeService.devices.add(device);
        ActivityDeviceList list = Robolectric.buildActivity(ActivityDeviceList.class).setup().get();
        // Pending main-looper work is run before grid child 0 is read.
        AppTestSupport.idle();
        GridView grid = list.findViewById(R.id.device_list_grid);
        TextView name = grid.getChildAt(0).findViewById(R.id.dev_type_tv_device_name);
        assertEquals(device.getAlias(), name.getText().toString());
        assertEquals(R.drawable.device_img100, picture(grid));

        // Clicks cell 0 through the GridView so the item-click listener runs with position 0; the
        // checks that follow expect did, devId and alias in AppCache to all come from that one
        // device.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(device.getDevid(), AppCache.did);
        assertEquals(device.getDevid(), AppCache.devId);
        assertEquals(device.getAlias(), AppCache.alias);
        assertEquals(ActivityHomeNew.class.getName(), nextStarted().getComponent().getClassName());

        // A new process: the cache file brings the robot back.
        BridgeService.devices.clear();
        // Building the activity refills BridgeService.devices during setup, which is why index 0
        // can be checked before idling; the idle then lets the grid show the robot.
        list = Robolectric.buildActivity(ActivityDeviceList.class).setup().get();
        assertEquals(device.getAlias(), ((Device) BridgeService.devices.get(0)).getAlias());
        AppTestSupport.idle();
        assertEquals(R.drawable.device_img100, picture(list.findViewById(R.id.device_list_grid)));

        // A user is stored first so that logout's clearing of it shows up as the empty string
        // checked below.
        PreferenceUtils.putString(app(), "user_info", "user", "{\"uid\":7}");
        list.findViewById(R.id.device_list_logout).performClick();
        AppTestSupport.idle();
        assertEquals(ActivityWelcome.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", PreferenceUtils.getString(app(), "user_info", "user"));
        assertTrue(list.isFinishing());
    }

    /** The model picture that a bound robot's cell shows: the stand-in robot is model 1. */
    private static int picture(GridView grid) {
        // Only cell 0 is read, since this test binds a single robot.
        ImageView icon = grid.getChildAt(0).findViewById(R.id.dev_type_iv_device_img);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
