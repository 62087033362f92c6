/*
 * Shows an artist's bio screen filled entirely from values already saved in preferences: the bio
 * text, the artist name and, when it is stored as digits, the join date formatted as day, short
 * month and year. Nothing is fetched from the network here. The only interaction is the back
 * layout, which closes the screen.
 */
package com.renmeza.madness.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.PreferenceConnector;

public class ActivityBio extends Activity implements View.OnClickListener {

    private Context aiContext;
    private TextView txt_artisttname, txt_joindeDate, txtBioDetail;
    private LinearLayout backButtonLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_biodetail);
        aiContext = ActivityBio.this;

        txt_artisttname = (TextView) findViewById(R.id.txt_artisttname);
        txt_joindeDate = (TextView) findViewById(R.id.txt_joindeDate);
        txtBioDetail = (TextView) findViewById(R.id.txtbiodata);
        backButtonLayout = (LinearLayout) findViewById(R.id.backButtonLayout);

        // Each read passes an empty default, which is used when nothing is stored under the key,
        // so the text view is left blank.
        txtBioDetail.setText(PreferenceConnector.readString(aiContext, "biodata", ""));
        // The join-date line below is shown only when ARTIST_JOINED holds whole seconds as digits.
        // For example, a stored 1500000000 becomes 1500000000000 ms before formatting.
        txt_artisttname.setText(PreferenceConnector.readString(aiContext, "ARTIST_NAME", ""));
        // Join date is stored in seconds
        if (PreferenceConnector.readString(aiContext, "ARTIST_JOINED", "").matches("\\d+"))
        txt_joindeDate.setText("Joined On : " + CommonUtils.getDateWithFormat((Long.parseLong(PreferenceConnector.readString(aiContext, "ARTIST_JOINED", ""))) * 1000, "dd MMM yyyy"));

        // The activity is its own click listener, and onClick picks the action by the clicked
        // view's id.
        backButtonLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backButtonLayout:
                // finish() closes this screen and returns to the activity that started it.
                finish();
                break;
            default:
                break;
        }
    }
}
