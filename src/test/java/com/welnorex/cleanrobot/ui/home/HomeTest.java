/*
 * Opens the home screen for a bound robot named through AppCache and checks three things: its
 * alias, the robot settings the screen stores in the cleanRobot preferences after the 3022 answer,
 * and that the plan button starts ActivityPlan. AppCache.did and alias are set before the activity
 * is built, so they are in place during setup.
 */
package com.welnorex.cleanrobot.ui.home;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.utils.AppCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: a robot's home shows it, stores its settings (3022) and opens the plans.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void showsRobotStoresSettingsOpensPlans() {
        Device device = AppTestSupport.bindRobot();
        AppCache.did = device.getDevid();
        AppCache.alias = device.getAlias();
        ActivityHomeNew home = Robolectric.buildActivity(ActivityHomeNew.class).setup().get();
        TextView alias = home.findViewById(R.id.home_tv_alias);
        assertEquals(device.getAlias(), alias.getText().toString());

        SharedPreferences robot = app().getSharedPreferences("cleanRobot", Context.MODE_PRIVATE);
        // The settings arrive asynchronously, so the test polls for up to 5000 ms until the
        // forceupgrade key exists; 5, 1 and 1.0.0 are the volume, voiceMode and systemVersion that
        // every new Robot gets in NativeCaller.
        AppTestSupport.idleUntil(() -> robot.contains("forceupgrade"), 5000);
        assertEquals(5, robot.getInt("volume", -1));
        assertEquals(1, robot.getInt("voiceMode", -1));
        assertEquals("1.0.0", robot.getString("systemVersion", null));

        home.findViewById(R.id.home_btn_plan).performClick();
        assertEquals(ActivityPlan.class.getName(),
                AppTestSupport.nextStarted().getComponent().getClassName());
    }
}
