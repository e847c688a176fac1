/*
 * Drives HomeFragment inside MainActivity under Robolectric and checks several behaviours: the
 * list, the duration cache, the play-button preview, pause handling, and card taps that may show
 * the interstitial before opening MyRingtoneAcitvity. Launch.start feeds the measured clip lengths
 * to the media shadows and holds background tasks. Launch.finishScan then runs those tasks and
 * idles the main looper. The helpers idle the looper before reading a card, and they read the
 * fragment's private player by reflection.
 */
package com.welmevan.kannada.devotional.ringtone.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.welmevan.kannada.devotional.ringtone.Launch;
import com.welmevan.kannada.devotional.ringtone.MainActivity;
import com.welmevan.kannada.devotional.ringtone.MaxAdManager;
import com.welmevan.kannada.devotional.ringtone.MyRingtoneAcitvity;
import com.welmevan.kannada.devotional.ringtone.R;

import eu.gsottbauer.equalizerview.EqualizerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;

    /**
     * Most tests need the scan finished before cards show durations. The cache test calls the two
     * steps separately so it can see the state in between.
     */
    private void launch() throws Exception {
        controller = Launch.start();
        Launch.finishScan();
    }

    /**
     * Idling first lets pending layout run. A position that is not laid out has no view holder,
     * and itemView would then throw.
     */
    private View card(int position) {
        RecyclerView list = controller.get().findViewById(R.id.idHomeRV);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The drawable shadow records the resource id the drawable was created from, which tells the
     * play icon from the pause icon.
     */
    private int icon(View view) {
        return shadowOf(((ImageView) view.findViewById(R.id.idPlayer)).getDrawable()).getCreatedFromResId();
    }

    private void tapPlay(int position) {
        card(position).findViewById(R.id.idPlayer).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The player is read by field name, so renaming home_mediaPlayer in HomeFragment breaks these
     * tests at run time.
     */
    private MediaPlayer player() {
        HomeFragment fragment = (HomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        return ReflectionHelpers.getField(fragment, "home_mediaPlayer");
    }

    /**
     * Integer division truncates, so a 7400 ms clip gives 00:07. This matches the fragment's
     * format only while clips stay under 60 s.
     */
    private String seconds(int rawId) {
        return String.format("00:%02d", Launch.clipLengths.get(rawId) / 1000);
    }

    @Test
    public void launchShowsSixtyCardsWithTitlesAndMeasuredDurations() throws Exception {
        launch();
        RecyclerView list = controller.get().findViewById(R.id.idHomeRV);
        // The first two titles fix the order: card 0 plays R.raw.b1 and card 1 plays R.raw.b2.
        assertEquals(60, list.getAdapter().getItemCount());
        assertEquals("Mahaganapathim Nadaswaram !", text(card(0), R.id.idRingtoneTitle));
        assertEquals(seconds(R.raw.b1), text(card(0), R.id.idRingtoneDuration));
        assertEquals("Mahalakshmi Manege Baramma !", text(card(1), R.id.idRingtoneTitle));
        assertEquals(seconds(R.raw.b2), text(card(1), R.id.idRingtoneDuration));
    }

    @Test
    public void firstLaunchScansBehindDialogAndCachesThenLaterLaunchReadsTheCache() throws Exception {
        // The scan is still queued, so the Loading dialog is showing and nothing is cached yet.
        controller = Launch.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading", shadowOf((ProgressDialog) dialog).getTitle());
        assertFalse(prefs.contains("TESTRINGTONE"));

        Launch.finishScan();
        assertFalse(dialog.isShowing());
        String cached = prefs.getString("TESTRINGTONE", null);
        // The cache is an array of quoted durations in card order, starting with b1's and b2's.
        assertTrue(cached, cached.startsWith("[\"" + seconds(R.raw.b1) + "\",\"" + seconds(R.raw.b2) + "\","));

        // Overwriting the first entry with a value no clip measured proves that the next launch
        // reads the cache rather than rescanning.
        prefs.edit().putString("TESTRINGTONE", cached.replaceFirst("\"[^\"]*\"", "\"09:09\"")).commit();
        controller = Launch.start();
        // With no queued task and no new dialog, the cached launch skipped the scan.
        assertFalse(Launch.background.hasQueuedTasks());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("09:09", text(card(0), R.id.idRingtoneDuration));
    }

    @Test
    public void durationIsMinutesAndSecondsBelowAnHourThenHoursToo() {
        HomeFragment fragment = new HomeFragment();
        // 95000 ms is 1 min 35 s, giving 01:35. From 3600000 ms the format gains hours, so 3725000
        // ms is 1 h 2 min 5 s, giving 01:02:05.
        assertEquals("01:35", fragment.ringtoneTimerConversion(95000));
        assertEquals("59:59", fragment.ringtoneTimerConversion(3599000));
        assertEquals("01:00:00", fragment.ringtoneTimerConversion(3600000));
        assertEquals("01:02:05", fragment.ringtoneTimerConversion(3725000));
    }

    @Test
    public void playButtonTogglesPreviewSwitchesCardsAndResetsOnCompletion() throws Exception {
        launch();
        tapPlay(0);
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.pausebtn, icon(card(0)));
        EqualizerView equalizer = card(0).findViewById(R.id.equalizer);
        assertEquals(View.VISIBLE, equalizer.getVisibility());
        assertTrue(equalizer.isAnimating());

        tapPlay(0);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.playbtn, icon(card(0)));

        // After a stop the old player stays in the field. The next tap must release it, putting it
        // in END state, before starting another.
        MediaPlayer stopped = player();
        tapPlay(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        MediaPlayer first = player();
        assertTrue(first.isPlaying());
        tapPlay(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.playbtn, icon(card(0)));
        assertEquals(R.drawable.pausebtn, icon(card(1)));

        // Advancing the looper 100 ms past b2's length lets the shadow player complete, which must
        // reset card 1 to the play icon.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Launch.clipLengths.get(R.raw.b2) + 100));
        assertEquals(R.drawable.playbtn, icon(card(1)));
        MediaPlayer finished = player();
        tapPlay(2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void pausingPausesThePreviewAndResumingShowsNoCardPlaying() throws Exception {
        launch();
        // With no preview started, a pause and resume must leave the player idle and card 0
        // showing play.
        controller.pause().resume();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.playbtn, icon(card(0)));

        tapPlay(2);
        // Pausing the activity pauses the preview rather than releasing it, and resets that card's
        // icon.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        assertEquals(R.drawable.playbtn, icon(card(2)));
        controller.resume();

        tapPlay(0);
        // A card tap during a preview, followed by a pause and resume, must leave all four cards
        // showing play.
        card(1).performClick();
        shadowOf(getMainLooper()).idle();
        controller.pause().resume();
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.playbtn, icon(card(i)));
        }
    }

    @Test
    public void tappingACardStopsThePreviewAndOpensItsDetail() throws Exception {
        launch();
        tapPlay(0);
        // Idling after the tap lets any posted ad display and hide finish, so the detail intent
        // has started either way.
        card(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(player().isPlaying());
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyRingtoneAcitvity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.raw.b1, intent.getIntExtra("ringtone", 0));

        // The captured intent starts the detail screen, which confirms that HomeFragment's extras
        // are the ones MyRingtoneAcitvity reads.
        ActivityController<MyRingtoneAcitvity> detail = Robolectric.buildActivity(MyRingtoneAcitvity.class, intent).setup();
        View screen = detail.get().getWindow().getDecorView();
        assertEquals("Mahaganapathim Nadaswaram !", text(screen, R.id.idRingtoneTitle));
        assertEquals(seconds(R.raw.b1), text(screen, R.id.idRingtoneDuration));
        screen.findViewById(R.id.idPlayer).performClick();
        MediaPlayer preview = ReflectionHelpers.getField(detail.get(), "mediaPlayer");
        assertTrue(preview.isPlaying());
        assertEquals(R.drawable.pausebtn, icon(screen));
        // Stopping releases the player, so it reaches END rather than PAUSED.
        screen.findViewById(R.id.idPlayer).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        assertEquals(R.drawable.playbtn, icon(screen));
    }

    @Test
    public void readyAdIsShownBeforeTheDetailAndReloadedElseTheDetailOpensAtOnce() throws Exception {
        launch();
        MaxInterstitialAd ad = MaxAdManager.getInstance().getAd();
        boolean sawAd = false;
        boolean sawDirect = false;
        // HomeFragment picks the path for each tap. The loop stops once both the ad path and the
        // direct path have been seen, with 60 taps as the bound.
        for (int tap = 0; tap < 60 && !(sawAd && sawDirect); tap++) {
            card(3).performClick();
            Intent opened = shadowOf(controller.get()).getNextStartedActivity();
            if (opened != null) {
                sawDirect = true;
                assertTrue(ad.isReady());
            } else {
                sawAd = true;
                assertFalse(ad.isReady());
                shadowOf(getMainLooper()).idle();
                opened = shadowOf(controller.get()).getNextStartedActivity();
                assertNotNull(opened);
                assertTrue(ad.isReady());
            }
            assertEquals(R.raw.b4, opened.getIntExtra("ringtone", 0));
        }
        assertTrue(sawAd && sawDirect);

        // An ad that was never loaded is never ready, so each tap must open the detail at once,
        // exactly one intent per tap.
        ReflectionHelpers.setField(MaxAdManager.getInstance(), "maxInterstitialAd",
                new MaxInterstitialAd("not loaded", controller.get()));
        for (int tap = 0; tap < 20; tap++) {
            card(3).performClick();
            assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
