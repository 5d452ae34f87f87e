/*
 * Plays the scene where Ember and Mimi find the player, stepping line from 0 to 9. Each step's
 * setup in update() runs once under playOnce, filling the four txt rows and adding or adjusting
 * characters. It switches the bgm to "happy" at step 4 and plays sounds at steps 1 and 7, while
 * update2() runs on every call. done() waits for the blank step 9 with an empty chara list, then
 * stores page 3 and area map 10 in temp.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter0_2 extends Chap {
    
    public Chapter0_2(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        // 9 matches the index of the last branch of update(). done() compares line against this
        // exact value, so it has to move with the branches if steps are added or removed.
        lineTotal = 9;
    }
    
    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;
            if(line == 0) {
                txt[0] = "(Back to the current time when ";
                txt[1] = "the monsters are about to eat ";
                txt[2] = "you...)";
                txt[3] = "-";
            } else if(line == 1) {
                txt[0] = "This is...!?";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                sound.click();
                // Ember becomes chara index 0. Later branches index it directly, so steps 2 and up
                // assume this add ran.
                chara.add(new Chara(context, "Ember", 2, true));
            } else if(line == 2) {
                txt[0] = "...a disappointing human?";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(3);
            } else if(line == 3) {
                txt[0] = "(No, it would be impossible to ";
                txt[1] = "enter this forest for a normal ";
                txt[2] = "human.)";
                txt[3] = "-";
                chara.get(0).setFace(5);
            } else if(line == 4) {
                txt[0] = "*Drool*";
                txt[1] = "Can Mimi eat him?";
                txt[2] = "-";
                txt[3] = "-";
                music.setBgm("happy");
                // Mimi becomes index 1. Steps 5 to 8 call chara.get(1), which needs this add to
                // have happened first.
                chara.add(new Chara(context, "Mimi", 0, false));
                chara.get(0).setSpeak(false);
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 5) {
                txt[0] = "*Sigh*";
                txt[1] = "Anyway, let’s take him inside.";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(3);
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 6) {
                txt[0] = "Thanks for the food~";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(1).setFace(1);
                // Index 0 and index 1 leave the shared step 2 they were given at step 4 and take
                // different step values.
                chara.get(0).setStep(0);
                chara.get(1).setStep(1);
            } else if(line == 7) {
                txt[0] = "You won't bite a limb, idiot.";
                txt[1] = "Start carrying.";
                txt[2] = "-";
                txt[3] = "-";
                sound.atk("monster");
                chara.add(new Chara(context, "Ember", 5, true));
                chara.get(0).setFace(4);
                chara.get(0).setSpeak(false);
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 8) {
                txt[0] = "Eeehhh...";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(3);
                chara.get(1).setStep(0);
                chara.get(0).setStep(1);
            } else if(line == 9) {
                // Blank closing step: no character or audio change, only the empty rows that
                // done() waits on.
                txt[0] = "";
                txt[1] = "";
                txt[2] = "";
                txt[3] = "";
            }
        }
        update2();
    }
    
    @Override
    public boolean done() {
        // Completion needs both the final step and an empty chara list. Only then are page 3 and
        // area map 10 written, so a false result leaves temp untouched.
        if(line == lineTotal && chara.size() == 0) {
            temp.update("page", 3);
            temp.setAreaMap(10);
            return true;
        }
        return false;
    }
}
