package com.pelnotra.free.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.pelnotra.free.download.Activity.EqualizerActivity;
import com.pelnotra.free.download.Activity.HeadphoneActivity;
import com.pelnotra.free.download.Fragments.EqualizerFragment;
import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.Object.PlayerConstants;
import com.pelnotra.free.download.Prefrences.EqualizerPrefrence;
import com.pelnotra.free.download.Prefrences.EqualizerTunePrefrences;
import com.pelnotra.free.download.Prefrences.VirtualizerPrefrence;
import com.pelnotra.free.download.ServiceBroadcast.MusicIntentReceiver;
import com.pelnotra.free.download.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the equalizer and headphone screens the way a user reaches them, from the main screen's
 * options menu. It checks what the switch, knobs and channel buttons leave in the preferences, in
 * the shared audio effects and in the service's player. Reopening builds a new screen instance,
 * which must restore itself from the preferences. EqualizerFragment exposes its knobs and effects
 * as statics, so assertions read the latest screen's fragment. The last test repeats actions until
 * the toast onAdFailedToLoad(3) appears.
 */
public class EqualizerTest extends AppFixture {
    /**
     * Item ids in the main screen's options menu for the equalizer and headphone screens.
     */
    private static final int MENU_EQUALIZER = 1, MENU_HEADPHONE = 2;

    /**
     * Opens a screen from the main screen's menu, as the user does, and lets its restore run.
     */
    private <T extends Activity> T open(Class<T> screen, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Advances the clock by 300 ms instead of only idling, so work the screen posted with a
        // delay has run before the caller checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return opened;
    }

    private static void assertKnobs(boolean enabled, int bass, int virtualizer) {
        assertEquals(enabled, EqualizerFragment.knob_bass.isEnabled());
        assertEquals(enabled, EqualizerFragment.knob_virtualizer.isEnabled());
        assertEquals(bass, EqualizerFragment.knob_bass.getProgress());
        assertEquals(virtualizer, EqualizerFragment.knob_virtualizer.getProgress());
    }

    private static boolean shows(View view, int drawable) {
        Drawable background = view.getBackground();
        // Matching constant states mean the background came from that drawable resource. Comparing
        // the Drawable objects themselves would fail, because each load makes a new object.
        return background.getConstantState() == view.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void theEqualizerSwitchSetsTheBandsAndKnobsAndOffBlocksThem() {
        startApp();
        // Stored before the screen opens: bass strength 520 and virtualizer progress 70.
        Constant.setBass(activity, 520);
        new VirtualizerPrefrence(activity).setVirtualizerProgress(70);
        EqualizerActivity screen = open(EqualizerActivity.class, MENU_EQUALIZER);
        View blocker = screen.findViewById(R.id.blocker);
        assertEquals(View.VISIBLE, blocker.getVisibility());
        // While the equalizer is off, the knobs are disabled and show 0, whatever is stored.
        assertKnobs(false, 0, 0);

        SwitchCompat equalizerSwitch = (SwitchCompat) screen.findViewById(R.id.equalizer_switch);
        equalizerSwitch.setChecked(true);
        assertTrue(new EqualizerPrefrence(activity).isEqualizerOn());
        assertEquals(View.GONE, blocker.getVisibility());
        // Switching on loads the stored values. Bass 520 shows as knob 52, one tenth of the
        // strength, and progress 70 sets the virtualizer to 700.
        assertKnobs(true, 52, 70);
        assertEquals(5, EqualizerFragment.equalizer.getBandLevel((short) 4));
        assertEquals(520, SongService.mBassBoost.getRoundedStrength());
        assertEquals(700, EqualizerFragment.virtualizer.getRoundedStrength());

        EqualizerFragment.knob_bass.setProgress(30);
        EqualizerFragment.knob_virtualizer.setProgress(40);
        // A knob maps to ten times its value in strength, so 30 gives 300 and 40 gives 400.
        assertEquals(300, SongService.mBassBoost.getRoundedStrength());
        assertEquals(400, EqualizerFragment.virtualizer.getRoundedStrength());

        equalizerSwitch.setChecked(false);
        assertFalse(new EqualizerPrefrence(activity).isEqualizerOn());
        assertEquals(View.VISIBLE, blocker.getVisibility());
        assertKnobs(false, 0, 0);
        // A disabled knob moved to 90 changes nothing stored. Bass stays at 300 and the
        // virtualizer at 40, the last values set while the switch was on.
        EqualizerFragment.knob_bass.setProgress(90);
        assertEquals(300, Constant.getBass(activity));
        assertEquals(40, new VirtualizerPrefrence(activity).getVirtualizerProgress());
    }

    @Test
    public void reopeningTheEqualizerRestoresTheSwitchAndTheKnobsMoved() {
        startApp();
        tapRow(0);
        EqualizerActivity screen = open(EqualizerActivity.class, MENU_EQUALIZER);
        ((SwitchCompat) screen.findViewById(R.id.equalizer_switch)).setChecked(true);
        EqualizerFragment.knob_bass.setProgress(25);
        EqualizerFragment.knob_virtualizer.setProgress(60);

        // A second, new screen must restore the switch and the knob positions from what the first
        // screen saved.
        screen = open(EqualizerActivity.class, MENU_EQUALIZER);
        assertTrue(((SwitchCompat) screen.findViewById(R.id.equalizer_switch)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.blocker).getVisibility());
        assertKnobs(true, 25, 60);
        // Knob 25 is restored as strength 250 on the live bass boost.
        assertEquals(250, SongService.mBassBoost.getRoundedStrength());
    }

    @Test
    public void theHeadphoneScreenShowsTheArtAndTheChannelsWhileAHeadsetIsIn() {
        startApp();
        // Before any song: the default art.
        assertTrue(shows(open(HeadphoneActivity.class, MENU_HEADPHONE).findViewById(R.id.ivMain), R.drawable.default_album_art));
        tapRow(0);
        // State 1 in ACTION_HEADSET_PLUG is a headset going in. Receivers run on the idle that
        // follows.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(PlayerConstants.IS_HEADPHONE_PLUGGED);

        HeadphoneActivity screen = open(HeadphoneActivity.class, MENU_HEADPHONE);
        assertNotNull(screen.findViewById(R.id.ivMain).getBackground());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_headset).getVisibility());
        screen.findViewById(R.id.volLeft).performClick();
        // The same shadow is read after later clicks, so every check follows the live player in
        // SongService.
        ShadowMediaPlayer player = shadowOf(SongService.mp);
        assertEquals(1f, player.getLeftVolume(), 0);
        assertEquals(0f, player.getRightVolume(), 0);

