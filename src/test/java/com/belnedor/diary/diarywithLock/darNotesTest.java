/*
 * Tests the notes list on the main screen. Notes are added through the darTestSupport helpers, and
 * each test then checks one of four things: what darNotesData stores, how the expandable list
 * groups and orders notes after drawer picks, how the search filter narrows the list and the
 * count, and how selected notes are deleted. The groups helper turns the list's adapter into one
 * string, for example "March 2026 -[Letters, Garden plan];", so a single assertEquals can compare
 * the whole grouping. The tests also read static state in darMyNotesFragment, which startMain
 * resets before each main screen starts.
 */
package com.belnedor.diary.diarywithLock;

import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.ExpandableListView;

import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.darmodel.darGroupByData;
import com.belnedor.diary.diarywithLock.darmodel.darNotesMaster;
import com.belnedor.diary.diarywithLock.fragment.darMyNotesFragment;
import com.belnedor.diary.diarywithLock.utils.darGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.belnedor.diary.diarywithLock.darTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class darNotesTest {

    /**
     * Keeps the notes' order, so the string form shows the order the list uses.
     */
    private static List<String> titles(List<darNotesMaster> notes) {
        List<String> titles = new ArrayList<>();
        for (darNotesMaster notesMaster : notes)
            titles.add(notesMaster.getNotesTitle());
        return titles;
    }

    /**
     * Each group's label and the titles it shows, as the list's adapter holds them.
     */
    private static String groups(darSlidingDrawerActivity main) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.notesListView);
        StringBuilder groups = new StringBuilder();
        // One entry per group, in the adapter's order; an empty list gives an empty string.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            darGroupByData group = (darGroupByData) list.getExpandableListAdapter().getGroup(i);
            // "+" marks an expanded group and "-" a collapsed one, so the string also checks
            // whether groups are expanded.
            groups.append(group.getGroupByValue()).append(list.isGroupExpanded(i) ? " +" : " -")
                    .append(titles(group.getNotesMasterArrayList())).append(';');
        }
        return groups.toString();
    }

    private static void pickDrawerItem(darSlidingDrawerActivity main, int position) {
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.fragment_navigation_drawer);
        // Scrolls first because findViewHolderForAdapterPosition only finds rows that have been
        // laid out; the idle that follows runs that layout.
        drawer.scrollToPosition(position);
        idle();
        // The idle after the click lets the list regroup before the caller reads it.
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Three notes: two in March 2026, one in May 2026, added in this order.
     */
    private static darSlidingDrawerActivity mainWithThreeNotes() {
        darSlidingDrawerActivity main = startMain();
        // Months are zero-based, so 2 is March and 4 is May; the notes are added in the order
        // Garden plan, Market, Letters.
        addNote(main, "Garden plan", "apples and beans", 2026, 2, 10, 0);
        addNote(main, "Market", "apricots", 2026, 4, 20, 0);
        addNote(main, "Letters", "to grandma", 2026, 2, 12, 0);
        return main;
    }

    @Test
    public void addedNoteIsStoredWithItsImagesAndShownInTheList() {
        darSlidingDrawerActivity main = startMain();
        // Month 6 is July; the note carries two camera images.
        addNote(main, "Trip", "By the sea", 2026, 6, 1, 2);
        addNote(main, "", "No title", 2026, 6, 2, 0);
        List<darNotesMaster> stored = new darNotesData(main).getAllNotes();
        assertEquals(2, stored.size());
        // The empty title is stored as "Untitled note", and the note added second comes first both
        // in storage and in the fragment's list.
        assertEquals("Untitled note", stored.get(0).getNotesTitle());
        assertEquals("Trip", stored.get(1).getNotesTitle());
        assertEquals("By the sea", stored.get(1).getNotesDescription());
        assertEquals(2, stored.get(1).getImageMasterArrayList().size());
        assertEquals("July 2026", stored.get(1).getNotesMonth());
        assertEquals("2", notesCount(main));
        assertEquals("[Untitled note, Trip]", titles(darMyNotesFragment.notesMasterArrayList).toString());
    }

    @Test
    public void editFromThePagerChangesTheNoteAndItsUpdatedDate() throws Exception {
        darSlidingDrawerActivity main = startMain();
        addNote(main, "Draft", "first words", 2026, 0, 5, 1);
        darNotesMaster before = new darNotesData(main).getAllNotes().get(0);
        // The updated date is compared as a number below, so a few milliseconds must pass before
        // the edit for it to be strictly greater.
        Thread.sleep(5);
        tapNote(main, 0, 0);
        darDisplayNotesActivity display = startNext(main, darDisplayNotesActivity.class);
        menu(display).performIdentifierAction(R.id.action_edit, 0);
        darEditNotesActivity edit = startNext(display, darEditNotesActivity.class);
        assertEquals("first words", ((EditText) edit.findViewById(R.id.descriptionEditText)).getText().toString());
        type(edit, R.id.titleEditText, "Final");
        type(edit, R.id.descriptionEditText, "last words");
        edit.findViewById(R.id.saveButton).performClick();
        // A pause and resume of display plays out the return from the editor; afterwards the
        // toolbar and the text must show the saved values.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(display);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(display);
        idle();
        assertEquals("Final", ((Toolbar) display.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("last words", ((TextView) display.findViewById(R.id.tv_notesDescription)).getText().toString());
        darNotesMaster stored = new darNotesData(main).getAllNotes().get(0);
        assertEquals("Final", stored.getNotesTitle());
        assertEquals(1, stored.getImageMasterArrayList().size());
        // Editing keeps the created date and the image count, and moves only the updated date
        // forward.
        assertEquals(before.getNotesCreatedDate(), stored.getNotesCreatedDate());
        assertTrue(Long.parseLong(stored.getNotesUpdatedDate()) > Long.parseLong(before.getNotesUpdatedDate()));
    }

    @Test
    public void drawerPicksRegroupAndReorderTheList() {
        darSlidingDrawerActivity main = mainWithThreeNotes();
        // Default view: one expanded "All notes" group, newest date first (May 20, Mar 12, Mar
        // 10).
        assertEquals("All notes +[Market, Letters, Garden plan];", groups(main));
        pickDrawerItem(main, 3);
        // Drawer item 3 groups by month, newest month first, with its groups collapsed.
        assertEquals("May 2026 -[Market];March 2026 -[Letters, Garden plan];", groups(main));
        pickDrawerItem(main, 4);
        // Drawer item 4 groups by year.
        assertEquals("2026 +[Market, Letters, Garden plan];", groups(main));
        pickDrawerItem(main, 1);
        // Drawer item 1 groups by week in the default locale, Sunday to Saturday: Mar 10 and Mar
        // 12 share the week Mar 08–14. Only the start of the string is compared.
        assertTrue(groups(main).startsWith("May 17, 2026 - May 23, 2026 +[Market];Mar 08, 2026 - Mar 14, 2026 +[Letters, Garden plan];"));
        pickDrawerItem(main, 0);
        // Item 0 resets the grouping; item 7 then orders the notes as the reverse of the order
        // they were added.
        pickDrawerItem(main, 7);
        assertEquals("All notes +[Letters, Market, Garden plan];", groups(main));
        assertEquals("[Letters, Market, Garden plan]", titles(darMyNotesFragment.notesMasterArrayList).toString());

        Locale locale = Locale.getDefault();
        // Under Locale.UK a week runs Monday to Sunday, so Mar 09 (a Monday) and Mar 15 (a Sunday)
        // both map to the same range. The finally block restores the default locale for later
        // tests.
        Locale.setDefault(Locale.UK);
        try {
            for (String day : new String[]{"Mar 09", "Mar 15"})
                assertEquals("Mar 09, 2026 - Mar 15, 2026", darGlobal.getWeekStartEndDate(day + ", 2026 10:00:00.000"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void searchCountsEveryNoteFoundAndClearingBringsAllBack() throws Exception {
        darSlidingDrawerActivity main = mainWithThreeNotes();
        // Drawer item 2 gives month groups that are shown expanded.
        pickDrawerItem(main, 2);
        SearchView searchView = (SearchView) menu(main).findItem(R.id.action_search).getActionView();
        searchView.setIconified(false);
        // "ap" matches the "apricots" and "apples" descriptions and no title, which shows that
        // descriptions are searched.
        searchView.setQuery("ap", false);
        // The filter finishes off the main thread, so the test polls until the list changes.
        waitFor(() -> groups(main).equals("May 2026 +[Market];March 2026 +[Garden plan];"));
        searchView.setQuery("a", false);
        // "a" matches all three notes, through titles or descriptions.
        waitFor(() -> groups(main).equals("May 2026 +[Market];March 2026 +[Letters, Garden plan];"));
        assertEquals("3", notesCount(main));
        searchView.setQuery("apr", false);
        waitFor(() -> groups(main).equals("May 2026 +[Market];"));
        assertEquals("1", notesCount(main));
        searchView.setQuery("zzz", false);
        // With no match there are no groups at all, and the count reads 0.
        waitFor(() -> groups(main).isEmpty());
        assertEquals("0", notesCount(main));
        searchView.setQuery("", false);
        // Clearing the query and closing the search view ends search mode and brings back the
        // unfiltered month groups.
        searchView.setIconified(true);
        idle();
        assertFalse(darMyNotesFragment.isSearchedNotes);
        assertEquals("May 2026 +[Market];March 2026 +[Letters, Garden plan];", groups(main));
        assertEquals("3", notesCount(main));
    }

    @Test
    public void selectedNotesAreDeletedAndTheRestStay() {
        darSlidingDrawerActivity main = mainWithThreeNotes();
        // A long press on the first row (Market, the newest) starts selection with that note
        // selected.
        noteRow(main, 0, 0).performLongClick();
        tapNote(main, 0, 2);
        // Tapping Letters twice selects it and then deselects it, so only Market and Garden plan
        // remain selected and the bar's title reads "2".
        tapNote(main, 0, 1);
        tapNote(main, 0, 1);
        ActionBarContextView selectionBar = (ActionBarContextView) main.findViewById(R.id.action_mode_bar);
        assertEquals("2", selectionBar.getTitle().toString());
        idle();
        selectionBar.findViewById(R.id.action_delete).performClick();
        idle();
        assertEquals("All notes +[Letters];", groups(main));
        assertEquals("1", notesCount(main));
        // The database count confirms the delete, beyond what the list shows.
        assertEquals(1, new darNotesData(main).getNotesCount());
    }
}
