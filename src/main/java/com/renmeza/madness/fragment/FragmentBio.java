package com.renmeza.madness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.util.CommonUtils;
import com.renmeza.madness.util.PreferenceConnector;

/**
 * Shows the artist bio, name and join date, all read from preferences rather than from fragment
 * arguments.
 */
public class FragmentBio extends Fragment {
    private View view = null;
    private Context context;
    private TextView txtBioDetail,txt_artisttname,txt_joindeDate;
    private LinearLayout backButtonLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated view is kept in a field and returned again on later calls, so the view is
        // inflated only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.frag_biodetail, container, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        txt_artisttname = (TextView) view.findViewById(R.id.txt_artisttname);
        txt_joindeDate = (TextView) view.findViewById(R.id.txt_joindeDate);
        txtBioDetail = (TextView) view.findViewById(R.id.txtbiodata);

        // A missing preference key reads as "", which leaves the text empty. The join date is
        // shown only when its key holds whole seconds as digits.
        txtBioDetail.setText(PreferenceConnector.readString(context, "biodata",""));
        txt_artisttname.setText(PreferenceConnector.readString(context, "ARTIST_NAME",""));
        // The joined date is stored in seconds; convert to milliseconds for formatting
        if(PreferenceConnector.readString(context, "ARTIST_JOINED","").matches("\\d+"))
        txt_joindeDate.setText("Joined On : " + CommonUtils.getDateWithFormat(Long.parseLong(PreferenceConnector.readString(context, "ARTIST_JOINED",""))*1000, "dd MMM yyyy"));

    }
}
