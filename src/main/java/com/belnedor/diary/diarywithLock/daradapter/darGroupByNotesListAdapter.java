/*
 * Adapts groups of notes to an expandable list, with search and a checked-item selection. Each
 * group is a darGroupByData holding darNotesMaster children. Rows are drawn from
 * filtered_groupByArrayList, which starts as the constructor's list and is swapped by the filter's
 * publishResults, while groupByArrayList stays the list every search runs over. setClicked records
 * checks in checkedPositions, keyed by group position and then child position, and calls
 * notifyDataSetChanged. Each getChildView then syncs the static selected lists in
 * darMyNotesFragment with the check state of the row it draws. Checked positions are indices into
 * whatever list is currently shown, so they refer to different notes after the filtered list
 * changes.
 */
package com.belnedor.diary.diarywithLock.daradapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnedor.diary.diarywithLock.R;
import com.belnedor.diary.diarywithLock.darSlidingDrawerActivity;
import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.darmodel.darGroupByData;
import com.belnedor.diary.diarywithLock.darmodel.darNotesMaster;
import com.belnedor.diary.diarywithLock.fragment.darMyNotesFragment;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.util.ArrayList;

/**
 * The notes in expandable groups, with search and the checked states of a selection.
 */
public class darGroupByNotesListAdapter extends BaseExpandableListAdapter implements Filterable {
	
	/**
	 * Used to load typeface assets and color resources while binding rows.
	 */
	private Context context;

	/**
	 * The unfiltered source that performFiltering searches; it is assigned only in the
	 * constructor.
	 */
	private ArrayList<darGroupByData> groupByArrayList;
	private LayoutInflater inflater;


	/**
	 * Queried once per bound child row to count the note's images.
	 */
	private darNotesData dbHelper;
	/**
	 * Supplies the font color, the typeface asset path, the background color and the sort-by-date
	 * flag each time a row is bound.
	 */
	private darSessionManager sessionManager;
	
	 /**
	  * In this mode setClicked clears every check, so nothing stays checked.
	  */
	 public static final int CHOICE_MODE_NONE = 0;
	    /**
	     * Indicates that any number of groups can be selected at a time.
	     *
	     */
	    public static final int CHOICE_MODE_MULTIPLE = 2;
	    /**
	     * Multiple choice in a special selection mode; not implemented.
	     *
	     */
	    public static final int CHOICE_MODE_MULTIPLE_MODAL = 3;

	    /**
	     * Indicates that at most one item can be selected on each group
	     * at any given time.
	     */
	    public static final int CHOICE_MODE_SINGLE_PER_GROUP = 1;

	    
	    /**
	     * Indicates that at most one item can be selected in the whole list
	     * at any given time.
	     */
	    public static final int CHOICE_MODE_SINGLE_ABSOLUTE = 10001;

	    /**
	     * Static, so it is shared by every instance. It is only written from the filter's publishResults
	     * while a search is active.
	     */
	    public static int searchNotesCount = 0;

	    /**
	     * setChoiceMode replaces this default and clears all existing checks.
	     */
	    private int choiceMode = CHOICE_MODE_MULTIPLE;
	    /**
	     * Recomputed from scratch by getCheckedItemCount; removeSelection sets it back to 0.
	     */
	    private int totalCheckedCount = 0;
	    // Keep a SparseArray of SparseBooleans to mimic ListView behaviour
	    private SparseArray<SparseBooleanArray> checkedPositions = new SparseArray<SparseBooleanArray>();   
	    
	    /**
	     * A new map is swapped in rather than the old one cleared, so a map obtained earlier from
	     * getCheckedPositions keeps its old checks. After the redraw no group has an entry, so
	     * getChildView paints rows transparent but does not edit darMyNotesFragment's selected
	     * lists.
	     */
	    public void removeSelection() {
	        totalCheckedCount = 0;
	        checkedPositions = new SparseArray<SparseBooleanArray>();
	        notifyDataSetChanged();
	    }

