/*
 * Backs a song list with rows of Song_Detail, each showing album art loaded through Picasso, a
 * capitalised title, the artist, the duration, and a popup menu for share, ringtone, delete and
 * details. A search filter copies the rows into a snapshot on its first run, then replaces the
 * shown list with matches from that snapshot and also stores them in PlayerConstants.SEARCH_LIST.
 * Deleting a row first asks for confirmation. If the row is the song in
 * PlayerConstants.SONG_NUMBER, playback moves off it; the row is then removed from the list, the
 * snapshot, MediaStore and disk. Sticky headers and fast-scroll sections are keyed on the
 * uppercased first letter of each title, and the section arrays change only when getSections runs.
 */
package com.pelnotra.free.download.Adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.Object.Controls;
import com.pelnotra.free.download.Object.Functions;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Object.Song_Detail;
import com.pelnotra.free.download.Object.UtilFunctions;
import com.pelnotra.free.download.R;
import com.pelnotra.free.download.ServiceBroadcast.SongService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SongDetailAdapter extends BaseAdapter  implements Filterable, StickyListHeadersAdapter, SectionIndexer{


	// LayoutInflater
	LayoutInflater inflator;

	// Views of a row
	ViewHolder holder;

	// Data
	ArrayList<Song_Detail> Song_data = new ArrayList<Song_Detail>();
	ArrayList<Song_Detail> temp = new ArrayList<Song_Detail>();

	// Context
	Context context;

	// Constructor
	public SongDetailAdapter(Context context, ArrayList<Song_Detail> Song_data) {
		super();
		this.context = context;
		this.inflator = LayoutInflater.from(context);
		// Song_data and temp both start as the caller's list object itself, not copies;
		// publishResults later points Song_data at search results instead.
		this.Song_data = Song_data;
		this.temp = Song_data;
	}

	/**
	 * Replaces the contents of whatever list Song_data points to at the moment, which after a
	 * search is the published result list, instead of swapping the reference.
	 */
	public void addAll(ArrayList<Song_Detail> Song_data){

		try {

			this.Song_data.clear();
			this.Song_data.addAll(Song_data);
			// The next search snapshots the new rows.
			ori = null;


		}
		catch (Exception e) {
			e.printStackTrace();
		}


		// Runs even when the copy threw and was printed, so the view is always told to redraw.
		notifyDataSetChanged();
	}



	private class ViewHolder {
		TextView textViewSongName;
		TextView textViewArtist;
		TextView textTime;
		ImageView imageView;
		ImageView menuImage;

	}
	@Override
	public int getCount() {

		return Song_data.size();
	}

	@Override
	public Object getItem(int position) {
		return Song_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Created on the first getFilter call and reused afterwards, so every search goes through one
	 * DataFilter and its shared snapshot.
	 */
	DataFilter dataFilter;
	@Override
	public Filter getFilter() {
		if (dataFilter == null) {
			dataFilter = new DataFilter();
			notifyDataSetChanged();
		}
		return dataFilter;
	}

	/**
	 * Search snapshot: null until the first filter run copies Song_data into it; addAll resets it
	 * to null and a confirmed delete removes that row from it.
	 */
	ArrayList<Song_Detail> ori;

	@SuppressLint({ "DefaultLocale", "NewApi" })
	private class DataFilter extends Filter {

		// Android's Filter runs this on a worker thread and hands the result to publishResults on
		// the main thread.
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Query and titles are both lowercased with the default locale, so the match ignores
			// case: query "LOVE" matches the title "Endless Love".
			Locale locale = Locale.getDefault();
			constraint = constraint.toString().toLowerCase(locale);
			final FilterResults result = new FilterResults();

			// The first filter run snapshots the current rows into ori. Every later run, including
			// an empty query, searches that snapshot, which deleting a row and addAll keep current.
			if (ori == null) {

				ori = new ArrayList<Song_Detail>(Song_data);
			}
			if (constraint == null || constraint.toString().length() <= 0) {
				synchronized (this) {
					// An empty query returns the snapshot list itself, not a copy, so once
					// published, Song_data and ori are the same object.
					result.values = ori;
					result.count = ori.size();
				}
			} else {

				ArrayList<Song_Detail> filteredItems = new ArrayList<Song_Detail>();
				int l = ori.size();
				// A linear scan keeps the snapshot's order, and the query may match anywhere
				// inside the title.
				for (int i = 0; i < l; i++) {

					Song_Detail song = ori.get(i);

					String title = song.title;


					if (title.toLowerCase(locale).contains(constraint)) {

						filteredItems.add(song);
					}

				}
				result.count = filteredItems.size();
				result.values = filteredItems;
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			Log.e("published","published");
			Log.i("publish result","publish result");
			// The adapter's list reference is swapped, not copied, so getCount, getView and the
			// menu actions read the filtered rows from here on; SEARCH_LIST shares the same list
			// object.
			Song_data = (ArrayList<Song_Detail>) results.values;
			PlayerConstants.SEARCH_LIST = (ArrayList<Song_Detail>) results.values;
			// An empty result invalidates the data set instead of reporting a change.
			if (results.count > 0 ) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are looked up only for a fresh row; a recycled view carries its ViewHolder
		// in its tag. The shared holder field is reassigned on every bind either way.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.row_song_data, parent, false);
			holder = new ViewHolder();

			holder.textViewSongName = (TextView) convertView
					.findViewById(R.id.textViewSongName);
			holder.textViewArtist = (TextView) convertView
					.findViewById(R.id.textViewArtist);
			holder.menuImage=(ImageView)convertView.findViewById(R.id.menu);
			holder.imageView = (ImageView) convertView.findViewById(R.id.defultimage);
			holder.textTime = (TextView) convertView.findViewById(R.id.text_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		try{

			long albumId = Song_data.get(position).albumId;
			Log.e("album id",String.valueOf(albumId));
			// Builds the MediaStore album-art content URI from the album id; Picasso shows
			// default_album_art while the image loads.
			String mMediaPath = "content://media/external/audio/albumart/"+albumId;

			Picasso.with(context).load(mMediaPath).placeholder(R.drawable.default_album_art).into(holder.imageView);

			String name = Song_data.get(position).title;
			// Only the first character is uppercased, so "hello" becomes "Hello". Any exception in
			// this block is printed, and binding continues with artist and time.
			String data = name.substring(0, 1).toUpperCase() + name.substring(1);

			holder.textViewSongName.setText(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		// Artist and duration are set outside the try, so they are filled in even when the art or
		// title step threw.
		holder.textViewArtist.setText(Song_data.get(position).artist);
		holder.textTime.setText(UtilFunctions.getDuration(Song_data.get(position).duration));

		// A new listener is attached on every bind. It captures position, but Song_data is read
		// when a menu item is clicked, so it gets whatever row sits at that index then.
		holder.menuImage.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                popup.getMenuInflater()
                        .inflate(R.menu.popup_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
				{
					public boolean onMenuItemClick(MenuItem item)
					{
						Log.e("itemname",item+"    "+item.getTitle());

						 switch (item.getItemId()) {
							case R.id.Share:
									Functions.share(context,Song_data.get(position).path);
								return true;

							case R.id.Setasringtone:
								Functions.SetAsRingtone(context,Song_data.get(position));
								return true;
							// This only opens the confirmation dialog; the removal itself happens
							// in deleteSong's Yes handler.
							case R.id.DeleteSongFile:
								Log.e("position========", Integer.toString(position)+"++++++++"+PlayerConstants.SONG_NUMBER);

									deleteSong(context, Song_data.get(position).path, position);

								return true;

							case R.id.SongDetail:
								Functions.showDialogOptions(context,Song_data.get(position));
								return true;
							default:
								return false;
						}
					}
				});
				popup.show();

			}

		});
		return convertView;
	}


    public void deleteSong(Context context, final String path, final int position ) {
		AlertDialog.Builder alertDialogBuilder;
		// From Android M on, the dialog is built on a context themed with Alert_Dialog.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			ContextThemeWrapper themedContext;
			themedContext = new ContextThemeWrapper(context, R.style.Alert_Dialog);
			alertDialogBuilder = new AlertDialog.Builder(themedContext);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(context);
		}
		alertDialogBuilder.setTitle(" Delete ");
		alertDialogBuilder.setMessage("Are you sure?");
		try {

		alertDialogBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int id) {
						File mOutPutFile = new File(path);
						// When the path is missing or is a directory, nothing happens: the row
						// stays and no MediaStore entry is removed.
						if (mOutPutFile.exists() && mOutPutFile.isFile()) {
							// When the deleted row's index equals SONG_NUMBER, playback is moved
							// before the row is removed.
							if (PlayerConstants.SONG_NUMBER == position) {

								int nextSong;
								Log.e("position========", Integer.toString(position) + "++++++++" + Song_data.size());
								if (SongService.shuffle) {
									Log.e("shuffleSong",String.valueOf(SongService.shuffle));

									nextSong = PlayerConstants.SONG_NUMBER;
									// Draws again until the random index differs from the current
									// one, which only a list of two or more songs can give.
									while (nextSong == PlayerConstants.SONG_NUMBER && Song_data.size() > 1) {
										nextSong = SongService.rand.nextInt(Song_data.size());
									}
									PlayerConstants.SONG_NUMBER = nextSong;
									Controls.nextControl(context);
									// The player screen's updateUI is posted to run one second
									// after nextControl, on the Looper of the thread running this
									// click handler.
									Handler handler=new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											MusicPlayerActivity.updateUI();
										}
									},1000);

								}else
								{

									// SONG_NUMBER is set one below the deleted row before
									// nextControl runs; deleting row 0 sets it to -1.
									PlayerConstants.SONG_NUMBER = position-1;
									Controls.nextControl(context);
									Log.d("TAG", "updateUIadapter: " + PlayerConstants.SONG_NUMBER);
									Handler handler=new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											MusicPlayerActivity.updateUI();
										}
									},1000);
								}

							} else if (Song_data == PlayerConstants.SONGS_LIST && position < PlayerConstants.SONG_NUMBER) {
								// A row above the current song in the list that plays: its index moves up.
								PlayerConstants.SONG_NUMBER--;
							}

								// remove(int) returns the removed Song_Detail, which is then taken
								// out of the snapshot by remove(Object), matched with equals.
								Song_Detail deleted = Song_data.remove(position);
								// The search's snapshot loses it too, so a later search can't bring it back.
								if (ori != null) {
									ori.remove(deleted);
								}
								notifyDataSetChanged();

								// The MediaStore entry and the file are removed only after the
								// list has already changed; MediaStore errors are caught inside
								// deleteSongFromMediaStore.
								deleteSongFromMediaStore(context,path);
								mOutPutFile.delete();
								Log.e("deletevalue", Long.toString(id));

						}
					}
				});

		}catch (Exception e){

        }
		// "No" just closes the dialog and leaves the file and the list untouched.
		alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
    }

	/**
	 * Deletes external audio rows whose DATA column equals path, passed as a selection argument;
	 * any exception is printed and not rethrown.
	 */
	public static void deleteSongFromMediaStore(final Context context, final String path) {

		try {

			context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio
							.Media.DATA + "=?",
					new String[]{path});
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the sections from the rows shown: one per header letter, starting at its first row.
	 */
	@Override
	public Object[] getSections() {
		// Walks the shown rows once and starts a section wherever the letter differs from the
		// previous row's. Titles "apple", "Avocado", "banana" give letters A, B with starts 0, 2;
		// unsorted rows can repeat a letter as separate sections.
		ArrayList<Integer> indices = new ArrayList<Integer>();
		ArrayList<Character> letters = new ArrayList<Character>();
		for (int i = 0; i < Song_data.size(); i++) {
			char letter = (char) getHeaderId(i);
			if (letters.isEmpty() || letters.get(letters.size() - 1) != letter) {
				letters.add(letter);
				indices.add(i);
			}
		}
		// Cached for getPositionForSection and getSectionForPosition, which keep using these
		// arrays until getSections runs again.
		mSectionLetters = letters.toArray(new Character[0]);
		mSectionIndices = new int[indices.size()];
		for (int i = 0; i < mSectionIndices.length; i++) {
			mSectionIndices[i] = indices.get(i);
		}
		return mSectionLetters;
	}
	/**
	 * Empty at first, so before any getSections call getPositionForSection returns 0 and
	 * getSectionForPosition returns -1.
	 */
	private int[] mSectionIndices = {};
	private Character[] mSectionLetters = {};

	@Override
	public int getPositionForSection(int section) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		// Clamps out-of-range sections: with starts 0, 2, section 5 becomes 1 and returns row 2,
		// and a negative section returns row 0.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first one that starts after position: with starts 0, 2,
		// position 1 gives 0, while position 3 runs off the end and gives 1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflator.inflate(R.layout.header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text1);

			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		//set header text as first char in title
		String data = Song_data.get(position).title;
		// toUpperCase can turn one letter into several characters, so subSequence(0, 1) keeps only
		// the first.
		CharSequence headerText= data.substring(0, 1).toUpperCase().subSequence(0, 1);

		holder.text.setText(headerText);
		holder.text.setFocusable(false);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		//return the first character of the title as ID because this is what headers are based upon
		Log.e("headeename",String.valueOf(Song_data.get(position).title.subSequence(0, 1).charAt(0)));
		  String data = Song_data.get(position).title;

		// The char widens to a long, so titles with the same first letter in either case share one
		// header id: "apple" and "Avocado" both give 'A', which is 65.
		return  data.substring(0, 1).toUpperCase().subSequence(0, 1).charAt(0);
	}
	class HeaderViewHolder {
		TextView text;
	}
}
