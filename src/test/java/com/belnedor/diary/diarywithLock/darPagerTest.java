/*
 * Tests darDisplayNotesActivity, the pager opened by tapping a note. It covers what the share
 * action sends with and without images, deleting from the pager, and saving a note's image to
 * external storage. The class runs with darFileImageDecoderShadow so that images put into the
 * media store from a file can be decoded. openNote and share wrap the tap-and-start and the
 * menu-and-chooser steps; the chooser's wrapped intent is what the tests check.
 */
package com.belnedor.diary.diarywithLock;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.fragment.darMyNotesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static com.belnedor.diary.diarywithLock.darTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = darFileImageDecoderShadow.class)
public class darPagerTest {

    private static darDisplayNotesActivity openNote(darSlidingDrawerActivity main, int child) {
        tapNote(main, 0, child);
        return startNext(main, darDisplayNotesActivity.class);
    }

    private static String title(darDisplayNotesActivity display) {
        return ((Toolbar) display.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static Intent share(darDisplayNotesActivity display) {
        // Share is expected to start a chooser; the intent it wraps is the one that carries the
        // note's content.
        menu(display).performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * A media store that takes no image file, as one without the storage right.
     */
    public static class RefusingMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return uri; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void noteWithImagesIsSharedAsTextAndEveryImage() {
        darSlidingDrawerActivity main = startMain();
        addNote(main, "Trip", "By the sea", 2026, 6, 1, 2);
        darDisplayNotesActivity display = openNote(main, 0);
        assertEquals("Trip", title(display));
        // The date shows as two-digit day, full month name and year; month 6 is July.
        assertEquals("01 July 2026", ((TextView) display.findViewById(R.id.tv_date)).getText().toString());
        Intent share = share(display);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        // The text is the date, the title and the description, each on its own line, followed by a
        // blank line.
        assertEquals("01 July 2026\nTrip\nBy the sea\n\n", share.getStringExtra(Intent.EXTRA_TEXT));

        // From here on, image inserts go to the refusing provider.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        share = share(display);
        // The images are dropped from the share, but the text is unchanged.
        assertTrue(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).isEmpty());
        assertEquals("01 July 2026\nTrip\nBy the sea\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void untitledNoteWithoutImagesIsSharedAsTextAlone() {
        darSlidingDrawerActivity main = startMain();
        addNote(main, "", "Just words", 2026, 6, 2, 0);
        Intent share = share(openNote(main, 0));
        // With no images the share is a single plain-text send with no stream extra.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // The shared text has no title line when the note was saved without a title.
        assertEquals("02 July 2026\nJust words\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void confirmedDeleteRemovesTheNoteAndShowsTheOneBefore() {
        darSlidingDrawerActivity main = startMain();
        addNote(main, "Older", "one", 2026, 1, 1, 0);
        addNote(main, "Newer", "two", 2026, 1, 2, 0);
        // The list puts the newer note first, so child 0 opens Newer and page 1 of the pager is
        // Older.
        darDisplayNotesActivity display = openNote(main, 0);
        ((ViewPager) display.findViewById(R.id.notesPager)).setCurrentItem(1);
        assertEquals("Older", title(display));
        menu(display).performIdentifierAction(R.id.action_delete, 0);
        // The delete only happens after the dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Positive).performClick();
        assertEquals(1, new darNotesData(display).getNotesCount());
        assertEquals(1, darMyNotesFragment.notesMasterArrayList.size());
        // After the delete the pager shows the note that came before the removed one.
        assertEquals("Newer", title(display));
        backToMain();
        // The main screen's count updates only once it comes back to the front.
        assertEquals("1", notesCount(main));
    }

    @Test
    public void savedImageIsWrittenToMyNotesDairy() {
        darSlidingDrawerActivity main = startMain();
        addNote(main, "Photo", "", 2026, 6, 3, 1);
        darDisplayNotesActivity display = openNote(main, 0);
        display.findViewById(R.id.iv_notesImage).performClick();
        // The write right is granted before the image dialog starts, so its save is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        darImagesDialog imagesDialog = startNext(display, darImagesDialog.class);
        imagesDialog.findViewById(R.id.tv_save).performClick();
        idle();
        // Saved images go to the MyNotesDairy folder in external storage; there must be exactly
        // one non-empty .jpg there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "MyNotesDairy").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals("Image Successfully Saved.",
                ((TextView) imagesDialog.findViewById(R.id.snackbar_text)).getText().toString());
    }
}