	/**
	 * The displayed list and the search source start as the same object, the caller's list, until
	 * a filter publishes a new result.
	 */
	public darGroupByNotesListAdapter(Context context, ArrayList<darGroupByData> arr_GroupBy) {
		this.context = context;
		this.dbHelper = new darNotesData(context);
		this.sessionManager = new darSessionManager(context);
		inflater = LayoutInflater.from(context);

		this.groupByArrayList = arr_GroupBy;
		filtered_groupByArrayList = arr_GroupBy;
		checkedPositions = new SparseArray<SparseBooleanArray>();
	}
	/**
	 * Looks the child up in the displayed list. For an index past the end, a non-empty group
	 * yields its last note only when the index equals the size, for example index 3 in a
	 * three-note group gives the note at 2; any other failure yields the Integer 0.
	 */
	@Override
	public Object getChild(int listPosition, int expandedListPosition) {

		Object child = null;
		try {
			child = filtered_groupByArrayList.get(listPosition).getNotesMasterArrayList().get(expandedListPosition);
		} catch (Exception e) {
			e.printStackTrace();
			// Position one past the end falls back to the last child
			if (!filtered_groupByArrayList.get(listPosition).getNotesMasterArrayList().isEmpty()
					&& expandedListPosition == filtered_groupByArrayList.get(listPosition).getNotesMasterArrayList().size()) {
				expandedListPosition--;
				child = filtered_groupByArrayList.get(listPosition).getNotesMasterArrayList().get(expandedListPosition);
			} else {
				child = 0;
			}

		}

		return child;
	}

	/**
	 * The position within the group, so the same id occurs in every group.
	 */
	@Override
	public long getChildId(int listPosition, int expandedListPosition) {
		return expandedListPosition;
	}

