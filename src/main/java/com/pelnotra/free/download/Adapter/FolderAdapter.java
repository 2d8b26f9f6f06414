/*
 * Backs a list of folders using the song row layout. The name line takes the folder's last path
 * part, so "/sdcard/Music/Rock" shows "Rock", and the artist line shows the whole path. folders
 * and albumIds are parallel lists read at the same position, so they must be the same length and
 * in the same order.
 */
package com.pelnotra.free.download.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.free.download.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * A row per folder: its name, its path and the album art of its first song.
 */
public class FolderAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> folders;
    ArrayList<Long> albumIds;

    public FolderAdapter(Context context, ArrayList<String> folders, ArrayList<Long> albumIds) {
        this.context = context;
        this.folders = folders;
        this.albumIds = albumIds;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and the menu, hidden when a row is first made, stays hidden on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_song_data, parent, false);
            convertView.findViewById(R.id.menu).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.textViewSongName)).setText(new File(folders.get(position)).getName());
        ((TextView) convertView.findViewById(R.id.textViewArtist)).setText(folders.get(position));
        // Picasso loads the album art from the media library by album id and shows the default art
        // while it loads.
        Picasso.with(context).load("content://media/external/audio/albumart/" + albumIds.get(position))
                .placeholder(R.drawable.default_album_art).into((ImageView) convertView.findViewById(R.id.defultimage));
        return convertView;
    }
}
