/*
 * Builds and runs a slide-in side menu over ActivityHome: init creates a white panel with account
 * rows, an expandable list of seven fixed groups whose three middle groups list ActivityHome's
 * categories, and a footer of rows read from a menu resource. Group and row taps hide the panel,
 * report the choice to the listener and, for groups, ask ActivityHome to open the screen. show and
 * hide animate the panel by its width, and the frame goes GONE when a hide ends. One selected
 * position drives both the group highlight and the footer rows, and refresh redraws it.
 */
package com.renmeza.madness.slidemenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.activity.ActivityLogin;
import com.renmeza.madness.model.SliderItemCategoryModel;
import com.renmeza.madness.util.PreferenceConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ActivityHome's side menu: a panel at the left with the account rows, the groups of
 * ActivityHome.callFromSlideMenu (in its order) and the items added with addMenuItem. It stays
 * GONE until show() slides the panel in.
 *
 * Positions given to setSelected and reported to onSlideMenuItemClick are the group positions
 * (0 to 6), then the added items from 7 on.
 */
public class SlideMenu extends FrameLayout {

    /**
     * One row added with addMenuItem; icon shows while the row is selected, iconOff otherwise.
     */
    public static class SlideMenuItem {
        /**
         * Menu item id from the resource, reported back as the first argument of
         * onSlideMenuItemClick.
         */
        public int id;
        public String label;
        public Drawable icon;
        public Drawable iconOff;
    }

    /**
     * Group headers in position order; each string is also the key of its child list and, with
     * tags stripped, the label reported for a group click.
     */
    private static final String[] HEADERS = {"RECENT <b>UPLOADS</b>", "ALL <b>MUSIC</b>", "BROWSE <b>MIXTAPES</b>",
            "BROWSE <b>SINGLES</b>", "<b>PLAYLISTS</b>", "MY <b>DOWNLOADS</b>", "MY <b>FAVOURITES</b>"};
    /**
     * Opaque light gray painted behind the selected group or footer row.
     */
    private static final int SELECTED_COLOR = 0xFFE0E0E0;

