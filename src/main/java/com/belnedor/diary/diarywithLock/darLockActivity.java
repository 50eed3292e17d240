/*
 * Lock screen that must be passed to reach darSlidingDrawerActivity: the typed code is compared
 * with the password stored by darSessionManager. The forgot-code button, when a network is
 * available, runs SendMailTask. That task emails the stored code to the saved address on a
 * background thread and reports the result in a toast. The background and button colours follow
 * the colour chosen in the session.
 */
package com.belnedor.diary.diarywithLock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnedor.diary.diarywithLock.utils.GMailSender;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

public class darLockActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText pinCodeEditText;
    private TextView unlockButton, forgetPasswordButton;
    private darSessionManager sessionManager;
    private LinearLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_lock);
        setContents();


    }

    private void setContents() {
        sessionManager = new darSessionManager(darLockActivity.this);
        container = (LinearLayout) findViewById(R.id.container);
        container.setBackgroundColor(sessionManager.getBackgroundColor());
        pinCodeEditText = (EditText) findViewById(R.id.pinCodeEditText);
        unlockButton = (TextView) findViewById(R.id.unlockButton);
        // Both buttons use a darkened shade of the background colour so they stand out against it.
        unlockButton.setBackgroundColor(darGlobal.darkenColor(sessionManager.getBackgroundColor()));
        unlockButton.setOnClickListener(this);
        forgetPasswordButton = (TextView) findViewById(R.id.forgetPasswordButton);
        forgetPasswordButton.setBackgroundColor(darGlobal.darkenColor(sessionManager.getBackgroundColor()));
        forgetPasswordButton.setOnClickListener(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unlockButton) {
            if (isValidData()) {
                Intent intent = new Intent(darLockActivity.this, darSlidingDrawerActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing here keeps Back on the main screen from returning to the lock screen.
                finish();
            }
        } else if (v.getId() == R.id.forgetPasswordButton) {
            // With no connection the button does nothing and shows no message.
            if (isOnline()) {
                new SendMailTask(darLockActivity.this).execute();
            }
        }
    }


    private boolean isValidData() {
        // The input must be non-empty and match the stored password exactly, case included; any
        // other input leaves the user here with an error on the field.
        if (!pinCodeEditText.getText().toString().isEmpty() && pinCodeEditText.getText().toString().equals(sessionManager.getPassword())) {
            return true;
        } else {
            pinCodeEditText.setError("Invalid security code, please try again");
            return false;
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

    /**
     * An inner, non-static class, so doInBackground can read the activity's sessionManager for the
     * code and the address.
     */
    class SendMailTask extends AsyncTask<Void, Void, Void> {
        private final ProgressDialog progressDialog;
        /**
         * Records a failure from the worker thread so onPostExecute, on the UI thread, can choose
         * the toast text.
         */
        private Exception sendError;

        public SendMailTask(darLockActivity activity) {
            progressDialog = new ProgressDialog(activity);
        }

        // can use UI thread here
        protected void onPreExecute() {
            this.progressDialog.setMessage("Sending Message ... ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits on the spinner until the send finishes.
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        // automatically done on worker thread (separate from UI thread)
        protected Void doInBackground(final Void... args) {
            GMailSender sender = new GMailSender("sender@mail.example", System.getProperty("mail.smtp.password"));
            try {

                // The subject is fixed; the body carries the stored code, and the mail goes to the
                // email address saved in the session.
                sender.sendMail("Security code secret notes",
                        "code: " + sessionManager.getPassword(),
                        "sender@mail.example",
                        sessionManager.getEmail());

            } catch (Exception e) {
                // Any error is logged and recorded rather than thrown, so the task still completes
                // and onPostExecute always dismisses the dialog.
                Log.e("SendMail", e.getMessage(), e);
                sendError = e;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            this.progressDialog.dismiss();
            // Uses the application context, so the toast still shows if the activity has gone.
            Toast.makeText(getApplicationContext(), sendError == null ? "email Sent Successfully" : "email not sent, please try again", Toast.LENGTH_LONG).show();
        }
    }
}
