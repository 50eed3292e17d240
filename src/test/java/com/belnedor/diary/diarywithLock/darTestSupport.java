/*
 * Helpers that drive the app's screens through clicks, typing and Robolectric shadows, so the
 * tests follow the same paths a user takes. One static controller holds the current main screen:
 * startMain replaces it, and backToMain and addNote work on whichever screen it last built. Most
 * helpers idle the main looper after acting, so layout and posted work finish before the caller
 * asserts. startNext connects the screens: it takes the intent the previous screen started and
 * builds the next activity from it.
 */
package com.belnedor.diary.diarywithLock;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnedor.diary.diarywithLock.fragment.darMyNotesFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user would, for the tests.
 */
class darTestSupport {

    /**
     * Runs the main thread's work, frames (layout) included.
     */
    static void idle() {
        // Moves the main looper's clock forward 50 ms, so work posted with a short delay also
        // runs, not only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits for work that ends on another thread, such as the list's filter.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling after each sleep so results
        // from other threads reach the views.
        for (int wait = 0; wait < 100 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition never held; the extra idle then runs any UI work posted
        // once it did.
        assertTrue(condition.getAsBoolean());
        idle();
    }

    private static ActivityController<darSlidingDrawerActivity> mainController;

    static darSlidingDrawerActivity startMain() {
        // Resets the fragment's static flags so a new main screen starts out of search mode.
        darMyNotesFragment.isSearchedNotes = false;
        darMyNotesFragment.isFromSlidingDrawerActivity = false;
        mainController = Robolectric.buildActivity(darSlidingDrawerActivity.class).setup();
        idle();
        return mainController.get();
    }

    /**
     * Brings the main screen back to the front, as Back from another screen does.
     */
    static void backToMain() {
        // Pausing and resuming is what a return to this screen looks like to the activity.
        mainController.pause().resume();
        idle();
    }

    static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // The intent recorded on from must name the expected screen; building the activity with
        // that intent passes its extras on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static Menu menu(Activity activity) {
        // Idles first so the toolbar's menu is inflated before it is read.
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    static String notesCount(Activity main) {
        return ((TextView) main.findViewById(R.id.toolbar_notes_count)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills darPinLockActivity's form and taps Save.
     */
    static void fillPinLock(darPinLockActivity pinLock, String code, String email, String repeatEmail) {
        type(pinLock, R.id.pinCodeEditText, code);
        type(pinLock, R.id.emailEditText, email);
        type(pinLock, R.id.repeatEmailEditText, repeatEmail);
        pinLock.findViewById(R.id.saveButton).performClick();
    }

    /**
     * Adds a note through the main screen's Add action and darEditNotesActivity, dated
     * year/month/day (month zero-based), with images taken by the camera.
     */
    static void addNote(darSlidingDrawerActivity main, String title, String text, int year, int month, int day, int images) {
        menu(main).performIdentifierAction(R.id.action_add, 0);
        darEditNotesActivity edit = startNext(main, darEditNotesActivity.class);
        type(edit, R.id.titleEditText, title);
        type(edit, R.id.descriptionEditText, text);
        edit.findViewById(R.id.dateTextView).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date through the picker's positive button, just as a user would confirm it.
        datePicker.updateDate(year, month, day);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (int i = 0; i < images; i++) {
            // Each camera tap starts an activity for result; the result is an 8×8 bitmap in the
            // "data" extra.
            edit.findViewById(R.id.cameraButton).performClick();
            Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
            shadowOf(edit).receiveResult(camera, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        edit.findViewById(R.id.saveButton).performClick();
        // A successful save closes the editor; backToMain then lets the main screen reload.
        assertTrue(edit.isFinishing());
        backToMain();
    }

    /**
     * The row of the list's note at group/child, laid out.
     */
    static View noteRow(darSlidingDrawerActivity main, int group, int child) {
        idle();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.notesListView);
        // Converts group/child into a flat list position; getChildAt counts only the rows on
        // screen, so the first visible position is subtracted.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void tapNote(darSlidingDrawerActivity main, int group, int child) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.notesListView);
        View row = noteRow(main, group, child);
        // Clicks through the list with the row's own position, so the list's item-click handling
        // runs as it does for a tap.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }
}
