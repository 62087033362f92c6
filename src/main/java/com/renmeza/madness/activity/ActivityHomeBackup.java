/*
 * Hosts a navigation drawer whose expandable list shows six fixed music sections. The all music,
 * mixtapes and singles sections list category names as their children. These category lists come
 * from parcelable extras, which are also handed to the application object, or else from lists the
 * application already holds. A login area shows either a login prompt or the saved user's name,
 * type and followers, chosen by the islogined preference; logging out clears those values and
 * restarts ActivityHome. Expanding a group whose id is not 0 calls loadData. Fragments are placed
 * into content_frame by selectItem and switchContent.
 */
package com.renmeza.madness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.adapter.DrawerItemCustomAdapter;
import com.renmeza.madness.model.ObjectDrawerItem;
import com.renmeza.madness.model.SliderItemCategoryModel;
import com.renmeza.madness.slidemenu.ExpandableListAdapter;
import com.renmeza.madness.util.MixtapeMadnessApp;
import com.renmeza.madness.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityHomeBackup extends AppCompatActivity {

    private DrawerLayout drawer;
    private Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    Context mContext;

    List<Integer> listIcons;
    /**
     * Kept in step with headerItems: group i uses headerIcons[i], and both arrays hold six
     * entries.
     */
    Integer[] headerIcons = {R.drawable.music_icon, R.drawable.music_icon, R.drawable.music_icon,
            R.drawable.music_icon, R.drawable.music_icon, R.drawable.music_icon};
    /**
     * The headers carry inline bold tags. The strings are also the keys of listDataChild, so two
     * equal headers would share one child list.
     */
    String[] headerItems = {
            "RECENT <b>UPLOADS</b>",
            "ALL <b>MUSIC</b>",
            "BROWSE <b>MIXTAPES</b>",
            "BROWSE <b>SINGLES</b>",
            "<b>PLAYLISTS</b>",
            "MY <b>DOWNLOADS</b>"
    };

    // "0" marks groups that only expand; other ids load data when expanded
    String[] headerItemsIds = {"11", "0", "0", "0", "55", "66"};

    List<String> allMusic = new ArrayList<String>();
    List<String> allMusicIds = new ArrayList<String>();

    List<String> allMixtapes = new ArrayList<String>();
    List<String> allMixtapesIds = new ArrayList<String>();

    List<String> allSingles = new ArrayList<String>();
    List<String> allSinglesIds = new ArrayList<String>();

    /**
     * Static, so these lists outlive the activity and are shared by every instance of it. onCreate
     * replaces them from the extras or from the application.
     */
    public static ArrayList<SliderItemCategoryModel> lstAllMusic = new ArrayList<SliderItemCategoryModel>();
    public static ArrayList<SliderItemCategoryModel> lstAllMixtapes = new ArrayList<SliderItemCategoryModel>();
    public static ArrayList<SliderItemCategoryModel> lstAllSingles = new ArrayList<SliderItemCategoryModel>();

    private String selectedId = "";

    private String selectedTabName = "";
    private String selectedTabIds = "";

    /**
     * Passes a clicked row's position to selectItem, where only position 0 leads anywhere.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_backup);
        mContext = ActivityHomeBackup.this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer. syncState matches the icon to
        // the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Initialising Drawer List

        ObjectDrawerItem[] drawerItem = new ObjectDrawerItem[1];
        drawerItem[0] = new ObjectDrawerItem(R.drawable.home, "Home");

        new DrawerItemCustomAdapter(this, R.layout.nav_row_items, drawerItem);

        drawer.requestLayout();

        MixtapeMadnessApp application = (MixtapeMadnessApp) getApplication();


        // Extras take priority over the application's lists. When extras are present, all three
        // lists are replaced and handed to the application, which the else branch reads back from.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When extras exist, all three keys must be present, because a missing key gives null
            // and AddSliderData calls size() on each list.
            lstAllMusic = extras.getParcelableArrayList("all_music");
            lstAllMixtapes = extras.getParcelableArrayList("all_mix_music");
            lstAllSingles = extras.getParcelableArrayList("all_singles");

            application.setSideMenuData(lstAllMusic, lstAllMixtapes, lstAllSingles);

        } else {
            // Only the mixtapes list decides whether the application's lists are used. If it is
            // empty, the static lists keep what they already held, possibly from an earlier
            // instance.
            if (application.getAllMixtapes() != null && application.getAllMixtapes().size() > 0) {
                lstAllMusic = application.getAllMusic();
                lstAllMixtapes = application.getAllMixtapes();
                lstAllSingles = application.getAllSingles();
            }
        }

        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        LinearLayout llayLogin = (LinearLayout) findViewById(R.id.lay_loginbutton);
        RelativeLayout rlayLoggedin = (RelativeLayout) findViewById(R.id.lay_loginsuccess);

        TextView txtLogIn = (TextView) findViewById(R.id.lbllogin);
        TextView txtLogOut = (TextView) findViewById(R.id.lbllogout);
        TextView txtUserName = (TextView) findViewById(R.id.lblname);
        TextView txtUserType = (TextView) findViewById(R.id.lblusertype);
        TextView txtFollowers = (TextView) findViewById(R.id.lblfollowers);


        // Exactly one of the two login panels is visible, chosen by the saved islogined flag.
        if (PreferenceConnector.readBoolean(this, "islogined", false)) {
            //user logined in Slidermenu
            llayLogin.setVisibility(View.GONE);
            rlayLoggedin.setVisibility(View.VISIBLE);
        } else {

            //user not logied on slide menu
            llayLogin.setVisibility(View.VISIBLE);
            rlayLoggedin.setVisibility(View.GONE);
        }


        //login click listener
        txtLogIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // This screen finishes after starting login, so pressing back from login does not
                // return to it.
                Intent Vintent = new Intent(mContext,
                        ActivityLogin.class);
                startActivity(Vintent);
                finish();

            }
        });

        //logout click listener
        txtLogOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Clears the flag and the three profile strings this screen shows, then starts
                // ActivityHome anew so the drawer is rebuilt in the logged-out state.
                PreferenceConnector.writeBoolean(mContext,
                        "islogined", false);

                PreferenceConnector.writeString(mContext, "login_username", "");
                PreferenceConnector.writeString(mContext, "login_usertypr", "");
                PreferenceConnector.writeString(mContext, "login_followers", "");

                Intent Vintent = new Intent(mContext,
                        ActivityHome.class);
                startActivity(Vintent);
                finish();
            }
        });


        txtUserName.setText(PreferenceConnector.readString(mContext,
                "login_username", ""));
        txtUserType.setText(PreferenceConnector.readString(mContext,
                "login_usertypr", ""));

        txtFollowers.setText(PreferenceConnector.readString(mContext,
                "login_followers", ""));


        // Must run before the adapter is built, because it creates listDataHeader, listDataChild
        // and listIcons, which are null until then.
        AddSliderData();


        listAdapter = new ExpandableListAdapter(mContext, listDataHeader,
                listDataChild, listIcons);


        expListView.setAdapter(listAdapter);

        // Brought to the front so the list draws above, and takes touches before, its sibling
        // views in the same parent.
        expListView.bringToFront();

        // With headerItemsIds, groups 0, 4 and 5 (ids 11, 55 and 66) call loadData when expanded,
        // while groups 1 to 3 only open their category children.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (!headerItemsIds[groupPosition].equals("0")) {
                    loadData(groupPosition);
                }
            }
        });

    }

    /**
     * Builds every list again from scratch on each call, so calling it twice does not duplicate
     * entries.
     */
    private void AddSliderData() {

        allMusic = new ArrayList<String>();
        allMusicIds = new ArrayList<String>();

        allMixtapes = new ArrayList<String>();
        allMixtapesIds = new ArrayList<String>();

        allSingles = new ArrayList<String>();
        allSinglesIds = new ArrayList<String>();

        listIcons = new ArrayList<Integer>();

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding child data header
        for (int i = 0; i < headerItems.length; i++) {
            listDataHeader.add(headerItems[i]);
        }

        // add icons
        for (int i = 0; i < headerIcons.length; i++) {
            listIcons.add(headerIcons[i]);
        }

        // Names and ids are appended in the same order, so allMusic.get(i) and allMusicIds.get(i)
        // describe one category. The same holds for mixtapes and for singles.
        for (int i = 0; i < lstAllMusic.size(); i++) {
            allMusic.add(lstAllMusic.get(i).getStr_category_name());
            allMusicIds.add(lstAllMusic.get(i).getStr_category_id());
        }

        for (int i = 0; i < lstAllMixtapes.size(); i++) {
            allMixtapes.add(lstAllMixtapes.get(i).getStr_category_name());
            allMixtapesIds.add(lstAllMixtapes.get(i).getStr_category_id());
        }

        for (int i = 0; i < lstAllSingles.size(); i++) {
            allSingles.add(lstAllSingles.get(i).getStr_category_name());
            allSinglesIds.add(lstAllSingles.get(i).getStr_category_id());
        }

        //Child for recentupload
        listDataChild.put(listDataHeader.get(0), new ArrayList<String>());

        // Adding child data
        listDataChild.put(listDataHeader.get(1), allMusic); // Header, Child data
        listDataChild.put(listDataHeader.get(2), allMixtapes);
        listDataChild.put(listDataHeader.get(3), allSingles);

        //child for playlist and downloads
        listDataChild.put(listDataHeader.get(4), new ArrayList<String>());
        // Groups 0, 4 and 5 get empty child lists, so expanding them shows no rows and only the
        // expand listener reacts.
        listDataChild.put(listDataHeader.get(5), new ArrayList<String>());
    }

    /**
     * Only position 0 is handled. It starts ActivityLogin and leaves fragment null, so that
     * position and every other one end in the error log below.
     */
    private void selectItem(int position) {

        Fragment fragment = null;

        String TAG = "";

        switch (position) {
            case 0:
                fragment = null;
                startLoginActivity();
                break;

        }

        if (fragment != null) {
            Log.d("Homepage", "Replace Fragment");
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The back stack is emptied before the replace, so drawer navigation starts a fresh
            // history instead of adding to the old one.
            clearBackStack();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, TAG)
                    .commit();

        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * Unlike selectItem, this adds the replacement to the back stack under tag, so pressing back
     * restores the previous fragment.
     */
    public void switchContent(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(tag).commit();
    }

    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate pops at once, so the count drops on each pass and the loop ends
        // when the stack is empty.
        while (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate();
        }
        Log.d("clearBackStack", getSupportFragmentManager().getBackStackEntryCount()
                + "");
    }

    public void startLoginActivity() {
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the first visible fragment in the manager's list. Returns null when none is visible
     * or the list itself is null.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is closed does it leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves the expanded group's position as a string, for example 4 for PLAYLISTS, together with
     * the current tab ids and names.
     */
    private void loadData(int position) {

        PreferenceConnector.writeString(mContext, "selectedid", ""+position);
        PreferenceConnector.writeString(mContext, "tabids", selectedTabIds);
        PreferenceConnector.writeString(mContext, "tabnames", selectedTabName);

        // Only an ActivityHome opens the group's screen; this activity is not one.
        if (mContext instanceof ActivityHome) {
            ActivityHome mActivity = (ActivityHome) mContext;
            mActivity.callFromSlideMenu(position);
        }
    }
}
