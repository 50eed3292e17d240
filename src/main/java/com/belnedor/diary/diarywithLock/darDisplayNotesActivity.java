/*
 * Shows the saved notes one per page in a swipeable pager, starting at the index passed in the
 * launching intent, and offers edit, share and delete from the toolbar menu. The notes come from
 * the static list held by darMyNotesFragment, and the static arrayPosition tracks which entry is
 * on screen; the page listener, the edit intent, sharing and deleting all read or update it.
 * onResume rebuilds the pager adapter from that list every time the activity returns, so changes
 * made in darEditNotesActivity show up on return. An interstitial ad is loaded at creation and
 * shown when leaving through the up arrow. A banner ad stays hidden until one actually loads.
 */
package com.belnedor.diary.diarywithLock;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belnedor.diary.diarywithLock.daradapter.darDisplayNotesPagerAdapter;
import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.darmodel.darNotesMaster;
import com.belnedor.diary.diarywithLock.fragment.darMyNotesFragment;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class darDisplayNotesActivity extends AppCompatActivity {
    private ViewPager notesPager;
    private darDisplayNotesPagerAdapter displayNotesPagerAdapter;
    private darSessionManager sessionManager;
    private darNotesData dbHelper;
    private Toolbar mToolbar;
    /**
     * Set to the current note just before sharing; shareMultipleImagesOrVideo reads its date,
     * title, description and images.
     */
    public static darNotesMaster shareNotesMaster;
    private Dialog shareOptionAlert;
    /**
     * The choice made in the share option dialog, reset to "Image" each time that dialog opens.
     */
    private String whatToShare;
    private AdView mAdView;
    /**
     * Index into darMyNotesFragment.notesMasterArrayList of the page on screen, kept in step by
     * onPageSelected and the delete handler and pushed back to the pager in onResume.
     */
    public static int arrayPosition;
    public static darNotesMaster mNotesData;
    private InterstitialAd interstitialAd;
    public static String AD_UNIT_ID;
    private Boolean intaddmob = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_display_pager);
        setContents();
    }

    private void setContents() {
        // The interstitial is requested here, well before the up arrow is pressed, so it has time
        // to load before onOptionsItemSelected shows it.
        AD_UNIT_ID = getString(R.string.Inter_ad_unit_id);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        dbHelper = new darNotesData(this);
        sessionManager = new darSessionManager(this);
        notesPager = (ViewPager) findViewById(R.id.notesPager);
        // Falls back to the first note when the intent has no "arrayPosition" extra; the index
        // must be valid for the static list or the get below throws.
        arrayPosition = getIntent().getIntExtra("arrayPosition", 0);
        darNotesMaster notesMaster = darMyNotesFragment.notesMasterArrayList.get(arrayPosition);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(notesMaster.getNotesTitle());
        setSupportActionBar(mToolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
        // The banner is made visible only once an ad loads, and hidden again if loading fails or
        // the ad is closed.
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
        notesPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeping arrayPosition in step here makes edit, share and delete act on the note
                // being viewed, not the one the activity opened with.
                arrayPosition = position;
                mToolbar.setTitle(darMyNotesFragment.notesMasterArrayList.get(position).getNotesTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first means a re-created menu never shows the edit items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.darmenu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Shows the interstitial loaded in setContents, then closes this screen.
                interstitialAd.show();
                finish();
                return true;
            case R.id.action_edit:
                Intent editIntent = new Intent(darDisplayNotesActivity.this, darEditNotesActivity.class);
                // The extra key here is "arrPosition", not the "arrayPosition" key this activity
                // reads, so the edit screen must read this exact key.
                editIntent.putExtra("arrPosition", arrayPosition);
                startActivity(editIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            case R.id.action_share:
                shareNotesMaster = darMyNotesFragment.notesMasterArrayList.get(arrayPosition);
                // A note with no attached images is shared as plain text; a note with any images
                // goes through the "Image" path, which attaches every one of them.
                int imagesVideoSize = darMyNotesFragment.notesMasterArrayList.get(arrayPosition).getImageMasterArrayList().size();
                if (imagesVideoSize == 0) {
                    shareMultipleImagesOrVideo("OnlyNotes");
                } else if (imagesVideoSize != 0) {
                    shareMultipleImagesOrVideo("Image");
                    darGlobal.printLog("images ", "only available");
                }
                return true;
            case R.id.action_delete:
                showDeleteAlertDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Lets the user pick image or video with radio buttons; Share passes that choice to
     * shareMultipleImagesOrVideo and both buttons close the dialog.
     */
    private void showShareOptionDialog() {
        whatToShare = "Image";
        shareOptionAlert = new Dialog(darDisplayNotesActivity.this);
        shareOptionAlert.setContentView(R.layout.daralert_share_option);
        shareOptionAlert.setCanceledOnTouchOutside(true);
        shareOptionAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_cancel = (TextView) shareOptionAlert.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) shareOptionAlert.findViewById(R.id.tv_share);
        RadioGroup radioGroup = (RadioGroup) shareOptionAlert.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_image) {
                    whatToShare = "Image";
                } else if (checkedId == R.id.rb_video) {
                    whatToShare = "Video";
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOptionAlert.dismiss();
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMultipleImagesOrVideo(whatToShare);
                shareOptionAlert.dismiss();
            }
        });
        shareOptionAlert.show();
    }

    private void shareMultipleImagesOrVideo(String whatToShare) {
        // The shared text is the created date in the user's chosen date format, then the title on
        // its own line, then the description and a blank line; a note titled with the
        // untitled_note string contributes only the date and description.
        String toShareText = darGlobal.longToCustomDate(shareNotesMaster.getNotesCreatedDate(), new SimpleDateFormat(sessionManager.getDateFormat())) + "\n";
        toShareText = toShareText + ((shareNotesMaster.getNotesTitle().equalsIgnoreCase(getString(R.string.untitled_note))) ? "" : shareNotesMaster.getNotesTitle() + "\n");
        toShareText = toShareText + shareNotesMaster.getNotesDescription() + "\n\n";

        Intent intent = null;
        if (whatToShare.equalsIgnoreCase("OnlyNotes")) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
        } else if (whatToShare.equalsIgnoreCase("Image")) {
            // SEND_MULTIPLE together with the read-grant flag lets the receiving app open every
            // attached content URI.
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ArrayList<Uri> arr_imageUri = new ArrayList<>();
            for (int i = 0; i < shareNotesMaster.getImageMasterArrayList().size(); i++) {
                // Each stored image's bytes are decoded to a bitmap and copied into the media
                // store; a copy that fails returns null and is left out, so the list can hold
                // fewer URIs than the note has images.
                Uri imageUri = getImageUri(darGlobal.convertByteToImage(shareNotesMaster.getImageMasterArrayList().get(i).getEventImage()));
                if (imageUri != null)
                    arr_imageUri.add(imageUri);
            }
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arr_imageUri);
        }

        // Both modes carry the note text and the app name as subject, and a chooser lets the user
        // pick the target app.
        intent.putExtra(Intent.EXTRA_TEXT, toShareText);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.choose_any)));
    }

    /**
     * MediaStore.Images.Media.insertImage adds a new entry to the shared image collection, titled
     * with the app name, and returns its content URI as a string or null on failure; every share
     * adds fresh copies.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, getResources().getString(R.string.app_name), null);
        darGlobal.printLog("getImageUri", "====path==========" + path);
        return path == null ? null : Uri.parse(path);
    }

    private void showDeleteAlertDialog() {
        String title = getResources().getString(R.string.warning);
        String message = getResources().getString(R.string.warning_for_delete);
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.darcustom_dialog);
        dialog.setCancelable(true);
        TextView sub_message = (TextView) dialog.findViewById(R.id.tv_Message);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_Title);
        Button btn_Negative = (Button) dialog.findViewById(R.id.btn_Negative);
        Button btn_Positive = (Button) dialog.findViewById(R.id.btn_Positive);
        btn_Negative.setText(getResources().getString(R.string.cancel_normal));
        btn_Positive.setText(getResources().getString(R.string.delete));
        sub_message.setText(message);
        dialogTitle.setText(title);
        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note's id is the only argument, so the note row and all of its image rows
                // are deleted together.
                String[] selectionArgs = {darMyNotesFragment.notesMasterArrayList.get(arrayPosition).getNotesID()};
                dbHelper.deleteRowData("notes_Master", "notes_id LIKE ?", selectionArgs);
                dbHelper.deleteRowData("image_Master", "notes_id LIKE ?", selectionArgs);
                // Example: with three notes, viewing index 2, the list shrinks to two and 2 <= 2
                // gives tempPosition 1; viewing index 0 gives -1, and the screen closes instead.
                darMyNotesFragment.notesMasterArrayList.remove(arrayPosition);
                int tempPosition = (arrayPosition <= darMyNotesFragment.notesMasterArrayList.size()) ? arrayPosition - 1 : arrayPosition;
                if (tempPosition < 0) {
                    dialog.dismiss();
                    finish();
                } else {
                    mToolbar.setTitle(darMyNotesFragment.notesMasterArrayList.get(tempPosition).getNotesTitle());
                    // A fresh adapter over the shrunken list drops the deleted page, and
                    // setCurrentItem runs after setAdapter so the pager lands on tempPosition.
                    displayNotesPagerAdapter = new darDisplayNotesPagerAdapter(darDisplayNotesActivity.this, darMyNotesFragment.notesMasterArrayList);
                    notesPager.setAdapter(displayNotesPagerAdapter);
                    displayNotesPagerAdapter.notifyDataSetChanged();
                    notesPager.invalidate();
                    notesPager.setCurrentItem(tempPosition);
                    arrayPosition = tempPosition;
                    dialog.dismiss();
                }
            }
        });
        btn_Negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding the adapter on every resume picks up notes changed in the edit screen;
        // setCurrentItem and the title then follow arrayPosition.
        displayNotesPagerAdapter = new darDisplayNotesPagerAdapter(darDisplayNotesActivity.this, darMyNotesFragment.notesMasterArrayList);
        notesPager.setAdapter(displayNotesPagerAdapter);
        displayNotesPagerAdapter.notifyDataSetChanged();
        notesPager.invalidate();
        notesPager.setCurrentItem(arrayPosition);
        mToolbar.setTitle(darMyNotesFragment.notesMasterArrayList.get(arrayPosition).getNotesTitle());
    }
}
