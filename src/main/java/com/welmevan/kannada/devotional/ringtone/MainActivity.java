package com.welmevan.kannada.devotional.ringtone;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.welmevan.kannada.devotional.ringtone.ui.home.HomeFragment;

/**
 * The launcher: readies the interstitial ad for this activity, then shows the ringtone list.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaxAdManager.getInstance().createInterstitialAd(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment())
                    .commit();
        }
    }
}
