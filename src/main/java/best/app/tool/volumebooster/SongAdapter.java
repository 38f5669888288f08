/*
 * Turns the song list into ListView rows using the platform two-line layout, with the title in
 * text1 and the artist in text2.
 */
package best.app.tool.volumebooster;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The song list's adapter: one row a song, its title above its artist.
 */
class SongAdapter extends ArrayAdapter<SongInfo> {

    SongAdapter(FragmentActivity activity, ArrayList<SongInfo> songs) {
        super(activity, android.R.layout.simple_list_item_2, songs);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A row handed back by the ListView is reused and only its texts are replaced; this works
        // because every row has the same layout.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Reads from the list given to the constructor, at a position below getCount.
        SongInfo song = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(song.title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(song.artist);
        return row;
    }
}
