/*
 * Opens ActivityPlan over two plans written to the cache file it reads. Then checks each row's
 * texts and icon, and what a click on a row's switch changes: the icon and text colour, the cached
 * enable value, a logged request and the stored firstPlan time. Every click is followed by
 * AppTestSupport.idle, so the work the click posts has run before the checks. Requests are matched
 * in the Robolectric log by prefix.
 */
package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.bean.PlanTime;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.CacheUtils;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Job 12: ActivityPlan lists the cached plans; a row's switch turns one on or off.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    private ListView list;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.startBridge();
        // devId 7 comes back as the first value of each logged request below.
        AppCache.devId = 7;
        ArrayList<PlanTime> plans = new ArrayList<>();
        // Plan 1 is on and repeats on weekday mask 127; day_time 510 minutes is 08:30.
        plans.add(plan(1, 1, 1, 510, 127));
        // Plan 2 is off, does not repeat and runs at 1230 minutes, 20:30, on weekday mask 3.
        plans.add(plan(2, 0, 0, 1230, 3));
        // Saved before the screen is built, because the screen reads the file while it is set up.
        CacheUtils.saveObject(plans, app(), "planTimeFile");
        list = Robolectric.buildActivity(ActivityPlan.class).setup().get().findViewById(R.id.plan_list);
    }

    /**
     * Gson accepts the unquoted keys here, so fields are set by their serialised names.
     */
    static PlanTime plan(int id, int enable, int repeat, int dayTime, int weekday) {
        return new com.google.gson.Gson().fromJson(String.format("{orderid:%d,enable:%d,repeat:%d,day_time:%d,weekday:%d}",
                id, enable, repeat, dayTime, weekday), PlanTime.class);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int icon(int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.list_switchButton);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void click(int row) {
        list.getChildAt(row).findViewById(R.id.list_switchButton).performClick();
        AppTestSupport.idle();
    }

    private static int enable(int row) {
        // Reads the plan list back from the cache file, so it shows what the switch stored rather
        // than what the row displays.
        return ((PlanTime) ((ArrayList) CacheUtils.readObject(app(), "planTimeFile")).get(row)).getEnable();
    }

    private static String firstPlan() {
        return PreferenceUtils.getString(app(), "cleanRobot", "firstPlan");
    }

    @Test
    public void rowsShowPlansAndSwitchTurnsOneOn() {
        // Mask 127 with repeat 1 shows the daily text.
        assertEquals(app().getString(R.string.plan_daily), text(0, R.id.list_item_tv_repeat));
        // Repeat 0 shows the plan text, a comma, then one name per set bit: mask 3 gives week_7
        // for bit 0 and week_1 for bit 1.
        assertEquals(app().getString(R.string.clean_model_plan) + "," + app().getString(R.string.week_7)
                + app().getString(R.string.week_1), text(1, R.id.list_item_tv_repeat));
        // 1230 minutes: 1230 / 60 = 20 hours and 1230 % 60 = 30 minutes.
        assertEquals("20:30", text(1, R.id.list_item_tv_time));
        assertEquals(R.drawable.icon_black_no_press, icon(1));

        click(1);
        assertEquals(R.drawable.icon_black_pressed, icon(1));
        TextView time = list.getChildAt(1).findViewById(R.id.list_item_tv_time);
        assertEquals(app().getColor(R.color.color_text_show), time.getCurrentTextColor());
        assertEquals(1, enable(1));
        // The request holds devId 7, plan id 2, the new enable flag true, the repeat flag false,
        // day_time 1230 and mask 3.
        assertTrue(logged("sendRequest 3018 [7, 2, true, false, 1230, 3]"));
        // firstPlan is the time of the first enabled row, plan 1 at 510 minutes, not the time of
        // the plan just switched.
        assertEquals("08:30", firstPlan());
    }

    /** firstPlan is the first enabled plan's time, or "" for none. */
    @Test
    public void firstPlanFollowsFirstEnabledPlan() {
        click(1);
        click(0);
        assertEquals(R.drawable.icon_black_no_press, icon(0));
        assertEquals(0, enable(0));
        // Plan 1's request carries enable false and, since it repeats, true.
        assertTrue(logged("sendRequest 3018 [7, 1, false, true, 510, 127]"));
        // Plan 1 is off now, so the first enabled plan is plan 2 at 20:30.
        assertEquals("20:30", firstPlan());
        click(1);
        assertEquals("", firstPlan());
    }

    @Test
    public void offlineSwitchOnlyToasts() {
        // Sets the native network status to -1, the value NetChangeTest sees reported when there
        // is no active network.
        NativeCaller.SetNetStatus(-1, "", "0.0.0.0");
        click(0);
        assertEquals(app().getString(R.string.please_check_net), ShadowToast.getTextOfLatestToast());
        // The row keeps its on icon and the cache keeps enable 1, so nothing changes while
        // offline.
        assertEquals(R.drawable.icon_black_pressed, icon(0));
        assertEquals(1, enable(0));
        assertFalse(logged("sendRequest 3018"));
        // No switch went through, so firstPlan was never written and reads as empty.
        assertEquals("", firstPlan());
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(text));
    }
}
