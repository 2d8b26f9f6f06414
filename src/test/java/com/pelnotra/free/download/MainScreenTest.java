/*
 * Drives the main screen under Robolectric: the four tabs, the alphabetical section index of the
 * songs, playing by a tap, the title search, opening an album, artist or folder and going back,
 * and songs added after the start. Every test first calls startApp, then reads the shown list with
 * rows, or with awaitRows after the search text changes.
 */
package com.pelnotra.free.download;

import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnotra.free.download.Adapter.SongDetailAdapter;
import com.pelnotra.free.download.Adapter.SongsFragmentPagerAdapter;
import com.pelnotra.free.download.Fragments.SongsFragment;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppFixture {

    @Test
    public void startShowsFourTabsAndTheSongsUnderTheirFirstLetter() {
        startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The array is sized by the adapter's count, so an extra or a missing tab fails the
        // comparison below.
        String[] tabs = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = pager.getAdapter().getPageTitle(i).toString();
        }
        assertArrayEquals(new String[]{"Songs", "Albums", "Artists", "Folders"}, tabs);
        assertEquals(Arrays.asList(TITLES), rows());

        // The index is read from the songs fragment's adapter itself, since the section calls
        // cannot be seen through the list's rows.
        SongDetailAdapter songs = ((SongsFragment) ((SongsFragmentPagerAdapter) pager.getAdapter()).getFragmentAt(0)).adapter;
        assertEquals("E", ((TextView) songs.getHeaderView(2, null, pager).findViewById(R.id.text1)).getText().toString());
        // There is one song per first letter, so the sections are A, B, E and H, and section i
        // starts at row i; section 9, past the last, gives the last start, 3.
        assertArrayEquals(new Object[]{'A', 'B', 'E', 'H'}, songs.getSections());
        assertEquals(2, songs.getSectionForPosition(2));
        assertEquals(3, songs.getPositionForSection(3));
        assertEquals(3, songs.getPositionForSection(9));
    }

    @Test
    public void tappingASongPlaysIt() {
        startApp();
        tapRow(1);
        assertTrue(SongService.mp.isPlaying());
        assertEquals(DataSource.toDataSource(files.get(1).getPath()), shadowOf(SongService.mp).getDataSource());
    }

    @Test
    public void searchNarrowsTheSongsByTitleInAnyCaseAndClearingBringsThemBack() throws Exception {
        startApp();
        EditText search = (EditText) activity.findViewById(R.id.search);
        // "Blue Evening" and "Engine Noise" both contain "en" once case is ignored, so upper-case
        // input still matches them.
        search.setText("EN");
        assertEquals(Arrays.asList("Blue Evening", "Engine Noise"), awaitRows(2));

        tapRow(1);
        // Row 1 of the narrowed list is Engine Noise, while row 1 of the full list is Blue
        // Evening, so this proves the tap is mapped through the filter.
        assertEquals("engine Noise", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);

        search.setText("");
        assertEquals(Arrays.asList(TITLES), awaitRows(4));

        // In an opened folder the search narrows that folder's songs, and a tap plays the row shown.
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3, false);
        // Row 1 of the folders tab is Rock, which holds Engine Noise and Highway Song, so HIGH
        // leaves one row, and tapping it must play file 3.
        tapRow(1);
        search.setText("HIGH");
        assertEquals(Arrays.asList("Highway Song"), awaitRows(1));
        tapRow(0);
        assertEquals(DataSource.toDataSource(files.get(3).getPath()), shadowOf(SongService.mp).getDataSource());
    }

    @Test
    public void anAlbumArtistOrFolderShowsItsSongsAndBackReturnsToItsTab() {
        startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Indexed by tab number; slot 0 is null because the loop starts at tab 1.
        List<List<String>> names = Arrays.asList(null, Arrays.asList("Night Set", "Open Road"),
                Arrays.asList("Ann Keys", "The Riders"), Arrays.asList("Jazz", "Rock"));
        for (int tab = 1; tab <= 3; tab++) {
            pager.setCurrentItem(tab, false);
            assertEquals(names.get(tab), rows());

            tapRow(1);
            assertEquals(Arrays.asList("Engine Noise", "Highway Song"), rows());

            activity.onBackPressed();
            // Back must land on the tab the list was opened from, with its names again, not on the
            // songs tab.
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(names.get(tab), rows());
        }
    }

    @Test
    public void songsThatArriveAfterTheStartShowInTheFoldersTab() {
        // Emptying the media library first makes the song added after startApp the only one, so
        // the folders tab shows just its folder.
        RuntimeEnvironment.getApplication().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        startApp();
        AppHost.addSong(files.get(3).getPath(), "Highway Song", "The Riders", "Open Road", 3000);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3, false);
        assertEquals(Arrays.asList("Rock"), rows());
    }
}
