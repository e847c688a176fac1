/*
 * Holds the state of one card in the home list: its title, whether its preview is shown as
 * playing, its index into HomeFragment's parallel clip lists and its formatted length.
 */
package com.welmevan.kannada.devotional.ringtone.ui.home;

public class HomeViewModel {

    private String ringtoneName;
    /**
     * Display flag only; HomeFragment sets it to false on other taps, on clip completion, on pause
     * and on resume.
     */
    private boolean isPlaying;
    /**
     * Position shared by HomeFragment's title, raw id and duration lists; configureRingtonePlayer
     * and navigation use it to find the clip.
     */
    private int ringtoneIndex;
    private String audioLength;

    public HomeViewModel(String ringtoneName, boolean isPlaying, int ringtoneIndex,String audioLength) {
        this.ringtoneName = ringtoneName;
        this.isPlaying = isPlaying;
        this.ringtoneIndex = ringtoneIndex;
        this.audioLength =audioLength;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public int getRingtoneIndex() {
        return ringtoneIndex;
    }

    public void setRingtoneIndex(int ringtoneIndex) {
        this.ringtoneIndex = ringtoneIndex;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }
}