    /**
     * Set before each slide starts, so the animation end can tell whether to hide the frame.
     */
    public boolean menuIsShown = false;
    private Activity act;
    private SlideMenuInterface.OnSlideMenuItemClickListener callback;
    /**
     * width is in pixels and is also the slide distance; selected starts at 0, so the first group
     * is highlighted until setSelected says otherwise.
     */
    private int slideDuration, width, selected;
    private LinearLayout panel, itemsLayout;
    private ExpandableListAdapter adapter;
    private ArrayList<SlideMenuItem> items = new ArrayList<SlideMenuItem>();

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until show(), so the frame neither draws nor takes touches before it is opened.
        setVisibility(GONE);
    }

    /**
     * Builds the menu: act is ActivityHome, menuResource may hold more items (id, title, icon),
     * slideDuration is in ms and width is the panel width in px.
     */
    public void init(Activity act, int menuResource, SlideMenuInterface.OnSlideMenuItemClickListener cb,
                     int slideDuration, int width) {
        this.act = act;
        this.callback = cb;
        this.slideDuration = slideDuration;
        this.width = width;

        panel = new LinearLayout(act);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes its own taps, so the frame's click listener set below fires
        // only for taps outside the panel.
        panel.setClickable(true);
        addView(panel, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        // Account rows are added first, so they sit above the list in the vertical panel.
        addAccountRows();

        List<String> headers = new ArrayList<String>();
        HashMap<String, List<String>> children = new HashMap<String, List<String>>();
        List<Integer> icons = new ArrayList<Integer>();
        for (int g = 0; g < HEADERS.length; g++) {
            List<String> names = new ArrayList<String>();
            // Only groups 1 to 3 get children, the category names from ActivityHome's lists; the
            // other groups stay empty.
            if (g >= 1 && g <= 3) {
                for (SliderItemCategoryModel category : categories(g)) {
                    names.add(category.getStr_category_name());
                }
            }
            headers.add(HEADERS[g]);
            children.put(HEADERS[g], names);
            icons.add(R.drawable.music_icon);
        }
        // Paints the highlight over the base group view; selected is read at bind time, so after
        // it changes refresh must notify the adapter.
        adapter = new ExpandableListAdapter(act, headers, children, icons) {
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                View row = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                row.setBackgroundColor(groupPosition == selected ? SELECTED_COLOR : Color.TRANSPARENT);
                return row;
            }
        };
        // the items added with addMenuItem follow the groups, in the same scrolling list
        itemsLayout = new LinearLayout(act);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        ExpandableListView list = new ExpandableListView(act);
        // Not selectable as a list item; each row inside handles its own click.
        list.addFooterView(itemsLayout, null, false);
        list.setAdapter(adapter);
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // the category and genre groups only expand; their children open the screens
                if (groupPosition >= 1 && groupPosition <= 3) {
                    // Returning false lets the list do its default expand or collapse.
                    return false;
                }
                // Group 4, for example, reports id 4, position 4 and the label "PLAYLISTS".
                open(groupPosition, groupPosition, Html.fromHtml(HEADERS[groupPosition]).toString());
                return true;
            }
        });
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // FragTabMainPage and FragSinglesPage build their tabs from these preferences
                List<String> ids = new ArrayList<String>();
                List<String> names = new ArrayList<String>();
                for (SliderItemCategoryModel category : categories(groupPosition)) {
                    ids.add(category.getStr_category_id());
                    names.add(category.getStr_category_name());
                }
                // Stores the tapped group, all category ids and names of that group joined by
                // "#:#" (ids 4 and 9 become "4#:#9"), and the tapped child index.
                PreferenceConnector.writeString(getContext(), "selectedid", String.valueOf(groupPosition));
                PreferenceConnector.writeString(getContext(), "tabids", TextUtils.join("#:#", ids));
                PreferenceConnector.writeString(getContext(), "tabnames", TextUtils.join("#:#", names));
                PreferenceConnector.writeInteger(getContext(), "childpos", childPosition);
                // The child position is reported as the id and the group position as the position;
                // names comes from the same category list the child rows were built from, so
                // childPosition indexes it.
                open(childPosition, groupPosition, names.get(childPosition));
                return true;
            }
        });
        panel.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The PopupMenu only supplies an empty Menu for the resource to be inflated into; it is
        // never shown.
        Menu menu = new PopupMenu(act, this).getMenu();
        act.getMenuInflater().inflate(menuResource, menu);
        for (int i = 0; i < menu.size(); i++) {
            SlideMenuItem item = new SlideMenuItem();
            item.id = menu.getItem(i).getItemId();
            item.label = String.valueOf(menu.getItem(i).getTitle());
            // Both fields hold the resource's single icon, so selection changes only the
            // background of these rows.
            item.icon = item.iconOff = menu.getItem(i).getIcon();
            addMenuItem(item);
        }

        // a tap beside the panel closes the menu without a choice
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                callback.onSlideBack();
            }
        });
    }

    public void addMenuItem(final SlideMenuItem item) {
        // The position is taken before adding, so the first added item gets 7 and the next 8;
        // itemsLayout must exist, and init creates it.
        final int position = HEADERS.length + items.size();
        items.add(item);
        addRow(itemsLayout, item.label).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                callback.onSlideMenuItemClick(item.id, position, item.label);
            }
        });
        refresh();
    }

    /**
     * Marks the entry at position (see the class comment); may be called before init.
     */
    public void setSelected(int position) {
        // Before init, refresh returns at once and the value is only stored.
        selected = position;
        refresh();
    }

    public void show() {
        menuIsShown = true;
        setVisibility(VISIBLE);
        // Raises the frame above its siblings so the panel draws over the activity content.
        bringToFront();
        // Starts one width left of the edge, fully off screen, and moves to 0.
        slide(-width, 0);
    }

    public void hide() {
        menuIsShown = false;
        slide(0, -width);
    }

    private void slide(int fromX, int toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(slideDuration);
        // keeps a hidden panel off screen until the menu turns GONE
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only hide leaves menuIsShown false, so only its animation end turns the frame
                // GONE.
                if (!menuIsShown) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Only the panel is animated; the frame around it does not move.
        panel.startAnimation(animation);
    }

    /**
     * Hides the menu, reports the choice and opens the group's screen.
     */
    private void open(int itemId, int groupPosition, String label) {
        // Hides first, then informs the listener, then ActivityHome opens the group's screen; act
        // must be an ActivityHome or the cast throws.
        hide();
        callback.onSlideMenuItemClick(itemId, groupPosition, label);
        ((ActivityHome) act).callFromSlideMenu(groupPosition);
    }

    private static List<SliderItemCategoryModel> categories(int groupPosition) {
        // Position 1 gives the music list, 2 the mixtapes and any other position the singles list.
        return groupPosition == 1 ? ActivityHome.lstAllMusic
                : groupPosition == 2 ? ActivityHome.lstAllMixtapes : ActivityHome.lstAllSingles;
    }

    /**
     * "Log in" when logged out; otherwise the name, user type and followers saved at login and
     * "log out".
     */
    private void addAccountRows() {
        // Read once, when init runs; a later login or logout shows only when the menu is built
        // again.
        if (!PreferenceConnector.readBoolean(act, "islogined", false)) {
            addRow(panel, Html.fromHtml("LOG <b>IN</b>")).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.startActivity(new Intent(act, ActivityLogin.class));
                    // Finishes ActivityHome so it is not kept under the login screen.
                    act.finish();
                }
            });
            return;
        }
        // Missing values default to empty strings, so such a row shows no text.
        addRow(panel, PreferenceConnector.readString(act, "login_username", "")).setTypeface(null, Typeface.BOLD);
        addRow(panel, PreferenceConnector.readString(act, "login_usertypr", ""));
        addRow(panel, PreferenceConnector.readString(act, "login_followers", ""));
        addRow(panel, Html.fromHtml("LOG <b>OUT</b>")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceConnector.writeBoolean(act, "islogined", false);
                PreferenceConnector.writeString(act, "login_username", "");
                PreferenceConnector.writeString(act, "login_usertypr", "");
                PreferenceConnector.writeString(act, "login_followers", "");
                PreferenceConnector.writeString(act, "USER_ID", "");
                // a new ActivityHome rebuilds the menu logged out
                act.startActivity(new Intent(act, ActivityHome.class));
                act.finish();
            }
        });
    }

    private TextView addRow(LinearLayout parent, CharSequence text) {
        // 12dp in pixels, used for both the padding and the icon gap; at density 3 this is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        row.setPadding(padding, padding, padding, padding);
        parent.addView(row);
        return row;
    }

    private void refresh() {
        // panel is null until init, so calls made earlier only keep the stored state.
        if (panel == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < items.size(); i++) {
            // Footer row i stands for position 7 + i, matching addMenuItem, and itemsLayout's
            // children are in the same order as items.
            boolean on = HEADERS.length + i == selected;
            TextView row = (TextView) itemsLayout.getChildAt(i);
            row.setBackgroundColor(on ? SELECTED_COLOR : Color.TRANSPARENT);
            row.setCompoundDrawablesWithIntrinsicBounds(on ? items.get(i).icon : items.get(i).iconOff, null, null, null);
        }
    }
}
