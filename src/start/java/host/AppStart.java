/*
 * Runs the whole app once under Robolectric and reports what it shows, with no assertions. It
 * seeds the media library through AppHost from a text file and builds MusicPlayerActivity through
 * its full lifecycle. It then prints the pager's tab titles and the visible rows of the current
 * page, and saves the decor view as a PNG. GraphicsMode NATIVE makes drawing the view produce real
 * pixels.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app from its manifest (GlobalClass, then MusicPlayerActivity) with the songs of the
 * file named by -Dsongs (a line each: path|title|artist|album|duration in ms), prints what the main
 * screen shows and writes a picture of it to -Dpng (target/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        // The songs file defaults to songs.txt in the working directory, and a missing file throws
        // and fails the run.
        for (String line : Files.readAllLines(new File(System.getProperty("songs", "songs.txt")).toPath())) {
            String[] song = line.split("\\|");
            // Lines without exactly five fields are skipped, including blank lines and a line
            // ending in a trailing bar with no duration, since split drops trailing empty fields.
            // A duration that is not a number throws. Example: a|b|c|d|4000 adds path a, playing
            // for four seconds.
            if (song.length == 5) {
                AppHost.addSong(song[0].trim(), song[1].trim(), song[2].trim(), song[3].trim(), Integer.parseInt(song[4].trim()));
            }
        }
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        // Runs what setup posted to the main looper, so the screen has settled before it is read.
        shadowOf(getMainLooper()).idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        StringBuilder tabs = new StringBuilder();
        // Example: three pages print as A | B | C, with the separator before every title but the
        // first.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        System.out.println("Tabs: " + tabs);
        System.out.println(pager.getAdapter().getPageTitle(pager.getCurrentItem()) + ":");
        printRows(findList(pager));

        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from setup. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/main-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: " + png.getAbsolutePath());
    }

    private static ListView findList(View view) {
        // The search is depth first and returns the first ListView that is shown, meaning it and
        // its ancestors are visible and attached.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void printRows(ListView list) {
        // Only rows that currently have child views are printed, not the whole adapter. Rows
        // without a song title view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = (TextView) row.findViewById(R.id.textViewSongName);
            if (title != null) {
                System.out.println("  " + title.getText() + " - " + ((TextView) row.findViewById(R.id.textViewArtist)).getText()
                        + " (" + ((TextView) row.findViewById(R.id.text_time)).getText() + ")");
            }
        }
    }
}
