/*
 * Shows one note image full screen from the static bitmap field, with Cancel closing the screen
 * and Save writing the image to a folder on external storage. Save first goes through the storage
 * write permission check. It then compresses the bitmap to JPEG, registers the file with the media
 * store and reports success or failure in a snackbar.
 */
package com.belnedor.diary.diarywithLock;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class darImagesDialog extends ActivityManagePermission implements View.OnClickListener {
    private LinearLayout container;
    private darSessionManager sessionManager;
    /**
     * Must be assigned before this activity starts, since setContent puts it into the ImageView
     * during onCreate and Save writes it out.
     */
    public static Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darrow_hover_notes_album);
        setContent();
    }

    private void setContent() {
        sessionManager = new darSessionManager(darImagesDialog.this);
        ImageView iv_NotesImage = (ImageView) findViewById(R.id.iv_NotesImage);
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        TextView tv_Cancel = (TextView) findViewById(R.id.tv_Cancel);
        iv_NotesImage.setImageBitmap(bitmap);
        tv_Cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.container);
        // The background follows the colour the user picked in the session settings.
        container.setBackgroundColor(sessionManager.getBackgroundColor());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Cancel:
                finish();
                break;
            case R.id.tv_save:
                askForWritePermission();
                break;
        }
    }

    private void askForWritePermission() {
        // Before Android M the storage permission is granted at install, so the image is saved at
        // once; from M on it is asked for at runtime, and a denial leaves the image unsaved with
        // no message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveToInternalStorage(bitmap);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    saveToInternalStorage(bitmap);
                }

                @Override
                public void permissionDenied() {

                }

                @Override
                public void permissionForeverDenied() {
                }
            });
        }
    }

    private void saveToInternalStorage(Bitmap bitmapImage) {
        // mkdirs creates the folder and any missing parents on the first save.
        File MyNotesDirectory = new File(Environment.getExternalStorageDirectory() + "/MyNotesDairy/");
        if (!MyNotesDirectory.exists()) {
            MyNotesDirectory.mkdirs();
        }

        String path = Environment.getExternalStorageDirectory() + "/MyNotesDairy/";
        darGlobal.printLog("Path=======", "==" + path);
        // Files are named by the current time in milliseconds, so separate saves get distinct
        // names unless they happen in the same millisecond.
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        try (OutputStream fOut = new FileOutputStream(file)) {

            // JPEG at quality 85 out of 100 trades some detail for a smaller file.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
            // Registers the written file with the media store, using the file name as title and
            // description, so it appears in gallery apps.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
            darGlobal.showSnackBarMessage(darImagesDialog.this, "Image Successfully Saved.");
        }
        catch (FileNotFoundException e){
            e.printStackTrace();
            darGlobal.showSnackBarMessage(darImagesDialog.this, "Image not saved.");
        }
        catch (IOException e) {
            e.printStackTrace();
            darGlobal.showSnackBarMessage(darImagesDialog.this, "Image not saved.");
        }
    }
}
