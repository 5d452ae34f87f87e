/*
 * Continues the tutorial with cooldowns, interrupting enemy attacks and blocking, across steps 0
 * to 10 with Ember alone. update() sets the four text rows and Ember's face once per step while
 * playOnce is false, then calls update2() on every call. When done() finds the blank step 10 and
 * no characters left, it sets page 4 and the same menu flags as Chapter1_1: entry 1 off and entry
 * 0 on.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter1_3 extends Chap {
    
    public Chapter1_3(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        // 10 is the index of the blank closing branch that done() waits for.
        lineTotal = 10;
    }
    
    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;
            if(line == 0) {
                txt[0] = "After attacking, you will need to ";
                txt[1] = "wait for it to cool down to attack ";
                txt[2] = "again.";
                txt[3] = "-";
                // Ember is the only character, so chara index 0 is the only one used.
                chara.add(new Chara(context, "Ember", 3, true));
            } else if(line == 1) {
                txt[0] = "It’s also important to know ";
                txt[1] = "that attacking won’t only deal ";
                txt[2] = "damage but will also cancel ";
                txt[3] = "their attacks.";
            } else if(line == 2) {
                txt[0] = "That’s why when you see a ";
                txt[1] = "monster with a loading bar at ";
                txt[2] = "the top; you must prioritize to ";
                txt[3] = "hit it.";
                chara.get(0).setFace(5);
            } else if(line == 3) {
                txt[0] = "But, what if your sword is still ";
                txt[1] = "cooling down to intercept an ";
                txt[2] = "attack?";
                txt[3] = "-";
                chara.get(0).setFace(2);
            } else if(line == 4) {
                txt[0] = "Then, you will need to use your ";
                txt[1] = "shield. The 2nd part to know is ";
                txt[2] = "how to “BLOCK”.";
                txt[3] = "-";
                chara.get(0).setFace(3);
            } else if(line == 5) {
                // Steps 5 to 7 change text only; Ember keeps the face set at step 4.
                txt[0] = "The button at the right of your ";
                txt[1] = "sword is your shield; click it to ";
                txt[2] = "block attacks for 2 seconds.";
                txt[3] = "-";
            } else if(line == 6) {
                // The 75% and the shield bonus appear only in the dialogue text; this class passes
                // no values anywhere.
                txt[0] = "Block chance is 75% + the block ";
                txt[1] = "bonus of the shield you’re ";
                txt[2] = "currently equipped with.";
                txt[3] = "-";
            } else if(line == 7) {
                txt[0] = "And, like your sword, your shield ";
                txt[1] = "also has a cool down.";
                txt[2] = "-";
                txt[3] = "-";
            } else if(line == 8) {
                txt[0] = "Well then, that’s all for now. ";
                txt[1] = "I’ll teach you the 3rd part when ";
                txt[2] = "you survived.";
                txt[3] = "-";
                chara.get(0).setFace(0);
            } else if(line == 9) {
                txt[0] = "P.S. you will really die if you do ";
                txt[1] = "this half heartedly~";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(1);
            } else if(line == 10) {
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
        // Both conditions must hold. Then page 4 is written and menu 1 switched off and menu 0 on,
        // while a false result writes nothing.
        if(line == lineTotal && chara.size() == 0) {
            temp.update("page", 4);
            temp.setMenu(1, false);
            temp.setMenu(0, true);
            return true;
        }
        return false;
    }
}
