package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.texts;

import android.app.Activity;
import android.content.Intent;

import com.welnorex.cleanrobot.application.RobotApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher screen,
 * then BridgeService, then the screen that LaunchTask opens. Prints each screen with its texts.
 * Run with: mvn -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        AppTestSupport.reset();
        RobotApplication.launchState = -1;
        Intent launcher = AppTestSupport.app().getPackageManager()
                .getLaunchIntentForPackage(AppTestSupport.app().getPackageName());
        System.out.println("== " + launcher.getComponent().getShortClassName() + " (launcher)");
        Intent next = StartTest.launch();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTestSupport.idle();
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(texts(screen));
    }
}
