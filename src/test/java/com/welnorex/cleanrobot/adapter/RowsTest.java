/*
 * Builds three adapters directly on the context of a set-up ActivityPlan and inspects the views
 * their getView returns, using Gson to turn lenient JSON into the beans. Each check reads a view's
 * text, its checked state or the resource ID its drawable came from.
 */
package com.welnorex.cleanrobot.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.bean.HistoryMapInfo;
import com.welnorex.cleanrobot.bean.ModeInfo;
import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 17: the rows that no screen of the code shows yet, built on a screen's context.
 */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    private Activity screen;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        screen = Robolectric.buildActivity(ActivityPlan.class).setup().get();
    }

    private static <T> T bean(String json, Class<T> type) {
        return new com.google.gson.Gson().fromJson(json, type);
    }

    /**
     * The JSON uses the bean's field names; the test passes minutes as cleanRate.
     */
    private static HistoryMapInfo record(long begin, int area, int minutes) {
        return bean("{beginTime:" + begin + ",totalArea:" + area + ",cleanRate:" + minutes + "}",
                HistoryMapInfo.class);
    }

    @SafeVarargs
    private static <T> ArrayList<T> rows(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyRowSumsItsRecords() {
        HistoryAdapter adapter = new HistoryAdapter(screen);
        // Noon UTC on 2024-06-15.
        adapter.items.add(rows(record(1718452800L, 30, 10), record(1718460000L, 20, 25)));
        // Each entry of items is one row, a list of records; this second row has a single record.
        adapter.items.add(rows(record(1718452800L, 1234, 60)));
        View row = adapter.getView(0, null, null);
        assertEquals("06-15", text(row, R.id.history_clean_date));
        // Row 0 adds its areas, 30 + 20 = 50, and shows 50 / 100 = 0.5 with one decimal.
        assertEquals("0.5m", text(row, R.id.history_clean_area));
        // Minutes are added the same way: 10 + 25 = 35.
        assertEquals("35min", text(row, R.id.history_clean_time));
        // 1234 / 100 = 12.34, shown as 12.3.
        assertEquals("12.3m", text(adapter.getView(1, null, null), R.id.history_clean_area));
    }

    @Test
    public void cleanModeIconFollowsEnable() {
        String json = "{enableImageResId:" + R.drawable.icon_agree + ",disableImageResId:"
                + R.drawable.icon_agree_disable + ",textResId:" + R.string.repeat + ",enable:";
        // Both modes share the same resource IDs and differ only in enable.
        CleanModeAdapter adapter = new CleanModeAdapter(screen, Arrays.asList(
                bean(json + "true}", ModeInfo.class), bean(json + "false}", ModeInfo.class)));
        View row = adapter.getView(0, null, null);
        ImageView icon = row.findViewById(R.id.clean_mode_image);
        assertEquals(R.drawable.icon_agree, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A recycled row.
        assertSame(row, adapter.getView(1, row, null));
        // The same icon view now shows the disabled image, so getView resets the drawable on a
        // reused row.
        assertEquals(R.drawable.icon_agree_disable, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void weekBoxesSetAndClearBits() {
        // Seven names, one per box; index 2 starts checked.
        WeekSelectAdapter adapter = new WeekSelectAdapter(screen, "Su Mo Tu We Th Fr Sa".split(" "), rows(2));
        CheckBox[] boxes = new CheckBox[7];
        for (int i = 0; i < 7; i++) {
            boxes[i] = adapter.getView(i, null, null).findViewById(R.id.item_check);
            // Only box 2 is checked at first.
            assertEquals(i == 2, boxes[i].isChecked());
        }
        boxes[0].performClick();
        // Box i stands for bit 1 << i, so box 0 gives 1.
        assertEquals(1, adapter.checkedMask);
        boxes[3].performClick();
        // Box 3 adds 8: 1 | 8 = 9.
        assertEquals(9, adapter.checkedMask);
        boxes[0].performClick();
        // Clicking box 0 again clears bit 0: 9 - 1 = 8.
        assertEquals(8, adapter.checkedMask);
    }
}
