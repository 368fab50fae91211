package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * Job 15: each screen takes the stored language choice when it is created.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static Locale screenLocale(String language) {
        PreferenceUtils.putString(app(), "appConfigue", "language", language);
        return Robolectric.buildActivity(ActivityPlan.class).setup().get()
                .getResources().getConfiguration().locale;
    }

    private static String planTexts() {
        return AppTestSupport.texts(Robolectric.buildActivity(ActivityPlan.class).setup().get());
    }

    @Test
    public void storedChoiceSetsTheLocale() {
        Locale before = app().getResources().getConfiguration().locale;
        // None stored, or an unknown one, keeps the locale.
        assertEquals(before, screenLocale(""));
        assertEquals(before, screenLocale("fr"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, screenLocale("zh"));
        // A screen opened after the switch shows the texts of that language.
        assertTrue(planTexts().contains("预约"));
        assertEquals(Locale.ENGLISH, screenLocale("en"));
        assertTrue(planTexts().contains("Cleaning plans"));
    }
}
