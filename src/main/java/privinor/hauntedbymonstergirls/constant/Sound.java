/*
 * Loads a fixed set of short effects into one SoundPool and plays them on request while effects
 * are switched on. The on/off choice is stored under its own key in the same preferences file that
 * Music uses, and each play method checks the flag before playing.
 */
package privinor.hauntedbymonstergirls.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import privinor.hauntedbymonstergirls.R;

public class Sound {
    private static final String save = "save", svSound = "svSound";

    private boolean onOff = true;

    /**
     * At most five effects play at once, on the music stream; the last argument is the sample-rate
     * quality.
     */
    private SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    private SharedPreferences sp;
    SharedPreferences.Editor edit;

    private int
            click, door, fail, lvl, receive,
            atkBurn, atkChime, atkClaw, atkCrash, atkGhost, atkMisfortune, atkMonster, atkSword;

    public Sound(Context context) {
        sp = context.getSharedPreferences(save, Context.MODE_PRIVATE);
        edit = sp.edit();

        onOff = sp.getBoolean(svSound, true);

        // Each load returns a sound ID for play; loading runs in the background, so a play called
        // before it finishes may stay silent.
        click = soundPool.load(context, R.raw.click, 1);
        door = soundPool.load(context, R.raw.door, 1);
        fail = soundPool.load(context, R.raw.fail, 1);
        lvl = soundPool.load(context, R.raw.lvl, 1);
        receive = soundPool.load(context, R.raw.receive, 1);

        // attacks
        atkBurn = soundPool.load(context, R.raw.atk_burn, 1);
        atkChime = soundPool.load(context, R.raw.atk_chime, 1);
        atkClaw = soundPool.load(context, R.raw.atk_claw, 1);
        atkCrash = soundPool.load(context, R.raw.atk_crash, 1);
        atkGhost = soundPool.load(context, R.raw.atk_ghost, 1);
        atkMisfortune = soundPool.load(context, R.raw.atk_misfortune, 1);
        atkMonster = soundPool.load(context, R.raw.atk_monster, 1);
        atkSword = soundPool.load(context, R.raw.atk_sword, 1);
    }

    /**
     * Only flips and saves the flag; effects already playing are not stopped.
     */
    public void setOnOff() {
        if (onOff) onOff = false;
        else onOff = true;

        edit.putBoolean(svSound, onOff);
        edit.apply();
    }

    public boolean getOnOff() {
        return onOff;
    }

    public void click() {
        // Left and right volume 1, priority 1, loop 0 to play once and rate 1 for normal speed.
        if (onOff) soundPool.play(click, 1, 1, 1, 0, 1);
    }

    public void door() {
        if (onOff) soundPool.play(door, 1, 1, 1, 0, 1);
    }

    public void fail() {
        if (onOff) soundPool.play(fail, 1, 1, 1, 0, 1);
    }

    public void lvl() {
        if (onOff) soundPool.play(lvl, 1, 1, 1, 0, 1);
    }

    public void receive() {
        if (onOff) soundPool.play(receive, 1, 1, 1, 0, 1);
    }

    public void atk(String type) {
        if (onOff) {
            // The type is matched against the eight listed names; any other type plays nothing.
            if (type == "burn") soundPool.play(atkBurn, 1, 1, 1, 0, 1);
            else if (type == "chime") soundPool.play(atkChime, 1, 1, 1, 0, 1);
            else if (type == "claw") soundPool.play(atkClaw, 1, 1, 1, 0, 1);
            else if (type == "crash") soundPool.play(atkCrash, 1, 1, 1, 0, 1);
            else if (type == "ghost") soundPool.play(atkGhost, 1, 1, 1, 0, 1);
            else if (type == "misfortune") soundPool.play(atkMisfortune, 1, 1, 1, 0, 1);
            else if (type == "monster") soundPool.play(atkMonster, 1, 1, 1, 0, 1);
            else if (type == "sword") soundPool.play(atkSword, 1, 1, 1, 0, 1);
        }
    }
}
