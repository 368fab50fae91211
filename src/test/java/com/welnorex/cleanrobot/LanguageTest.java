package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;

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

    @Test
    public void storedChoiceSetsTheLocale() {
        Locale before = app().getResources().getConfiguration().locale;
        // None stored, or an unknown one, keeps the locale.
        assertEquals(before, screenLocale(""));
        assertEquals(before, screenLocale("fr"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, screenLocale("zh"));
        assertEquals(Locale.ENGLISH, screenLocale("en"));
    }
}