        // A new screen restores the saved choice: the left button gets the red border and the
        // normal button is plain.
        screen = open(HeadphoneActivity.class, MENU_HEADPHONE);
        assertTrue(shows(screen.findViewById(R.id.volLeft), R.drawable.red_border_vol));
        assertTrue(shows(screen.findViewById(R.id.volNormal), R.drawable.plain_bg));
        screen.findViewById(R.id.volRight).performClick();
        assertEquals(0f, player.getLeftVolume(), 0);
        // Tune 3 goes with the right button. After the unplug below, tune 2 goes with the normal
        // button highlighted and both volumes back at 1.
        assertEquals(3, new EqualizerTunePrefrences(activity).getEqualizerTune());

        // State 0 is an unplug. The screen that is still open must hide its headset options and
        // return to the normal channel choice.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(PlayerConstants.IS_HEADPHONE_PLUGGED);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_headset).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rr).getVisibility());
        assertEquals(2, new EqualizerTunePrefrences(activity).getEqualizerTune());
        assertTrue(shows(screen.findViewById(R.id.volNormal), R.drawable.red_border_vol));
        assertTrue(shows(screen.findViewById(R.id.volRight), R.drawable.plain_bg));
        assertEquals(1f, player.getLeftVolume(), 0);
        assertEquals(1f, player.getRightVolume(), 0);

        // A closed screen's headset receiver goes with it.
        int receivers = headsetReceivers();
        Robolectric.buildActivity(HeadphoneActivity.class).setup().pause().stop().destroy();
        assertEquals(receivers, headsetReceivers());
    }

    private static int headsetReceivers() {
        int count = 0;
        // Counts only the receivers of that exact class that are still registered with the
        // application.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            count += wrapper.getBroadcastReceiver() instanceof MusicIntentReceiver ? 1 : 0;
        }
        return count;
    }

    @Test
    public void switchingOnAndOpeningTheHeadphoneScreenSometimesDrawAnAdThatIsNeverFilled() {
        startApp();
        EqualizerActivity screen = open(EqualizerActivity.class, MENU_EQUALIZER);
        SwitchCompat equalizerSwitch = (SwitchCompat) screen.findViewById(R.id.equalizer_switch);
        // The failure toast shows only sometimes, so the switch is toggled up to 100 times until
        // any toast appears. Each idle lets the load-failure callback run.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            equalizerSwitch.setChecked(false);
            equalizerSwitch.setChecked(true);
            idle();
        }
        assertEquals("onAdFailedToLoad(3)", ShadowToast.getTextOfLatestToast());

        // Cleared so the next loop waits for a toast made by opening the headphone screen, not the
        // one from the equalizer above.
        ShadowToast.reset();
        for (int i = 0; i < 100 && !"onAdFailedToLoad(3)".equals(ShadowToast.getTextOfLatestToast()); i++) {
            // Each pass opens a new headphone screen, at most 100 times, until the failure toast
            // has appeared.
            open(HeadphoneActivity.class, MENU_HEADPHONE);
        }
        assertEquals("onAdFailedToLoad(3)", ShadowToast.getTextOfLatestToast());
    }
}
