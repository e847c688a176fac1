/*
 * Shows one clip's title and duration from the launching intent and plays or stops that raw clip
 * from a single button. A click stops the current player if it is playing, else creates a new
 * MediaPlayer for the clip. Completion, a second click and onPause all end in stopRingtone, which
 * releases the player, clears the field and restores the play icon.
 */
package com.welmevan.kannada.devotional.ringtone;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Detail screen of one ringtone. It reads the "title", "ringtone" (a raw resource id) and
 * "duration" extras that HomeFragment puts, and its play button starts and stops that clip.
 */
public class MyRingtoneAcitvity extends Activity {

    private MediaPlayer mediaPlayer;
    private ImageView playerView;
    private int ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone);
        Bundle extras = getIntent().getExtras();
        // getExtras() returns null for an intent without extras, so this screen must be started
        // with its extras set.
        ringtone = extras.getInt("ringtone");
        ((TextView) findViewById(R.id.idRingtoneTitle)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.idRingtoneDuration)).setText(extras.getString("duration"));
        playerView = findViewById(R.id.idPlayer);
        playerView.setOnClickListener(view -> {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopRingtone();
            } else {
                // A new player is built on every start because stopRingtone releases the old one
                // rather than pausing it.
                mediaPlayer = MediaPlayer.create(this, ringtone);
                mediaPlayer.setOnCompletionListener(player -> stopRingtone());
                mediaPlayer.start();
                playerView.setImageResource(R.drawable.pausebtn);
            }
        });
    }

    private void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playerView.setImageResource(R.drawable.playbtn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRingtone();
    }
}
