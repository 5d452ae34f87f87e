/*
 * Plays one looping background track at a time and keeps the on/off choice in shared preferences.
 * bgmTrack[0] holds the name now playing, "" when stopped, and bgmTrack[1] the last name
 * requested. A repeated name leaves the playing track alone, and setBgm("") starts the last
 * requested track again, for example after music is switched back on.
 */
package privinor.hauntedbymonstergirls.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import privinor.hauntedbymonstergirls.R;

public class Music {
    private static final String save = "save", svMusic = "svMusic";

    private boolean
            onOff = true;

    private String[] bgmTrack = {"", null};

    private MediaPlayer bgm;
    private Context context;
    private SharedPreferences sp;
    SharedPreferences.Editor edit;

    public Music(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(save, Context.MODE_PRIVATE);
        edit = sp.edit();

        // Defaults to on when nothing has been saved yet.
        onOff = sp.getBoolean(svMusic, true);
    }

    public void setOnOff() {
        // Turning off stops and releases the player at once; turning on only flips the flag, so
        // playback resumes on the next setBgm call.
        if (onOff) {
            onOff = false;
            stopBgm();
        }
        else onOff = true;

        // apply() saves the choice without blocking the caller.
        edit.putBoolean(svMusic, onOff);
        edit.apply();
    }

    public boolean getOnOff() {
        return onOff;
    }

    // set the current bgm
    public void setBgm(String bgmMusic) {
        if (bgmTrack[0] != bgmMusic || bgmMusic == "") {

            // if a new bgm is requested
            // stop the current bgm
            if (bgmMusic != "") {
                stopBgm();
                // The request is kept even while music is off, so it can be resumed later.
                bgmTrack[1] = bgmMusic;
            }

            // Nothing was asked for yet, so an empty request has no track to resume.
            if (onOff && bgmTrack[1] != null) {
                // places
                if (bgmTrack[1] == "map") bgm = MediaPlayer.create(context, R.raw.bgm_map);

                else if (bgmTrack[1] == "mansion") bgm = MediaPlayer.create(context, R.raw.bgm_mansion);

                else if (bgmTrack[1] == "town") bgm = MediaPlayer.create(context, R.raw.bgm_town);

                // battle
                else if (bgmTrack[1] == "battle") bgm = MediaPlayer.create(context, R.raw.bgm_battle);

                else if (bgmTrack[1] == "haunted") bgm = MediaPlayer.create(context, R.raw.bgm_haunted);

                else if (bgmTrack[1] == "happy") bgm = MediaPlayer.create(context, R.raw.bgm_happy);
                else if (bgmTrack[1] == "sad") bgm = MediaPlayer.create(context, R.raw.bgm_sad);

                // Recorded as playing, so a later request for the same name is skipped by the
                // first check.
                bgmTrack[0] = bgmTrack[1];

                bgm.start();
                // Looping keeps the track playing until stopBgm releases it.
                bgm.setLooping(true);
            }
        }
    }

    public void stopBgm() {
        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
            // Cleared so the next setBgm call, even with the name just stopped, creates a new
            // player.
            bgmTrack[0] = "";
        }
    }

    public String getBgm() {
        return bgmTrack[0];
    }
}
