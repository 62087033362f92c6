/*
 * ListView adapter that shows search results from three lists as one sectioned list (mixtapes,
 * then artists, then singles), with one name line per row. getView turns a flat position into an
 * index into the right list by subtracting the sizes of the earlier sections. The first row of
 * each section shows a header bar with the section name. The count is summed once in the
 * constructor, so the three lists must stay unchanged while they are shown.
 */
package com.renmeza.madness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeza.madness.R;
import com.renmeza.madness.model.ArtistModel;
import com.renmeza.madness.model.MixtapeModel;
import com.renmeza.madness.model.SinglesModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context activity;
    private LayoutInflater inflater = null;
    private List<ArtistModel> featureArtistsList = new ArrayList<ArtistModel>();
    private List<SinglesModel> featureSinglesList = new ArrayList<SinglesModel>();
    private List<MixtapeModel> featureMixtapeList = new ArrayList<MixtapeModel>();
    /**
     * Sum of the three sizes. getCount returns it, and getView's last branch relies on positions
     * below it to keep the singles index in range.
     */
    int listTotalSize =0;


    public SearchAdapter(Context a,
                          List<ArtistModel> artistData, List<SinglesModel> singleData, List<MixtapeModel> mixtapeData)
    {
        activity = a;
        this.featureArtistsList = artistData;
        this.featureSinglesList = singleData;
        this.featureMixtapeList = mixtapeData;
        listTotalSize =this.featureArtistsList.size()+this.featureSinglesList.size()+this.featureMixtapeList.size();

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return listTotalSize;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.listitem_searchdataresult, parent,
                    false);
            holder = new ViewHolder();
            holder.txtSongName = (TextView) vi.findViewById(R.id.txt_songname);
            holder.txtHeader = (TextView) vi.findViewById(R.id.txt_header);
            holder.layHeader = (LinearLayout) vi.findViewById(R.id.lay_header);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        vi.setId(position);

        // With 1 mixtape, 0 artists and 3 singles, position 0 is the mixtape, and positions 1 to 3
        // skip the empty artist range and map to singles 0 to 2.
        if(position<featureMixtapeList.size())
        holder.txtSongName.setText(featureMixtapeList.get(position).getStr_mixtapes_obj_album_title());
        else if(position<(featureMixtapeList.size()+featureArtistsList.size()) && position>=featureMixtapeList.size())
            holder.txtSongName.setText(featureArtistsList.get(position-featureMixtapeList.size()).getStr_artist_name());
        else
            holder.txtSongName.setText(featureSinglesList.get(position-(featureMixtapeList.size()+featureArtistsList.size())).getStr_song_title());

        // The MIXTAPES header is at position 0 only when mixtapes exist, ARTISTS is at
        // mixtapes.size() only when artists exist, and SINGLES is at mixtapes+artists. With no
        // mixtapes but some artists, position 0 fails the first test and shows ARTISTS through the
        // second.
        if(position==0 && featureMixtapeList.size()!=0)
        {
            holder.txtHeader.setText("MIXTAPES");
            holder.layHeader.setVisibility(View.VISIBLE);
        }
        else if(position==featureMixtapeList.size() && featureArtistsList.size()!=0)
        {
            holder.txtHeader.setText("ARTISTS");
            holder.layHeader.setVisibility(View.VISIBLE);

        }
        else if(position==(featureMixtapeList.size()+featureArtistsList.size()))
        {
            holder.txtHeader.setText("SINGLES");
            holder.layHeader.setVisibility(View.VISIBLE);
        }
        else
        {
            // Rows inside a section hide the header, which a recycled row may still be showing.
            holder.layHeader.setVisibility(View.GONE);
        }


        return vi;
    }


    public static class ViewHolder {

        TextView txtSongName,txtHeader;
        LinearLayout layHeader;

    }


}
