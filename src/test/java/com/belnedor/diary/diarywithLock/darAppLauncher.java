package com.belnedor.diary.diarywithLock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, not a test: runs the app under Robolectric as a phone would. It
 * starts darSplashActivity, grants its permission prompts, lets the two-second wait pass, starts
 * the screen the splash asked for and prints it. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class darAppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(darAppLauncher.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = startApp();
        TextView notesCount = (TextView) screen.findViewById(R.id.toolbar_notes_count);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Title: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Notes: " + (notesCount == null ? "-" : notesCount.getText()));
    }

    /**
     * Starts the app as its launcher does and returns the screen that the splash opens.
     */
    public static Activity startApp() throws InterruptedException {
        return startApp(true);
    }

    /**
     * As startApp(), with the storage prompt (the second) granted or refused.
     */
    public static Activity startApp(boolean grantStorage) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(darSplashActivity.class).setup().get();
        for (int prompt = 0; prompt < 2; prompt++) {
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            boolean grant = prompt == 0 || grantStorage;
            if (grant)
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
        // The permission prompts are started activities too: the screen is the one with a component.
        Intent intent = null;
        for (int wait = 0; wait < 50 && (intent == null || intent.getComponent() == null); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(splash).getNextStartedActivity();
            if (intent == null)
                Thread.sleep(100);
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
