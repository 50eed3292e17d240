/*
 * Main screen that hosts the navigation drawer and the notes list. onCreate starts Crashlytics and
 * stores this instance in a static field that other code reaches through getInstance. setContents
 * then builds the toolbar with a note count, links the drawer fragment back to this activity,
 * clears the search history on first run, and shows the notes fragment. A drawer choice stores a
 * sort setting in darSessionManager and sets darMyNotesFragment's static flags before a fresh
 * fragment replaces the current one.
 */
package com.belnedor.diary.diarywithLock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.fragment.darFragmentDrawer;
import com.belnedor.diary.diarywithLock.fragment.darMyNotesFragment;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class darSlidingDrawerActivity extends AppCompatActivity implements darFragmentDrawer.FragmentDrawerListener {
    /**
     * Set in onCreate to the most recently created instance; getInstance returns null until the
     * first onCreate has run.
     */
    static darSlidingDrawerActivity slidingDrawerActivity;
    private Toolbar mToolbar;
    private TextView toolbar_title, toolbar_notes_count;
    private darSessionManager sessionManager;

    public static darSlidingDrawerActivity getInstance() {
        return slidingDrawerActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        slidingDrawerActivity = this;

        setContentView(R.layout.darsliding_drawer_layout);
        setContents();
    }

    private void setContents() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        mToolbar.setNavigationContentDescription(getResources().getString(R.string.app_name));
        toolbar_notes_count = (TextView) mToolbar.findViewById(R.id.toolbar_notes_count);

        // setNotesCount works on the count view found inside mToolbar, so it can run before the
        // toolbar becomes the action bar.
        setNotesCount();
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        darFragmentDrawer drawerFragment = (darFragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // setUp connects the drawer fragment to the drawer layout and the toolbar, and
        // setDrawerListener sends item taps to onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        sessionManager = new darSessionManager(this);
        // Runs only on the first launch: the new-user flag is cleared, then an empty list is
        // stored as the search history through the static save_SearchedHistory.
        if (sessionManager.isNewUser()) {
            sessionManager.saveIsNewUser(false);
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.clear();
            darSessionManager.save_SearchedHistory(stringArrayList);
        }
        displayView(0);
    }

    /**
     * Queries the database for the total note count on every call. setSearchNotesCount shows a
     * count supplied by the caller in the same view instead.
     */
    public void setNotesCount() {
        darNotesData dbHelper = new darNotesData(this);
        toolbar_notes_count.setText("" + dbHelper.getNotesCount());
        toolbar_notes_count.setVisibility(View.VISIBLE);
    }
    public void setSearchNotesCount(int count) {
        toolbar_notes_count.setText("" + count);
        toolbar_notes_count.setVisibility(View.VISIBLE);
    }
    public void hideToolbar() {
    }

    public void showToolbar() {

    }

    /**
     * Looks the toolbar up again and stores it in mToolbar before setting the title.
     */
    public void setToolbarTitle(String title) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(title);

    }

    /**
     * Positions 0 to 5 are stored as the sort type. Positions 6 and 7 are reduced modulo 6 to 0
     * and 1 and stored as the sort-by-date setting; for example, 7 becomes 1. Other positions
     * store nothing. needToRefreshData is true only when the sorting-type string differs from its
     * value before the tap, compared ignoring case. The possibly reduced position is then passed
     * to displayView.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        darMyNotesFragment.isFromSlidingDrawerActivity = true;
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        String priviousSelected = sessionManager.getSortingType();
        if (position >= 0 && position <= 5) {
            sessionManager.saveSortType(position);
        } else if (position >= 6 && position <= 7) {
            position = position % 6;
            sessionManager.saveSortByDate(position);
        }
        if (priviousSelected.equalsIgnoreCase(sessionManager.getSortingType()))
            darMyNotesFragment.needToRefreshData = false;
        else
            darMyNotesFragment.needToRefreshData = true;

        displayView(position);
    }

    /**
     * The position is not used. Each call builds a new darMyNotesFragment and replaces whatever is
     * in container_body, so the list is rebuilt on every call.
     */
    public void displayView(int position) {
        Fragment fragment = null;

        fragment = new darMyNotesFragment();

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        }
    }

}
