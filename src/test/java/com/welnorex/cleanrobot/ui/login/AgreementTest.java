/*
 * Checks the two legal pages. Clicking the protocol and privacy spans in the welcome screen's
 * agreement text starts ActivityProtocol and ActivityPrivacyPolicy. The privacy page loads the
 * Chinese or the English asset HTML, depending on the stored language.
 */
package com.welnorex.cleanrobot.ui.login;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static com.welnorex.cleanrobot.AppTestSupport.assertNextScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the agreement and the privacy policy, opened from the login page's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    @Test
    public void agreementTextAndSpansOpenTheirScreens() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        AppTestSupport.idle();
        TextView text = welcome.findViewById(R.id.tv_sure_protocol);
        Spanned spans = (Spanned) text.getText();
        // Calls the first ProtocolSpan's onClick directly with the TextView, instead of locating
        // the span by a touch position.
        spans.getSpans(0, spans.length(), ProtocolSpan.class)[0].onClick(text);
        assertNextScreen(ActivityProtocol.class);
        spans.getSpans(0, spans.length(), PrivacyPolicySpan.class)[0].onClick(text);
        assertNextScreen(ActivityPrivacyPolicy.class);
    }

    /**
     * Stores the language, builds the policy screen and returns the URL its WebView was last asked
     * to load, read from Robolectric's WebView shadow.
     */
    private static String privacyPage(String language) {
        PreferenceUtils.putString(app(), "appConfigue", "language", language);
        ActivityPrivacyPolicy screen = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void privacyPolicyPageFollowsTheStoredLanguage() {
        // zh maps to userPrivacy.html and en to userPrivacy_en.html; each call builds a fresh
        // screen, so the second sees only the second preference.
        assertEquals("file:///android_asset/protocol/userPrivacy.html", privacyPage("zh"));
        assertEquals("file:///android_asset/protocol/userPrivacy_en.html", privacyPage("en"));
    }
}
