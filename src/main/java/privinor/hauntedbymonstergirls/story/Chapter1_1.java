/*
 * Runs the first tutorial scene, where Ember introduces attacking, over steps 0 to 5 with a single
 * character. update() fills the text rows and adjusts Ember's face once per step under playOnce,
 * then calls update2(). done() waits for blank step 5 and an empty chara list, then sets page 2
 * and switches menu entry 1 off and entry 0 on.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter1_1 extends Chap {
    
    public Chapter1_1(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        // 5 is the index of the blank closing branch that done() compares line against.
        lineTotal = 5;
    }
    
    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;
            if(line == 0) {
                txt[0] = "You’re late...";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                // Only one character is added in this scene, so every chara call uses index 0.
                chara.add(new Chara(context, "Ember", 5, true));
            } else if(line == 1) {
                txt[0] = "*Sigh* ";
                txt[1] = "Anyway, I will be teaching you ";
                txt[2] = "the basics.";
                txt[3] = "-";
                chara.get(0).setFace(3);
            } else if(line == 2) {
                // Steps 2 and 3 change text only; the face set at step 1 stays.
                txt[0] = "The 1st one is the most ";
                txt[1] = "important thing to know when ";
                txt[2] = "starting a battle is to learn how ";
                txt[3] = "to “ATTACK”.";
            } else if(line == 3) {
                txt[0] = "At the start of the battle, ";
                txt[1] = "your sword can be used ";
                txt[2] = "immediately.";
                txt[3] = "-";
            } else if(line == 4) {
                txt[0] = "Tap any monster to use it.";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(0);
            } else if(line == 5) {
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
        // Both the final step and an empty chara list are required. Only then are page 2 and the
        // two menu flags written to temp.
        if(line == lineTotal && chara.size() == 0) {
            temp.update("page", 2);
            temp.setMenu(1, false);
            temp.setMenu(0, true);
            return true;
        }
        return false;
    }
}
