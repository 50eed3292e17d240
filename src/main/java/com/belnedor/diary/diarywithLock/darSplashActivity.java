/*
 * Splash screen that paints its background with the stored colour and initialises Mobile Ads. On
 * Android M and later it asks for camera permission and then read-storage permission, one after
 * the other, before the timed hand-off. Every answer to the camera request leads on to the storage
 * request, so a denial never stops startup. setContents waits two seconds on a background thread,
 * opens the lock screen if the pin lock is on or the main drawer screen otherwise, and then
 * finishes the splash.
 */
package com.belnedor.diary.diarywithLock;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class darSplashActivity extends ActivityManagePermission {
    private darSessionManager sessionManager;
    private RelativeLayout relateveLayoutContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_splash);
        sessionManager = new darSessionManager(this);
        relateveLayoutContainer = (RelativeLayout) findViewById(R.id.container);
        relateveLayoutContainer.setBackgroundColor(sessionManager.getBackgroundColor());
        MobileAds.initialize(getApplicationContext(), getString(R.string.Admob_id));
        askForCameraPermission();
    }

    private void askForCameraPermission() {
        // Below API 23, permissions are granted at install time, so the hand-off starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            setContents();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Granted, denied and forever-denied all continue to the storage request, so the
            // camera answer only affects what the app can do later.
            askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    askForGallaryPermission();
                }

                @Override
                public void permissionDenied() {
                    askForGallaryPermission();
                }

                @Override
                public void permissionForeverDenied() {
                    askForGallaryPermission();
                }
            });
        }
    }

    /**
     * Whatever the read-storage answer, the flow moves on to the next screen.
     */
    private void askForGallaryPermission() {
        askCompactPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                setContents();
            }

            @Override
            public void permissionDenied() {
                setContents();
            }

            @Override
            public void permissionForeverDenied() {
                setContents();
            }
        });
    }

    private void setContents() {
        // The two-second wait runs on its own thread so the main thread keeps drawing the splash;
        // an interrupted sleep is printed and the hand-off goes ahead.
        Thread splesh = new Thread() {
            public void run() {
                super.run();
                try {
                    sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent;
                // The pin-lock flag that darPinLockActivity sets to true decides whether the user
                // must pass darLockActivity first.
                if (sessionManager.getPinLock())
                    intent = new Intent(darSplashActivity.this, darLockActivity.class);
                else
                    intent = new Intent(darSplashActivity.this, darSlidingDrawerActivity.class);

                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return to it.
                finish();
            }
        };

        splesh.start();
    }
}
