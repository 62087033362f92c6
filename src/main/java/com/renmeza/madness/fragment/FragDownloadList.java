/*
 * Shows the songs stored in the local download table as a list and starts playback when one is
 * tapped. onCreateView inflates the layout once and reuses it, onActivityCreated then finds the
 * list view and loads the rows through DownloadSongListDB, and the item click handler saves the
 * tapped position in preferences before handing the whole downloaded list to the hosting
 * activity's player. The hosting activity must be ActivityHome, since onCreateView and
 * onSelectSinglesSong both cast to it.
 */
package com.renmeza.madness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmeza.madness.R;
import com.renmeza.madness.activity.ActivityHome;
import com.renmeza.madness.adapter.DownloadSongListAdapter;
import com.renmeza.madness.audioplayer.util.MediaItem;
import com.renmeza.madness.database.DownloadSongFields;
import com.renmeza.madness.database.DownloadSongListDB;
import com.renmeza.madness.util.PreferenceConnector;

import java.util.ArrayList;

public class FragDownloadList extends Fragment {

	private View view=null;
	private Context context;
	private ListView listViewSongs;
	private ArrayList<DownloadSongFields> downloadSongField=new ArrayList<DownloadSongFields>();
	public ArrayList<MediaItem> currentList = new ArrayList<MediaItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ActivityHome)getActivity()).mixtapeActionBar();
		// Keeping the first inflated view means a later onCreateView returns the same hierarchy
		// instead of inflating a new one.
		if(view == null)
			view = inflater.inflate(R.layout.fragdownloadlist, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		view = getView();
		listViewSongs = (ListView) view.findViewById(R.id.list_albumsongs);
		LoadListItems();
	}

	private void LoadListItems() {

		// Load the downloaded songs from the local database
		DownloadSongListDB downloadSongListDB=new DownloadSongListDB(context);
		// The field is replaced here, and onSelectSinglesSong later builds its playlist from this
		// same list.
		downloadSongField = downloadSongListDB.getDownloadSongList();

		DownloadSongListAdapter songAdapter = new DownloadSongListAdapter(context, downloadSongField);
		listViewSongs.setAdapter(songAdapter);

		listViewSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The position is saved rather than passed; currentList is built in
				// downloadSongField's order, the same list the adapter received, so the position
				// indexes it as well.
				PreferenceConnector.writeBoolean(context, "isplaysingle", true);
				PreferenceConnector.writeInteger(context, "itempos", position);
				onSelectSinglesSong();
			}
		});
	}
	public void onSelectSinglesSong() {
		// Rebuilt on each tap from every downloaded song, not only the tapped one; the eleventh
		// MediaItem argument is always an empty string because no column supplies it.
		currentList=new ArrayList<MediaItem>();
		for (int i = 0; i < downloadSongField.size(); i++) {

			currentList.add(new MediaItem(downloadSongField.get(i).artist_id, downloadSongField.get(i).songID,downloadSongField.get(i).elementType,
					downloadSongField.get(i).image,downloadSongField.get(i).title,
					downloadSongField.get(i).artist,downloadSongField.get(i).album,
					downloadSongField.get(i).song_path,downloadSongField.get(i).duration,
					downloadSongField.get(i).albumId,"",downloadSongField.get(i).shareUrl,
					downloadSongField.get(i).itunesUrl,downloadSongField.get(i).release_date,
					downloadSongField.get(i).available_datete,downloadSongField.get(i).listen_count,
					downloadSongField.get(i).download_count,downloadSongField.get(i).view_count,
					downloadSongField.get(i).favourite_status,downloadSongField.get(i).gene,
					downloadSongField.get(i).featureArtistName,downloadSongField.get(i).slugs));
		}
		((ActivityHome)context).openPlayer(currentList);
	}
}
