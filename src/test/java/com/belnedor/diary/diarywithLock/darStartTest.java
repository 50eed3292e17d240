/*
 * Tests the start path through darAppLauncher.startApp, which runs the splash screen and its
 * permission prompts. A fresh install with the storage prompt refused still reaches the main
 * screen with no notes. A saved code makes the next start open darLockActivity, which moves on to
 * the main screen only for the right code.
 */
package com.belnedor.diary.diarywithLock;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belnedor.diary.diarywithLock.darTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class darStartTest {

    @Test
    public void freshInstallReachesTheMainScreenWithNoNotesEvenWithoutStorage() throws Exception {
        // false refuses the second (storage) prompt.
        Activity screen = darAppLauncher.startApp(false);
        assertEquals(darSlidingDrawerActivity.class, screen.getClass());
        assertEquals("0", notesCount(screen));
    }

    @Test
    public void savedCodeLocksTheNextStartUntilTheRightCodeIsGiven() throws Exception {
        darSlidingDrawerActivity main = startMain();
        // The security item opens the same code form as the PIN-lock item.
        menu(main).performIdentifierAction(R.id.action_security, 0);
        darPinLockActivity pinLock = startNext(main, darPinLockActivity.class);
        fillPinLock(pinLock, "1234", "me@diary.example", "me@diary.example");

        Activity lock = darAppLauncher.startApp();
        assertEquals(darLockActivity.class, lock.getClass());
        EditText code = (EditText) lock.findViewById(R.id.pinCodeEditText);
        // Both an empty code and a wrong code must set an error and start nothing. The error is
        // cleared before each press, so each check sees the error from that press.
        for (String wrong : new String[]{"", "4321"}) {
            code.setText(wrong);
            code.setError(null);
            lock.findViewById(R.id.unlockButton).performClick();
            assertNotNull(code.getError());
            assertNull(shadowOf(lock).getNextStartedActivity());
        }
        code.setText("1234");
        lock.findViewById(R.id.unlockButton).performClick();
        // startNext asserts that the right code started the main screen.
        startNext(lock, darSlidingDrawerActivity.class);
    }
}
