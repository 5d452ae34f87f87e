/*
 * Scripts a flashback scene between Ember and Mimi inside the mansion, one dialogue step per value
 * of line. The constructor stores the shared context, temp, music and sound objects and fixes
 * lineTotal. update() then fills the four txt rows and adjusts the chara list for the current
 * step, guarded by playOnce, and always ends by calling update2(). done() is polled separately:
 * once the blank final step is reached and chara is empty, it writes the next page and area map
 * into temp.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/**
 * One scripted dialogue scene. Each value of line from 0 to lineTotal sets up a single dialogue
 * line once. Chap owns line, playOnce, txt and chara.
 */
public class Chapter0_1 extends Chap {
    
    /**
     * Stores the shared services in fields inherited from Chap. lineTotal of 17 is the index of
     * the last branch in update(), the one that blanks all four rows, and done() compares line
     * against this exact value.
     */
    public Chapter0_1(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        lineTotal = 17;
    }
    
    @Override
    public void update() {
        // The setup branch runs only while playOnce is false. Setting it to true first means later
        // calls skip straight to update2() until playOnce is cleared again, so characters are
        // added and sounds played just once per step.
        if(!playOnce) {
            playOnce = true;
            if(line == 0) {
                // Every branch writes all four txt rows, using "-" for unused ones, so no row
                // keeps text from the previous step.
                txt[0] = "(A few minutes back to the past, ";
                txt[1] = "inside an unknown mansion...)";
                txt[2] = "-";
                txt[3] = "-";
            } else if(line == 1) {
                txt[0] = "*Sigh*";
                txt[1] = "Why do they need to hire that ";
                txt[2] = "so called hero just to destroy ";
                txt[3] = "this place?";
                // The first character added becomes index 0, the one every later chara.get(0) call
                // in this scene addresses.
                chara.add(new Chara(context, "Ember", 3, true));
            } else if(line == 2) {
                txt[0] = "Are heroes tasty? Can Mimi eat ";
                txt[1] = "some hero?";
                txt[2] = "-";
                txt[3] = "-";
                // Adding Mimi makes index 1 valid. Steps after this one call chara.get(1), so they
                // depend on this step having run first.
                chara.add(new Chara(context, "Mimi", 1, false));
                chara.get(0).setSpeak(false);
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 3) {
                txt[0] = "It would be nice if you could ";
                txt[1] = "just eat them all.";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 4) {
                txt[0] = "(Loud noise.)";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                // This step changes no character and only calls sound.atk, so the faces and
                // speaker flags from step 3 carry over unchanged.
                sound.atk("monster");
            } else if(line == 5) {
                txt[0] = "A visitor?";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(2);
            } else if(line == 6) {
                txt[0] = "Snack?";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(1).setFace(0);
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
            } else if(line == 7) {
                txt[0] = "*Stare*";
                txt[1] = "How could you think everything ";
                txt[2] = "as food?";
                txt[3] = "-";
                chara.get(0).setFace(3);
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 8) {
                txt[0] = "I’m envious, how could you ";
                txt[1] = "stay calm at this situation?";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(4);
            } else if(line == 9) {
                txt[0] = "Anyway, let’s see our visitor.";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(0);
            } else if(line == 10) {
                txt[0] = "OK~";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(1).setFace(1);
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
            } else if(line == 11) {
                txt[0] = "(Who could it be? For me to not ";
                txt[1] = "notice their presence...)";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(5);
                // Both characters had step 2 since step 2. Here they are split to 1 and 0, and
                // they stay that way until changed again.
                chara.get(0).setStep(1);
                chara.get(1).setStep(0);
            } else if(line == 12) {
                txt[0] = "(…could it be... the hero!?)";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(2);
            } else if(line == 13) {
                txt[0] = "(Nah, as if he could use dark ";
                txt[1] = "attribute magic like warp hole ";
                txt[2] = "or hell’s gate.)";
                txt[3] = "-";
                chara.get(0).setFace(0);
            } else if(line == 14) {
                txt[0] = "Yup heroes are dumb; they ";
                txt[1] = "can’t use dark attribute magic.";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(1);
            } else if(line == 15) {
                txt[0] = "Then we're pretty dumb since ";
                txt[1] = "we can’t use any light attribute ";
                txt[2] = "magic~";
                txt[3] = "-";
                chara.add(new Chara(context, "Mimi", 1, false));
                chara.get(0).setSpeak(false);
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
            } else if(line == 16) {
                txt[0] = "Shut up.";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(3);
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 17) {
                // The closing step empties all four rows and touches no character. done() can only
                // report completion while line sits on this step.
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
        // Reaching step 17 alone is not enough: the chara list must also be empty, so done() keeps
        // returning false while any character remains. Only on success are page 2 and area map 21
        // written to temp, so early calls have no side effect.
        if(line == lineTotal && chara.size() == 0) {
            temp.update("page", 2);
            temp.setAreaMap(21);
            return true;
        }
        return false;
    }
}