	/**
	 * Binds one note row. It reapplies the session colors and typeface, fills the date block,
	 * counts the note's images, and then applies and records the row's check state.
	 */
	@Override
	public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.darsub_row_expandable_my_notes, parent, false);
		}
		// The cast expects getChild to have returned a note.
		darNotesMaster notesMaster = (darNotesMaster) getChild(listPosition, expandedListPosition);

		TextView tv_notesTitle = (TextView) convertView.findViewById(R.id.tv_notesTitle);
		TextView tv_notesDescription = (TextView) convertView.findViewById(R.id.tv_notesDescription);
		LinearLayout containerTime = (LinearLayout) convertView.findViewById(R.id.container);
		LinearLayout lnr_date = (LinearLayout) convertView.findViewById(R.id.lnr_date);
		TextView tv_year = (TextView) convertView.findViewById(R.id.tv_year);
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);
		TextView tv_notesCreateTime = (TextView) convertView.findViewById(R.id.tv_notesCreateTime);
		TextView tv_imageCount = (TextView) convertView.findViewById(R.id.tv_imageCount);
		TextView tv_videoCount = (TextView) convertView.findViewById(R.id.tv_videoCount);

		tv_notesTitle.setText(notesMaster.getNotesTitle());
		tv_notesDescription.setText(notesMaster.getNotesDescription());
		// Colors are reset on every bind because a recycled view may still carry the white text of
		// a checked row.
		tv_notesTitle.setTextColor(sessionManager.getFontColor());
		tv_notesTitle.setHintTextColor(sessionManager.getFontColor());
		// A typeface is created from the asset path on every bind.
		tv_notesTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), sessionManager.getFontType()));
		tv_notesDescription.setTextColor(sessionManager.getFontColor());
		tv_notesDescription.setHintTextColor(sessionManager.getFontColor());
		tv_notesDescription.setTypeface(Typeface.createFromAsset(context.getAssets(), sessionManager.getFontType()));
		containerTime.setBackgroundColor(sessionManager.getBackgroundColor());
		tv_year.setBackgroundColor(sessionManager.getBackgroundColor());
		tv_date.setTextColor(sessionManager.getFontColor());
		// The month text and the date block use darkened versions of the session font and
		// background colors.
		tv_month.setTextColor(darGlobal.darkenColor(sessionManager.getFontColor()));
		lnr_date.setBackgroundColor(darGlobal.darkenColor(sessionManager.getBackgroundColor()));
		// A sort flag of 0 shows the created timestamp. Any other value shows the updated
		// timestamp in the same four fields: year, date, month and time.
		if (sessionManager.getSortByDate() == 0) {
			tv_year.setText(darGlobal.longToCustomDate(notesMaster.getNotesCreatedDate(), darGlobal.sdf_year));
			tv_date.setText(darGlobal.longToCustomDate(notesMaster.getNotesCreatedDate(), darGlobal.sdf_date));
			tv_month.setText(darGlobal.longToCustomDate(notesMaster.getNotesCreatedDate(), darGlobal.sdf_month));
			tv_notesCreateTime.setText(darGlobal.longToCustomDate(notesMaster.getNotesCreatedDate(), darGlobal.sdf_time));
		} else {
			tv_year.setText(darGlobal.longToCustomDate(notesMaster.getNotesUpdatedDate(), darGlobal.sdf_year));
			tv_date.setText(darGlobal.longToCustomDate(notesMaster.getNotesUpdatedDate(), darGlobal.sdf_date));
			tv_month.setText(darGlobal.longToCustomDate(notesMaster.getNotesUpdatedDate(), darGlobal.sdf_month));
			tv_notesCreateTime.setText(darGlobal.longToCustomDate(notesMaster.getNotesUpdatedDate(), darGlobal.sdf_time));
		}
		// Counts the rows of image_Master whose notes_id matches this note. The cursor is closed
		// as soon as its count has been read.
		Cursor cursor = dbHelper.getDataCount("image_Master", "notes_id", notesMaster.getNotesID());
		tv_imageCount.setText(String.valueOf(cursor.getCount()));
		cursor.close();

        // A group with no entry has never been clicked, so the row is drawn transparent and the
        // selected lists are left as they are.
        if (checkedPositions.get(listPosition) != null)
        {
            boolean isChecked = checkedPositions.get(listPosition).get(expandedListPosition);
            
            // The contains check keeps a note from being added twice when the same checked row is
            // rebound during scrolling or after notifyDataSetChanged.
            if (isChecked)
	     	{
	    	 	  //if checked, add to selected notes
	             if (!darMyNotesFragment.selected_notesMasterArrayList.contains(notesMaster)) 
	             {
	            	 darMyNotesFragment.selected_notesMasterArrayList.add(notesMaster);
	            	 darMyNotesFragment.temp_selected_notesMasterArrayList.add(notesMaster);
	             }
	                try {
						// Both branches paint white text on the darkened session background. API
						// 21 and above use setBackgroundColor, while older versions set a
						// ColorDrawable.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
							try{
								tv_notesTitle.setTextColor(context.getResources().getColor(R.color.white));
								tv_notesDescription.setTextColor(context.getResources().getColor(R.color.white));
								convertView.setBackgroundColor(darGlobal.darkenColor(sessionManager.getBackgroundColor()));
							}catch (Exception e)
							{
								e.printStackTrace();
							}

						}else {
							try{
								tv_notesTitle.setTextColor(context.getResources().getColor(R.color.white));
								tv_notesDescription.setTextColor(context.getResources().getColor(R.color.white));
								convertView.setBackgroundDrawable(new ColorDrawable(darGlobal.darkenColor(sessionManager.getBackgroundColor())));
							}catch (NoSuchMethodError e){
								e.printStackTrace();
							}
						}
					}catch (NoSuchMethodError e)
	                {
						e.printStackTrace();
	                }
	        } else
	        {
	    	 	 //if unchecked, remove from selected notes
	    	 	darMyNotesFragment.selected_notesMasterArrayList.remove(notesMaster);
	    	 	// remove leaves a list unchanged when the note is absent, so every bind of an
	    	 	// unchecked row can run it.
	    	 	darMyNotesFragment.temp_selected_notesMasterArrayList.remove(notesMaster);
	    	 	try 
	    	 	{
					convertView.setBackgroundColor(Color.TRANSPARENT);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
	        }
        } else
        {
        	convertView.setBackgroundColor(Color.TRANSPARENT);
        }
		return convertView;
	}

	/**
	 * Counts children in the displayed group; any lookup failure counts as 0.
	 */
	@Override
	public int getChildrenCount(int listPosition) {

		int child_count = 0;
		try {
			child_count = filtered_groupByArrayList.get(listPosition).getNotesMasterArrayList().size();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return child_count;
	}

	/**
	 * Returns the Integer 0 on failure. getGroupView's cast then throws, its catch runs, and the
	 * title stays empty.
	 */
	@Override
	public Object getGroup(int listPosition) {

		Object group_data = null;
		try {
			group_data = this.filtered_groupByArrayList.get(listPosition);

		} catch (Exception e) {
			group_data = 0;
		}

		return group_data;
	}

	/**
	 * Counts displayed groups, so a search with no match shows no groups.
	 */
	@Override
	public int getGroupCount() {
		return filtered_groupByArrayList.size();
	}

	@Override
	public long getGroupId(int listPosition) {
		return listPosition;
	}

	/**
	 * Shows the group value as a bold title with the number of displayed children beside it.
	 * During a search that number is the group's matching notes only.
	 */
	@Override
	public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.darrow_expandable_my_notes, parent, false);
		}
		String listTitle = "";
		try {
			listTitle = ((darGroupByData) getGroup(listPosition)).getGroupByValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		convertView.setVisibility(View.VISIBLE);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
		LinearLayout containerLinear = (LinearLayout) convertView.findViewById(R.id.containerLinear);
		containerLinear.setBackgroundColor(darGlobal.darkenColor( sessionManager.getBackgroundColor()));
		tv_title.setTypeface(null, Typeface.BOLD);
		tv_title.setText(listTitle);
		tv_count.setText(getChildrenCount(listPosition)+"");


		tv_count.setTextColor(sessionManager.getFontColor());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int listPosition, int expandedListPosition) {

		return true;
	}

	/**
	 * The list that is drawn and counted. publishResults replaces it, and an empty search restores
	 * the source list itself.
	 */
	private ArrayList<darGroupByData> filtered_groupByArrayList;

	/**
	 * Each call builds a new Filter. As with any Android Filter, performFiltering runs on a worker
	 * thread and publishResults runs on the UI thread.
	 */
	@Override
	public Filter getFilter() {


        Filter filter = new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Replaces the displayed list and redraws; checked positions are not adjusted to
                // the new list.
                filtered_groupByArrayList = (ArrayList<darGroupByData>) results.values;
                notifyDataSetChanged();

                // During a search each published result pushes the number of notes found in all
                // filtered groups to the drawer activity, 0 when none is found.
                if (darMyNotesFragment.isSearchedNotes) {
                    // Sums the notes across all filtered groups: groups with 2 and 3 matches give
                    // 5.
                    searchNotesCount = 0;
                    for (darGroupByData groupByData : filtered_groupByArrayList)
                        searchNotesCount += groupByData.getNotesMasterArrayList().size();
                    darSlidingDrawerActivity slidingDrawerActivity = darSlidingDrawerActivity.getInstance();
                    slidingDrawerActivity.setSearchNotesCount(searchNotesCount);
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<darGroupByData> FilteredArray = new ArrayList<darGroupByData>();

                constraint = constraint.toString().toLowerCase();

                if (constraint != null && constraint.length() != 0) {
                    for (int i = 0; i < groupByArrayList.size(); i++) {

                        ArrayList<darNotesMaster> filtered_arr_notesMaster = new ArrayList<darNotesMaster>();
                        ArrayList<darNotesMaster> arr_notesMaster = groupByArrayList.get(i).getNotesMasterArrayList();
                        String dataNames = "";
                        String titleNames = "";
                        boolean isNotesFound = false;

                        for (int j = 0; j < arr_notesMaster.size(); j++) {

                            dataNames = arr_notesMaster.get(j).getNotesDescription();
                            titleNames = arr_notesMaster.get(j).getNotesTitle();
                            if (dataNames == null) {
                                dataNames = "";
                            }
                            if (titleNames == null) {
                                titleNames = "";
                            }


                            if (titleNames.toLowerCase().contains(constraint.toString().toLowerCase()) || dataNames.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                isNotesFound = true;
                                filtered_arr_notesMaster.add(groupByArrayList.get(i).getNotesMasterArrayList().get(j));


                            }

                        }//end of associated notes for loop



                        try {
                            // The outer test also checks dataNames and titleNames, which at this
                            // point hold the last note's fields. Those can only match when
                            // isNotesFound is already true, so a group enters the result only when
                            // at least one of its notes matched.
                            if (dataNames.toLowerCase().contains(constraint.toString().toLowerCase()) || titleNames.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    isNotesFound) {
                                if (isNotesFound) {
                                    darGroupByData groupByData = new darGroupByData();
                                    groupByData.setGroupByValue(groupByArrayList.get(i).getGroupByValue());
                                    groupByData.setNotesMasterArrayList(filtered_arr_notesMaster);
                                    FilteredArray.add(groupByData);
                                } else {
                                    darGroupByData groupByData = groupByArrayList.get(i);
                                    FilteredArray.add(groupByData);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }//End of group_by for loop

                    // The count is the number of groups, not notes.
                    results.count = FilteredArray.size();
                    results.values = FilteredArray;

                } else {

                    results.values = groupByArrayList;
                    results.count = groupByArrayList.size();
                }

                return results;
            }
        };


        return filter;

	}

    /**
     * Updates the check state of one child according to choiceMode, then redraws so that
     * getChildView syncs the selected lists. In multiple mode, clicking (1, 2) twice first creates
     * {2: true} for group 1 and then flips it to false. In either single mode, clicking an already
     * checked child leaves it checked.
     */
    public void setClicked(int groupPosition, int childPosition) {
        boolean checkedValue = true;
        // Get currently saved states
        SparseBooleanArray checkedChildPositions = null;

        // Reset states
        switch (choiceMode)
        {
            case CHOICE_MODE_NONE:
                checkedPositions.clear();
                break;
            case CHOICE_MODE_SINGLE_PER_GROUP:
                // Get states
                checkedChildPositions = checkedPositions.get(groupPosition);
                if (checkedChildPositions == null)
                {
                    checkedChildPositions = new SparseBooleanArray();
                    checkedChildPositions.put(childPosition, checkedValue);
                    checkedPositions.put(groupPosition, checkedChildPositions);
                } else
                {
                    // If in single choice mode, clear states and set new state
                	boolean oldState = checkedChildPositions.get(childPosition);
                    if (!oldState) {
                    	checkedChildPositions.clear();
                    	// oldState is false here, so the ternary always stores checkedValue. The
                    	// group's other checks are cleared first, leaving one check per group.
                    	checkedChildPositions.put(childPosition, oldState ? false : checkedValue);
                    }
                }
                break;
            case CHOICE_MODE_MULTIPLE:
                // Get states
                checkedChildPositions = checkedPositions.get(groupPosition);

                // Depending on whether it is new or already checked, set state to checked
                if (checkedChildPositions == null) {
                    checkedChildPositions = new SparseBooleanArray();
                    checkedChildPositions.put(childPosition, checkedValue);
                    checkedPositions.put(groupPosition, checkedChildPositions);
                } else
                {
                    // Set new state; if position was checked, set it to false and vice versa
                    boolean oldState = checkedChildPositions.get(childPosition);
                    checkedChildPositions.put(childPosition, oldState ? false : checkedValue);
                }

                break;
            case CHOICE_MODE_MULTIPLE_MODAL:
                throw new RuntimeException("The choice mode CHOICE_MODE_MULTIPLE_MODAL has not implemented yet");
            // Drops every group's entry and keeps only this child checked.
            case CHOICE_MODE_SINGLE_ABSOLUTE:
                // Reset states
                checkedPositions.clear();

                checkedChildPositions = new SparseBooleanArray();
                checkedChildPositions.put(childPosition, checkedValue);
                checkedPositions.put(groupPosition, checkedChildPositions);
                break;
        }


        notifyDataSetChanged();
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    /**
     * The mode is stored before the modal check. Clearing checks does not redraw, so rows show
     * their old state until the next notifyDataSetChanged.
     */
    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        if (choiceMode == CHOICE_MODE_MULTIPLE_MODAL)
            throw new RuntimeException("The choice mode CHOICE_MODE_MULTIPLE_MODAL has not implemented yet");
        checkedPositions.clear();


    }

    /**
     * Returns the live map, so any edit to it changes the adapter's check state.
     */
    public SparseArray<SparseBooleanArray> getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * Walks every child position of the displayed groups and counts true entries. For example,
     * group 0 with three notes and {0: true, 2: true}, plus group 1 with no entry, gives 2. Checks
     * at positions beyond a group's current size are not counted.
     */
    public int getCheckedItemCount() {
try {
    totalCheckedCount = 0;
    if (checkedPositions != null) {
        for (int groupPosition = 0; groupPosition < filtered_groupByArrayList
                .size(); groupPosition++) {
            int childCount = filtered_groupByArrayList.get(groupPosition)
                    .getNotesMasterArrayList().size();
            for (int childPosition = 0; childPosition < childCount; childPosition++) {
                if ((checkedPositions.get(groupPosition) != null) && checkedPositions.get(groupPosition).get(childPosition)) {

                    totalCheckedCount++;

                }
            }
        }
    }
}catch (Exception e){
    e.printStackTrace();
}
        return totalCheckedCount;
    }

}
