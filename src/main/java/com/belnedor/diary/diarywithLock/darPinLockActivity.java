/*
 * Lets the user set a security code and an e-mail address, then switches the app lock on. onCreate
 * inflates the layout, and setContents wires up the toolbar, a banner ad and colours from
 * darSessionManager, and prefills both e-mail fields with the stored address. The save button runs
 * isValidData before anything is written. After a successful save, showDialog confirms and closes
 * the screen; the Up arrow closes it without saving.
 */
package com.belnedor.diary.diarywithLock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

public class darPinLockActivity extends AppCompatActivity {
    public static boolean isFromChangePassword;
    private LinearLayout container;
    private TextView saveButton;
    private EditText emailEditText, repeatEmailEditText, pinCodeEditText;
    private String password = "";
    private darSessionManager sessionManager;
    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_pin_lock);
        setContents();
    }

    private void setContents() {
        sessionManager = new darSessionManager(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran first;
        // called earlier, it would return null and these calls would throw.
        getSupportActionBar().setTitle(getString(R.string.security));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner's visibility follows the ad's state. It is shown only once an ad has loaded,
        // and hidden if loading fails or the ad is closed, so no empty banner slot takes up room.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        container = (LinearLayout) findViewById(R.id.container);
        // The container uses the stored background colour, and the save button uses a darkened
        // copy of that colour so it stands out against the container.
        container.setBackgroundColor(sessionManager.getBackgroundColor());
        saveButton = (TextView) findViewById(R.id.saveButton);
        saveButton.setBackgroundColor(darGlobal.darkenColor(sessionManager.getBackgroundColor()));
        repeatEmailEditText = (EditText) findViewById(R.id.repeatEmailEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        // Both fields get the stored address, so a user who keeps the same e-mail passes the match
        // check in isValidData without retyping it.
        emailEditText.setText(sessionManager.getEmail());
        repeatEmailEditText.setText(sessionManager.getEmail());
        pinCodeEditText = (EditText) findViewById(R.id.pinCodeEditText);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and e-mail are saved, and the lock turned on, only when the form is
                // valid. The confirmation dialog is shown only after that.
                if (isValidData()) {
                    sessionManager.savePassword(pinCodeEditText.getText().toString());
                    sessionManager.saveEmail(emailEditText.getText().toString());
                    sessionManager.savePinLock(true);
                    showDialog();
                }
            }
        });


    }

    /**
     * Shows a confirmation dialog after the settings are already stored; pressing Done finishes
     * the activity and returns to the previous screen.
     */
    private void showDialog() {


        new MaterialDialog.Builder(this)
                .title("Confirm operation")
                .content("Security code and e-mail successfully saved")

                .positiveText("Done")

                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The Up arrow only finishes the activity, so anything typed but not saved is dropped.
            case android.R.id.home:
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private boolean isValidData() {
        if (pinCodeEditText.getText().toString().isEmpty()) {
            pinCodeEditText.setError("You must enter the security code");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
            emailEditText.setError("Please enter a valid email address");
            return false;
        } else if (!repeatEmailEditText.getText().toString().equals(emailEditText.getText().toString())) {
            repeatEmailEditText.setError("Email does not match");
            return false;
        } else {
            return true;
        }

    }
}
