/*
 * Shows a one-column list of 60 bundled audio clips, where each card can preview its clip or open
 * a detail screen for it. Titles, raw resource ids and formatted durations are kept in three
 * parallel lists that share the same index. Durations are computed once in a background task,
 * saved as JSON in the default shared preferences and read back on later launches, so the card
 * list is only built once durations exist. A single MediaPlayer is shared by all cards: starting a
 * new preview releases the old player first, and the pause and resume hooks clear the playing
 * flags. The next button opens MyRingtoneAcitvity, sometimes after an interstitial ad.
 */
package com.welmevan.kannada.devotional.ringtone.ui.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmevan.kannada.devotional.ringtone.MaxAdManager;
import com.welmevan.kannada.devotional.ringtone.MyRingtoneAcitvity;
import com.welmevan.kannada.devotional.ringtone.R;
import com.welmevan.kannada.devotional.ringtone.databinding.FragmentHomeBinding;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;
    private RecyclerView homeRecyclerView;
    private HomeAdapter menuAdapter;
    private ArrayList<HomeViewModel> home_arrayList_menuModelList;
    /**
     * Static and public, so these lists outlive the view and hold whatever the latest onCreateView
     * built; other classes can read them by the same index as a card's ringtoneIndex.
     */
    public static ArrayList<Integer> home_arrayList_ringtone;
    public static ArrayList<String> home_arrayList_ringtoneTitle;
    public static ArrayList<String> home_arrayList_mp3Duration;
    private MediaPlayer home_mediaPlayer;
    /**
     * Index of the card whose clip the player last loaded; it starts at 0, so a first tap on card
     * 0 takes the replay branch in configureRingtonePlayer.
     */
    private int home_mediaPlayerIndex = 0;
    private ProgressDialog progress;
    private SharedPreferences prefs;
    /**
     * Preference key under which the JSON array of duration strings is cached; its presence
     * decides whether durations are computed again.
     */
    private final String APP_NAME = "TESTRINGTONE";
    private MaxInterstitialAd maxInterstitialAd;
    private MaxAdManager maxAdManager;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentHomeBinding.inflate(layoutInflater, viewGroup, false);
        View root = binding.getRoot();
        // A clickable root takes the touches that land on it, so they do not reach views beneath
        // this fragment.
        root.setClickable(true);
        root.setFocusable(true);
        maxAdManager = MaxAdManager.getInstance();
        homeRecyclerView = root.findViewById(R.id.idHomeRV);
        home_mediaPlayer = new MediaPlayer();
        home_arrayList_menuModelList = new ArrayList<>();
        // Titles and raw ids must be filled before initializeAdapter runs, because setmodelList
        // reads both lists by index.
        setringtoneTitle();
        addringtone();
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Cached durations skip the slow metadata pass; otherwise the dialog is shown by setData
        // and the adapter is built in its onPostExecute.
        if (prefs.contains(APP_NAME)) {
            home_arrayList_mp3Duration = getArrayList(APP_NAME);
            initializeAdapter();
        } else {
            progress = new ProgressDialog(getActivity());
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false);
            new setData().execute();
        }
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Frees the native player; the field is nulled so that onPause and goToNextActivity skip
        // it through their null checks.
        home_mediaPlayer.release();
        home_mediaPlayer = null;
        binding = null;
    }

    private void initializeAdapter() {
        setmodelList();
        menuAdapter = new HomeAdapter(home_arrayList_menuModelList);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        homeRecyclerView.setLayoutManager(layoutManager);
        homeRecyclerView.setAdapter(menuAdapter);
        // Created once per adapter, so both listeners below draw from the same generator.
        Random random = new Random();
        //card PlayPause button Action
        menuAdapter.setCardPlayPauseClickListner((model) -> {
            configureRingtonePlayer(model.getRingtoneIndex());
            menuAdapter.notifyDataSetChanged();
        });

        //card Next button Action
        menuAdapter.setCardNextClickListener((model) -> {
            // nextInt(5) returns 0 to 4, so the values 0 and 2 send 2 taps in 5, on average,
            // through the ad path.
            int value = random.nextInt(5);
            if (value == 0 || value == 2) {
                goTonextActivityWithAds(model.getRingtoneIndex());
            } else {
                goToNextActivity(model.getRingtoneIndex());
            }
        });
    }

    /**
     * Sixty titles, one per raw clip in addringtone and in the same order; position i here names
     * clip i there.
     */
    private void setringtoneTitle() {
        home_arrayList_ringtoneTitle = new ArrayList<>();
        home_arrayList_ringtoneTitle.add("Mahaganapathim Nadaswaram !");
        home_arrayList_ringtoneTitle.add("Mahalakshmi Manege Baramma !");
        home_arrayList_ringtoneTitle.add("Guru Raghavendra Swamy !");
        home_arrayList_ringtoneTitle.add("Gajamukhane Ganapathiye");
        home_arrayList_ringtoneTitle.add("Ganesha ! Kannada !");
        home_arrayList_ringtoneTitle.add("Baro Baro Basavanna ");
        home_arrayList_ringtoneTitle.add("Poojaya Ragavendra");
        home_arrayList_ringtoneTitle.add("Kannada");
        home_arrayList_ringtoneTitle.add("Shubham Kurutvam Kalyanam )");
        home_arrayList_ringtoneTitle.add("Om Shakti Amma Om Shakti ");
        home_arrayList_ringtoneTitle.add("Malayadwaja");
        home_arrayList_ringtoneTitle.add("Ram Nam Hadiro ");
        home_arrayList_ringtoneTitle.add("Sharanu Sharanayya");
        home_arrayList_ringtoneTitle.add("Kamalada mogadole !");
        home_arrayList_ringtoneTitle.add("Jaya Janaarddana");
        home_arrayList_ringtoneTitle.add("Chandra Chuda !");
        home_arrayList_ringtoneTitle.add("Kamalada Mogadole");
        home_arrayList_ringtoneTitle.add("Obbane Obbane Manjunatha");
        home_arrayList_ringtoneTitle.add("Mouneshwar Baba");
        home_arrayList_ringtoneTitle.add("Poojyaya Raghavendraya");
        home_arrayList_ringtoneTitle.add("Yethuvenu Arathi");
        home_arrayList_ringtoneTitle.add("Muthathi Muthuraya Anjaneya Swamy");
        home_arrayList_ringtoneTitle.add("Murgan Devotional");
        home_arrayList_ringtoneTitle.add("Goravanahalli Lakshmi");
        home_arrayList_ringtoneTitle.add("Eddelu Manjunatha !");
        home_arrayList_ringtoneTitle.add("Ayyappa Swamy");
        home_arrayList_ringtoneTitle.add("Nanjunda Baareya");
        home_arrayList_ringtoneTitle.add("Hanuman !");
        home_arrayList_ringtoneTitle.add("Hanuman !");
        home_arrayList_ringtoneTitle.add("Kannada Devotional");
        home_arrayList_ringtoneTitle.add("Gajamukhane Ganapathiye Ninage Vandane ");
        home_arrayList_ringtoneTitle.add("Siddi Buddi Sripathi");
        home_arrayList_ringtoneTitle.add("Devotional kannada");
        home_arrayList_ringtoneTitle.add("Kannada devotional");
        home_arrayList_ringtoneTitle.add("Kannada Devotional");
        home_arrayList_ringtoneTitle.add("Durgamma Koluvu !");
        home_arrayList_ringtoneTitle.add("O Ambara Thare");
        home_arrayList_ringtoneTitle.add("Mahabharat");
        home_arrayList_ringtoneTitle.add("Naanenu Nidali Ninge - Mahadeshwara God");
        home_arrayList_ringtoneTitle.add("Mahabharata Kannada");
        home_arrayList_ringtoneTitle.add("bhajarangi");
        home_arrayList_ringtoneTitle.add("Sri Kabbalamma");
        home_arrayList_ringtoneTitle.add("Anjaneya ! Maruti");
        home_arrayList_ringtoneTitle.add("Baaramma Badavara Manege ");
        home_arrayList_ringtoneTitle.add("Bakiyam Tharum Lakshmi");
        home_arrayList_ringtoneTitle.add("Couple Kannada !");
        home_arrayList_ringtoneTitle.add("Jananavu Neene Maranavu Neene ");
        home_arrayList_ringtoneTitle.add("Nodu Nodu Kannaara");
        home_arrayList_ringtoneTitle.add("Nodu Nodu Kannaara");
        home_arrayList_ringtoneTitle.add("Poojyaya Raghavendraya");
        home_arrayList_ringtoneTitle.add("Toredu Jeevisa bahude hari ninna");
        home_arrayList_ringtoneTitle.add("Harivarasanam");
        home_arrayList_ringtoneTitle.add("Bajarangi !");
        home_arrayList_ringtoneTitle.add("Brahma Murari ");
        home_arrayList_ringtoneTitle.add("Amba Bhavani ");
        home_arrayList_ringtoneTitle.add("Mukunda murari");
        home_arrayList_ringtoneTitle.add("Eddelu Manjunatha");
        home_arrayList_ringtoneTitle.add("Pavamana");
        home_arrayList_ringtoneTitle.add("Hoovalli Jenu Gudi Kattadenu");
        home_arrayList_ringtoneTitle.add("Mathanado Madeshwara");
    }

    /**
     * Raw resource ids in card order; this list's size sets how many cards setmodelList builds.
     */
    private void addringtone() {
        home_arrayList_ringtone = new ArrayList<>();
        home_arrayList_ringtone.add(R.raw.b1);
        home_arrayList_ringtone.add(R.raw.b2);
        home_arrayList_ringtone.add(R.raw.b3);
        home_arrayList_ringtone.add(R.raw.b4);
        home_arrayList_ringtone.add(R.raw.b5);
        home_arrayList_ringtone.add(R.raw.b6);
        home_arrayList_ringtone.add(R.raw.b7);
        home_arrayList_ringtone.add(R.raw.b8);
        home_arrayList_ringtone.add(R.raw.b9);
        home_arrayList_ringtone.add(R.raw.b10);
        home_arrayList_ringtone.add(R.raw.b11);
        home_arrayList_ringtone.add(R.raw.b12);
        home_arrayList_ringtone.add(R.raw.b13);
        home_arrayList_ringtone.add(R.raw.b14);
        home_arrayList_ringtone.add(R.raw.b15);
        home_arrayList_ringtone.add(R.raw.b16);
        home_arrayList_ringtone.add(R.raw.b17);
        home_arrayList_ringtone.add(R.raw.b18);
        home_arrayList_ringtone.add(R.raw.b19);
        home_arrayList_ringtone.add(R.raw.b20);
        home_arrayList_ringtone.add(R.raw.b21);
        home_arrayList_ringtone.add(R.raw.b22);
        home_arrayList_ringtone.add(R.raw.b23);
        home_arrayList_ringtone.add(R.raw.b24);
        home_arrayList_ringtone.add(R.raw.b25);
        home_arrayList_ringtone.add(R.raw.b26);
        home_arrayList_ringtone.add(R.raw.b27);
        home_arrayList_ringtone.add(R.raw.b28);
        home_arrayList_ringtone.add(R.raw.b29);
        home_arrayList_ringtone.add(R.raw.b30);
        home_arrayList_ringtone.add(R.raw.b31);
        home_arrayList_ringtone.add(R.raw.b32);
        home_arrayList_ringtone.add(R.raw.b33);
        home_arrayList_ringtone.add(R.raw.b34);
        home_arrayList_ringtone.add(R.raw.b35);
        home_arrayList_ringtone.add(R.raw.b36);
        home_arrayList_ringtone.add(R.raw.b37);
        home_arrayList_ringtone.add(R.raw.b38);
        home_arrayList_ringtone.add(R.raw.b39);
        home_arrayList_ringtone.add(R.raw.b40);
        home_arrayList_ringtone.add(R.raw.b41);
        home_arrayList_ringtone.add(R.raw.b42);
        home_arrayList_ringtone.add(R.raw.b43);
        home_arrayList_ringtone.add(R.raw.b44);
        home_arrayList_ringtone.add(R.raw.b45);
        home_arrayList_ringtone.add(R.raw.b46);
        home_arrayList_ringtone.add(R.raw.b47);
        home_arrayList_ringtone.add(R.raw.b48);
        home_arrayList_ringtone.add(R.raw.b49);
        home_arrayList_ringtone.add(R.raw.b50);
        home_arrayList_ringtone.add(R.raw.b51);
        home_arrayList_ringtone.add(R.raw.b52);
        home_arrayList_ringtone.add(R.raw.b53);
        home_arrayList_ringtone.add(R.raw.b54);
        home_arrayList_ringtone.add(R.raw.b55);
        home_arrayList_ringtone.add(R.raw.b56);
        home_arrayList_ringtone.add(R.raw.b57);
        home_arrayList_ringtone.add(R.raw.b58);
        home_arrayList_ringtone.add(R.raw.b59);
        home_arrayList_ringtone.add(R.raw.b60);
    }

    /**
     * Appends one card per raw clip and uses the loop index as ringtoneIndex. The title and
     * duration lists must hold at least as many entries as the ringtone list, or get(i) throws;
     * cached durations are used as saved, so their length has to match the current clip count.
     */
    private void setmodelList() {
        for (int i = 0; i < home_arrayList_ringtone.size(); i++) {
            home_arrayList_menuModelList.add(new HomeViewModel(home_arrayList_ringtoneTitle.get(i), false, i, home_arrayList_mp3Duration.get(i)));
        }
    }

    /**
     * Toggles the preview for a card. Tapping a different card releases the old player and starts
     * the new clip. Tapping the playing card stops it. Tapping it again after that releases the
     * stopped player and plays from the start with a fresh one.
     */
    private void configureRingtonePlayer(int position) {
        // Clears every other card's playing flag and leaves the tapped card's flag as it is.
        for (int i = 0; i < home_arrayList_menuModelList.size(); i++) {
            if (i != position) {
                home_arrayList_menuModelList.get(i).setisPlaying(false);
            }
        }
        // Four cases. Another card is playing: swap players. This card is playing: stop. This card
        // is stopped: restart it. Any other card while nothing plays: start it. A stopped
        // MediaPlayer cannot simply start again, so each restart releases it and creates a new
        // player.
        if (home_mediaPlayerIndex != position && home_mediaPlayer.isPlaying()) {
            home_mediaPlayerIndex = position;
            home_mediaPlayer.stop();
            home_mediaPlayer.release();
            home_mediaPlayer = MediaPlayer.create(getContext(), home_arrayList_ringtone.get(position));
            home_mediaPlayer.start();
        } else if (home_mediaPlayerIndex == position && home_mediaPlayer.isPlaying()) {
            // stop playing
            home_mediaPlayer.stop();
        } else if (home_mediaPlayerIndex == position && !home_mediaPlayer.isPlaying()) {
            // play again from the start
            home_mediaPlayer.release();
            home_mediaPlayer = MediaPlayer.create(getContext(), home_arrayList_ringtone.get(position));
            home_mediaPlayer.start();

        } else {
            // position is different, play it from the start
            home_mediaPlayerIndex = position;
            home_mediaPlayer.release();
            home_mediaPlayer = MediaPlayer.create(getContext(), home_arrayList_ringtone.get(position));
            home_mediaPlayer.start();
        }
        // The listener is attached to whichever player is current after the branches above;
        // position is captured, so completion clears the flag of the card that started this clip.
        home_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                home_mediaPlayer.pause();
                home_arrayList_menuModelList.get(position).setisPlaying(false);
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returning to the screen shows every card as not playing, whatever the player's state. The
     * view is refreshed on each pass of the loop.
     */
    public void onResume() {
        super.onResume();
        if (home_arrayList_menuModelList != null) {
            for (int i = 0; i < home_arrayList_menuModelList.size(); i++) {
                home_arrayList_menuModelList.get(i).setisPlaying(false);
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only a clip that is actually playing is paused, and only the card at home_mediaPlayerIndex
     * has its flag cleared.
     */
    public void onPause() {
        super.onPause();
        if (home_mediaPlayer != null && home_mediaPlayer.isPlaying()) {
            home_mediaPlayer.pause();
            home_arrayList_menuModelList.get(home_mediaPlayerIndex).setisPlaying(false);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on setData's background thread. It computes one formatted duration per raw clip in list
     * order and caches the list only when it is non-empty.
     */
    private void getMp3Duration() {
        home_arrayList_mp3Duration = new ArrayList<>();
        for (int i = 0; i < home_arrayList_ringtone.size(); i++) {
            home_arrayList_mp3Duration.add(getRingtoneDuration(home_arrayList_ringtone.get(i)));
        }
        if (home_arrayList_mp3Duration.size() > 0) {
            saveArrayList(home_arrayList_mp3Duration, APP_NAME);
        }
    }

    /**
     * Builds an android.resource URI from the package name and the numeric resource id, then reads
     * the duration metadata. Any failure, including a missing duration that Long.parseLong
     * rejects, is rethrown unchecked, so it ends the background task.
     */
    private String getRingtoneDuration(int ringtoneId) {
        try {
            Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + ringtoneId);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getContext(), uri);
            // The duration comes back as a string of milliseconds.
            String durationMs = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String formattedDuration = ringtoneTimerConversion(Long.parseLong(durationMs));
            mediaMetadataRetriever.release();
            return formattedDuration;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(th)", so the compiler
        // treats the call as ending the method.
        throw (T) thrown;
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss when there is at least one hour. Example: 125500
     * gives 0 h, 2 min, 5 s, so "02:05". 3725000 gives 1 h, (3725000/60000)%60 = 2 min and
     * (3725000%60000)/1000 = 5 s, so "01:02:05".
     */
    public String ringtoneTimerConversion(long duration) {
        int millis = (int) duration;
        int hours = millis / 3600000;
        int minutes = (millis / 60000) % 60;
        int seconds = (millis % 60000) / 1000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * First-launch loader. onPreExecute and onPostExecute run on the UI thread around
     * doInBackground, so the dialog covers the metadata pass and the adapter is built only after
     * home_arrayList_mp3Duration is filled. It relies on progress having been created in
     * onCreateView just before execute().
     */
    public class setData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getMp3Duration();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progress.dismiss();
            initializeAdapter();
        }
    }


    /**
     * Serialises the list with Gson and stores it as one string; apply() writes to disk
     * asynchronously.
     */
    public void saveArrayList(ArrayList<String> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }


    /**
     * The anonymous TypeToken subclass keeps the generic element type so Gson can rebuild an
     * ArrayList of String. A missing key yields a null JSON string, so callers check contains()
     * first.
     */
    public ArrayList<String> getArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    private void goToNextActivity(int position) {
        // Stops any running preview before leaving. It clears the flag of the card at position,
        // not of home_mediaPlayerIndex.
        if (home_mediaPlayer != null && home_mediaPlayer.isPlaying()) {
            home_mediaPlayer.stop();
            home_arrayList_menuModelList.get(position).setisPlaying(false);
            menuAdapter.notifyDataSetChanged();
        }
        // The extras carry the title, the raw resource id and the formatted duration under the
        // keys "title", "ringtone" and "duration".
        Bundle bundle = new Bundle();
        bundle.putString("title", home_arrayList_ringtoneTitle.get(position));
        bundle.putInt("ringtone", home_arrayList_ringtone.get(position));
        bundle.putString("duration", home_arrayList_mp3Duration.get(position));
        Intent intent = new Intent(getActivity(), MyRingtoneAcitvity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * When an ad is ready, navigation waits until the ad is hidden (a new ad is then requested for
     * the next time) or fails to display. When no ad is ready, the user goes straight to the next
     * screen.
     */
    private void goTonextActivityWithAds(int position) {
        maxInterstitialAd = maxAdManager.getAd();
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            // The listener is set on the shared ad object after showAd. It replaces any listener
            // from an earlier tap, and its position is the card tapped this time.
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(@NonNull MaxAd ad) {

                }

                @Override
                public void onAdDisplayed(@NonNull MaxAd ad) {

                }

                @Override
                public void onAdHidden(@NonNull MaxAd ad) {
                    // A new load is requested after navigating, so the ad can be ready for a later
                    // tap. A failed load leaves no navigation pending, because onAdLoadFailed is
                    // empty.
                    goToNextActivity(position);
                    maxInterstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(@NonNull MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {

                }

                @Override
                public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                    goToNextActivity(position);

                }
            });
        } else {
            goToNextActivity(position);
        }
    }
}
