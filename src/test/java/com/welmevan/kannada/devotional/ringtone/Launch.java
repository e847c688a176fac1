package com.welmevan.kannada.devotional.ringtone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Starts the app in its host, Robolectric, as a phone would, and prints the cards it then shows:
 * mvn test -Dtest=Launch. Its static part is the host's, which the tests use too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static PausedExecutorService background;
    public static Map<Integer, Long> clipLengths;

    /**
     * The host's media framework: reads each raw clip's length from the WAV file and reports it
     * to MediaMetadataRetriever and MediaPlayer.create. Returns the lengths in ms by raw id.
     */
    public static Map<Integer, Long> feedClipLengths() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        Map<Integer, Long> lengths = new HashMap<>();
        for (Field field : R.raw.class.getFields()) {
            int id = field.getInt(null);
            try (AudioInputStream audio = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(context.getResources().openRawResource(id)))) {
                long ms = (long) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
                lengths.put(id, ms);
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context,
                        Uri.parse("android.resource://" + pkg + "/raw/" + id)),
                        MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                        new ShadowMediaPlayer.MediaInfo((int) ms, 0));
            }
        }
        return lengths;
    }

    /** Builds MainActivity with the background tasks held in {@link #background}. */
    public static ActivityController<MainActivity> start() throws Exception {
        clipLengths = feedClipLengths();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the background tasks and lets the main looper deliver their results. */
    public static void finishScan() {
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launch() throws Exception {
        MainActivity activity = start().get();
        finishScan();
        RecyclerView list = activity.findViewById(R.id.idHomeRV);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(i);
            System.out.println((i + 1) + ". " + text(card, R.id.idRingtoneTitle) + "  " + text(card, R.id.idRingtoneDuration));
        }
    }

    private static CharSequence text(RecyclerView.ViewHolder card, int id) {
        return ((TextView) card.itemView.findViewById(id)).getText();
    }
}
