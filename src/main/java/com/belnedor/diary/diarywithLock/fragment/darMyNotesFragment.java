package com.belnedor.diary.diarywithLock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belnedor.diary.diarywithLock.R;
import com.belnedor.diary.diarywithLock.darDisplayNotesActivity;
import com.belnedor.diary.diarywithLock.darEditNotesActivity;
import com.belnedor.diary.diarywithLock.darPinLockActivity;
import com.belnedor.diary.diarywithLock.darSlidingDrawerActivity;
import com.belnedor.diary.diarywithLock.daradapter.EntityDialogAdapter;
import com.belnedor.diary.diarywithLock.daradapter.darGroupByNotesListAdapter;
import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.darmodel.darGroupByData;
import com.belnedor.diary.diarywithLock.darmodel.darNotesMaster;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * The notes list, grouped and ordered as the stored settings say, with search, multiple selection
 * and the settings menu.
 */
public class darMyNotesFragment extends Fragment {
    /**
     * The notes in the order the list shows them. darDisplayNotesActivity and darEditNotesActivity
     * take a note by its index here.
     */
    public static ArrayList<darNotesMaster> notesMasterArrayList = new ArrayList<>();
    public static ArrayList<darNotesMaster> selected_notesMasterArrayList = new ArrayList<>();
    public static ArrayList<darNotesMaster> temp_selected_notesMasterArrayList = new ArrayList<>();
    public static boolean isSearchedNotes;
    public static boolean isFromSlidingDrawerActivity;
    public static boolean needToRefreshData;

    private ExpandableListView notesListView;
    private darGroupByNotesListAdapter groupByNotesListAdapter;
    private darNotesData dbHelper;
    private darSessionManager sessionManager;
    private ActionMode actionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.darfragment_my_notes, container, false);
        dbHelper = new darNotesData(getActivity());
        sessionManager = new darSessionManager(getActivity());
        notesListView = (ExpandableListView) view.findViewById(R.id.notesListView);
        notesListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (actionMode != null) {
                    setClicked(groupPosition, childPosition);
                } else {
                    Intent intent = new Intent(getActivity(), darDisplayNotesActivity.class);
                    intent.putExtra("arrayPosition", notesMasterArrayList.indexOf(groupByNotesListAdapter.getChild(groupPosition, childPosition)));
                    startActivity(intent);
                }
                return true;
            }
        });
        notesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                long packedPosition = notesListView.getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
                    return false;
                if (actionMode == null)
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                setClicked(ExpandableListView.getPackedPositionGroup(packedPosition), ExpandableListView.getPackedPositionChild(packedPosition));
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setNotesList();
    }

    /**
     * Rebuilds the groups, the list and the toolbar count. After a drawer pick that changed no
     * setting the notes are taken as they stand, otherwise they are read again.
     */
    private void setNotesList() {
        ArrayList<darNotesMaster> notes = (isFromSlidingDrawerActivity && !needToRefreshData) ? notesMasterArrayList : dbHelper.getAllNotes();
        isFromSlidingDrawerActivity = false;
        int sortType = sessionManager.getSortType();
        LinkedHashMap<String, darGroupByData> groupByMap = new LinkedHashMap<>();
        for (darNotesMaster notesMaster : notes) {
            String groupByValue = sortType == 0 ? getString(R.string.all_notes)
                    : sortType == 1 ? notesMaster.getNotesWeek()
                    : sortType <= 3 ? notesMaster.getNotesMonth() : notesMaster.getNotesYear();
            if (!groupByMap.containsKey(groupByValue)) {
                groupByMap.put(groupByValue, new darGroupByData());
                groupByMap.get(groupByValue).setGroupByValue(groupByValue);
            }
            groupByMap.get(groupByValue).getNotesMasterArrayList().add(notesMaster);
        }
        ArrayList<darGroupByData> groupByArrayList = new ArrayList<>(groupByMap.values());
        notesMasterArrayList = new ArrayList<>();
        for (darGroupByData groupByData : groupByArrayList) {
            notesMasterArrayList.addAll(groupByData.getNotesMasterArrayList());
        }
        groupByNotesListAdapter = new darGroupByNotesListAdapter(getActivity(), groupByArrayList);
        notesListView.setAdapter(groupByNotesListAdapter);
        for (int i = 0; i < groupByArrayList.size(); i++) {
            if (sortType == 3 || sortType == 5)
                notesListView.collapseGroup(i);
            else
                notesListView.expandGroup(i);
        }
        ((darSlidingDrawerActivity) getActivity()).setNotesCount();
    }

    private void setClicked(int groupPosition, int childPosition) {
        groupByNotesListAdapter.setClicked(groupPosition, childPosition);
        actionMode.setTitle(String.valueOf(groupByNotesListAdapter.getCheckedItemCount()));
    }

    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != R.id.action_delete)
                return false;
            for (darNotesMaster notesMaster : selected_notesMasterArrayList) {
                String[] selectionArgs = {notesMaster.getNotesID()};
                dbHelper.deleteRowData("notes_Master", "notes_id LIKE ?", selectionArgs);
                dbHelper.deleteRowData("image_Master", "notes_id LIKE ?", selectionArgs);
            }
            mode.finish();
            setNotesList();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            groupByNotesListAdapter.removeSelection();
            selected_notesMasterArrayList.clear();
            temp_selected_notesMasterArrayList.clear();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.darmenu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                isSearchedNotes = !newText.isEmpty();
                groupByNotesListAdapter.getFilter().filter(newText);
                if (!isSearchedNotes)
                    ((darSlidingDrawerActivity) getActivity()).setNotesCount();
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                isSearchedNotes = false;
                setNotesList();
                return false;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_pin_lock).setChecked(sessionManager.getPinLock());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                startActivity(new Intent(getActivity(), darEditNotesActivity.class));
                return true;
            case R.id.action_security:
                startActivity(new Intent(getActivity(), darPinLockActivity.class));
                return true;
            case R.id.action_pin_lock:
                // The lock is never turned on without a saved code; with none, the code is asked for.
                if (item.isChecked())
                    sessionManager.savePinLock(false);
                else if (sessionManager.getPassword().isEmpty())
                    startActivity(new Intent(getActivity(), darPinLockActivity.class));
                else
                    sessionManager.savePinLock(true);
                item.setChecked(sessionManager.getPinLock());
                return true;
            case R.id.action_font:
                showFontDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFontDialog() {
        final EntityDialogAdapter entityDialogAdapter = new EntityDialogAdapter();
        entityDialogAdapter.setManagedEntityArrayList(new ArrayList<>(Arrays.asList(darGlobal.fontsType)));
        entityDialogAdapter.setContext(getActivity());
        entityDialogAdapter.setSelected(Arrays.asList(darGlobal.fontsType).indexOf(sessionManager.getFontType()), true);
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.font)
                .adapter(entityDialogAdapter, null)
                .build();
        entityDialogAdapter.setCallback(new EntityDialogAdapter.Callback() {
            @Override
            public void onItemClicked(int position) {
                if (position == RecyclerView.NO_POSITION)
                    return;
                sessionManager.saveFontType(darGlobal.fontsType[position]);
                dialog.dismiss();
                groupByNotesListAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
