/*
 * Tests the PIN lock and font settings through the screens, and checks the results through a
 * darSessionManager on the application context. It covers the form checks in darPinLockActivity,
 * turning the lock on from the menu (with a confirm dialog) and off again, the forgot button that
 * mails the saved code, and the font picker dialog. The mail test runs a local GreenMail SMTP
 * server and points the send at it through system properties.
 */
package com.belnedor.diary.diarywithLock;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

import static com.belnedor.diary.diarywithLock.darTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class darSecurityTest {
    /**
     * Reads the same saved values that the screens write, so the tests can check the outcome of
     * each tap.
     */
    private final darSessionManager sessionManager = new darSessionManager(RuntimeEnvironment.getApplication());

    @Test
    public void pinLockChecksShowTheirErrorAndSaveNothing() {
        // Each row is code, address, repeated address, and breaks one rule: an empty code, a
        // malformed address, or a repeat that does not match.
        String[][] forms = {{"", "me@diary.example", "me@diary.example"},
                {"1234", "not an address", "not an address"},
                {"1234", "me@diary.example", "you@diary.example"}};
        // failing[i] is the field expected to carry the error for forms[i].
        int[] failing = {R.id.pinCodeEditText, R.id.emailEditText, R.id.repeatEmailEditText};
        for (int i = 0; i < forms.length; i++) {
            // Each form gets a new activity, so an error from an earlier form cannot satisfy this
            // check.
            darPinLockActivity pinLock = Robolectric.buildActivity(darPinLockActivity.class).setup().get();
            fillPinLock(pinLock, forms[i][0], forms[i][1], forms[i][2]);
            assertNotNull(((EditText) pinLock.findViewById(failing[i])).getError());
            // A rejected form saves no code, leaves the lock off and keeps the screen open.
            assertEquals("", sessionManager.getPassword());
            assertFalse(sessionManager.getPinLock());
            assertFalse(pinLock.isFinishing());
        }
    }

    @Test
    public void pinLockItemAsksForACodeFirstAndTurnsTheLockOff() {
        darSlidingDrawerActivity main = startMain();
        menu(main).performIdentifierAction(R.id.action_pin_lock, 0);
        // Picking the item while the lock is off does not switch it on; it opens the form instead.
        assertFalse(sessionManager.getPinLock());
        darPinLockActivity pinLock = startNext(main, darPinLockActivity.class);
        fillPinLock(pinLock, "1234", "me@diary.example", "me@diary.example");
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Saving a valid form only shows a confirm dialog; the lock turns on and the form closes
        // once the positive button is pressed.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(pinLock.isFinishing());
        assertTrue(sessionManager.getPinLock());

        backToMain();
        // Rebuilds the menu so the item's checked state reflects the saved lock.
        main.invalidateOptionsMenu();
        Menu menu = menu(main);
        assertTrue(menu.findItem(R.id.action_pin_lock).isChecked());
        // While the lock is on, the same item turns it off at once, with no form.
        menu.performIdentifierAction(R.id.action_pin_lock, 0);
        assertFalse(sessionManager.getPinLock());
        assertFalse(menu.findItem(R.id.action_pin_lock).isChecked());
    }

    @Test
    public void forgotButtonMailsTheCodeToTheSavedAddress() throws Exception {
        // Port 0 lets GreenMail pick a free port, which is then read back for mail.smtp.port.
        GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        try {
            // The server accepts this user only with this password, so the password property
            // decides whether the send succeeds.
            greenMail.setUser("sender@mail.example", "YOUR_PASSWORD");
            System.setProperty("mail.smtp.password", "YOUR_PASSWORD");
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
            sessionManager.savePassword("5678");
            sessionManager.saveEmail("me@diary.example");
            // With a saved code and the lock on, startApp lands on darLockActivity.
            sessionManager.savePinLock(true);
            darLockActivity lock = (darLockActivity) darAppLauncher.startApp();
            lock.findViewById(R.id.forgetPasswordButton).performClick();
            assertTrue(greenMail.waitForIncomingEmail(10000, 1));
            MimeMessage mail = greenMail.getReceivedMessages()[0];
            assertEquals("me@diary.example", mail.getAllRecipients()[0].toString());
            // The mail goes to the saved address and carries the saved code.
            assertTrue(GreenMailUtil.getBody(mail).contains("5678"));
            waitFor(() -> "email Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));

            // A wrong password makes the server refuse the login, so the failure toast appears and
            // no second message arrives.
            System.setProperty("mail.smtp.password", "not the password");
            lock.findViewById(R.id.forgetPasswordButton).performClick();
            waitFor(() -> "email not sent, please try again".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, greenMail.getReceivedMessages().length);
        } finally {
            greenMail.stop();
        }
    }

    @Test
    public void fontDialogSavesThePickedFont() {
        darSlidingDrawerActivity main = startMain();
        menu(main).performIdentifierAction(R.id.action_font, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Lays out the dialog's rows so that a view holder exists for position 2.
        idle();
        RecyclerView fonts = dialog.getRecyclerView();
        // There is one row per entry in darGlobal.fontsType; picking row 2 saves that entry and
        // closes the dialog.
        assertEquals(darGlobal.fontsType.length, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(darGlobal.fontsType[2], sessionManager.getFontType());
        assertFalse(dialog.isShowing());
    }
}
