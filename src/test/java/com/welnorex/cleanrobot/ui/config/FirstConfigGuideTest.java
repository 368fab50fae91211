/*
 * Checks the first-configuration help screen. Clicking a section header shows its body and swaps
 * its arrow picture, and clicking again hides the body. The help pictures chosen depend on the
 * language stored under appConfigue/language. Each screen is built after that preference is
 * written, so the activity can read the language during setup.
 */
package com.welnorex.cleanrobot.ui.config;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10: the help screen's sections open and close, its pictures follow the language.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstConfigGuideTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /**
     * Returns the drawable resource id an ImageView's picture was created from, read through
     * Robolectric's drawable shadow, so pictures are compared by resource rather than by pixels.
     */
    private static int picture(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The language is stored first because the screen is built and set up in this same call, and
     * the assertions read its pictures right after.
     */
    private static Activity open(String language) {
        PreferenceUtils.putString(app(), "appConfigue", "language", language);
        return Robolectric.buildActivity(ActivityFirstConfigGuide.class).setup().get();
    }

    @Test
    public void sectionsToggleAndPicturesFollowLanguage() {
        Activity guide = open("zh");
        // Each row holds the header, body and arrow ids of one section; the loop runs the same
        // open-then-close check for sections 100 and 200.
        int[][] sections = {
                {R.id.first_config_rl_100, R.id.first_config_ll_100, R.id.config_iv_100},
                {R.id.first_config_rl_200, R.id.first_config_ll_200, R.id.config_iv_200}};
        for (int[] s : sections) {
            View header = guide.findViewById(s[0]);
            View body = guide.findViewById(s[1]);
            header.performClick();
            assertEquals(View.VISIBLE, body.getVisibility());
            assertEquals(R.drawable.down_arrow, picture(guide, s[2]));
            header.performClick();
            assertEquals(View.GONE, body.getVisibility());
            assertEquals(R.drawable.right_arrow, picture(guide, s[2]));
        }
        assertEquals(R.drawable.help_1_100_cn, picture(guide, R.id.img_first_100));
        assertEquals(R.drawable.help_4, picture(guide, R.id.img_four));

        // English swaps to help_1_100 and help_4_en, and the second picture is checked on
        // img_four_100 rather than on img_four.
        Activity english = open("en");
        assertEquals(R.drawable.help_1_100, picture(english, R.id.img_first_100));
        assertEquals(R.drawable.help_4_en, picture(english, R.id.img_four_100));
    }
}
