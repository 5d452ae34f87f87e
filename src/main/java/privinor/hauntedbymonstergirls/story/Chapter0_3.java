/*
 * Scripts the waking scene in which Ember names the player and Mimi hands over a sword and shield,
 * across steps 0 to 26. update() sets each step's four text rows and character changes once,
 * guarded by playOnce, and calls update2() every time. The bgm is switched at steps 16, 21 and 26,
 * ending on "mansion" as the blank final step is set up. When done() sees that last step with no
 * characters left, it saves chapter 1 and page 0 and sets menu entry 1 to false, instead of only
 * moving the page as the two earlier scenes do.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter0_3 extends Chap {
    
    public Chapter0_3(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        // 26 is the index of the closing branch. done() compares line to it, so it has to track
        // the last branch if steps change.
        lineTotal = 26;
    }
    
    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;
            if(line == 0) {
                txt[0] = "(A moment? day? month? year? ";
                txt[1] = "later...)";
                txt[2] = "-";
                txt[3] = "-";
            } else if(line == 1) {
                txt[0] = "Up already? Usually, one would ";
                txt[1] = "wake-up after a few decades of ";
                txt[2] = "giving others a lot of troubles.";
                txt[3] = "-";
                // Ember is added first and so is chara index 0 for every get(0) call below.
                chara.add(new Chara(context, "Ember", 0, true));
            } else if(line == 2) {
                txt[0] = "*Sniff* ";
                txt[1] = "*Sniff* ";
                txt[2] = "*Drool* ";
                txt[3] = "-";
                // Mimi's add makes index 1 available. Steps 3 to 12 toggle speaking between index
                // 0 and index 1 and rely on this order of adds.
                chara.add(new Chara(context, "Mimi", 0, false));
                chara.get(0).setSpeak(false);
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 3) {
                txt[0] = "My name is Ember, I’m the ";
                txt[1] = "owner of this mansion and this ";
                txt[2] = "entire forest. That girl, the one ";
                txt[3] = "at your side, is Mimi.";
                chara.get(0).setFace(1);
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 4) {
                txt[0] = "Hello, I’m Mimi! Can Mimi take ";
                txt[1] = "a bite? Please?";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(1).setFace(1);
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
            } else if(line == 5) {
                txt[0] = "*Sigh*";
                txt[1] = "...Is he even edible?";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
                chara.get(0).setFace(3);
            } else if(line == 6) {
                txt[0] = "*Sparkle* ";
                txt[1] = "*Sparkle* ";
                txt[2] = "Don't you know Ember? “If it ";
                txt[3] = "tastes good then it’s edible!”";
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
                chara.get(1).setFace(0);
            } else if(line == 7) {
                txt[0] = "...Anyway, moving on to ";
                txt[1] = "the subject, can you tell us ";
                txt[2] = "something about yourself? ";
                txt[3] = "A name at least?";
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
                chara.get(0).setFace(0);
            } else if(line == 8) {
                // Step 8 shows only filler rows and mutes index 0 without giving the line to index
                // 1. Since step 7 had already muted index 1, neither character is marked speaking
                // here; step 9 turns index 0 back on.
                txt[0] = "-";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setSpeak(false);
            } else if(line == 9) {
                txt[0] = "Could it be... that you can’t ";
                txt[1] = "remember anything, and no ";
                txt[2] = "gold or even a single coin on ";
                txt[3] = "top of that?";
                chara.get(0).setSpeak(true);
                chara.get(0).setFace(3);
            } else if(line == 10) {
                txt[0] = "They ate his memories!?";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
                chara.get(1).setFace(2);
            } else if(line == 11) {
                txt[0] = "Then I will just name you as ";
                txt[1] = "“Blank” since you don’t have ";
                txt[2] = "one.";
                txt[3] = "-";
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 12) {
                txt[0] = "Ember, He looks weak and ";
                txt[1] = "useless. Let Mimi eat him ";
                txt[2] = "before someone else does.";
                txt[3] = "-";
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
                chara.get(1).setFace(0);
            } else if(line == 13) {
                // This and the next two steps keep the same faces and speakers and only change
                // text, apart from the step values set here.
                txt[0] = "Anyway, just follow me outside ";
                txt[1] = "and, I’ll teach you how to fight. ";
                txt[2] = "You will have to start earning to ";
                txt[3] = "pay up.";
                chara.get(0).setStep(1);
                chara.get(1).setStep(0);
            } else if(line == 14) {
                txt[0] = "If you’re going to ask me why ";
                txt[1] = "you need to pay, then my ";
                txt[2] = "answer would be:";
                txt[3] = "-";
            } else if(line == 15) {
                txt[0] = "“Nothing is free in this world, ";
                txt[1] = "and my time is expensive.”";
                txt[2] = "-";
                txt[3] = "-";
            } else if(line == 16) {
                txt[0] = "Ah! Can Mimi ask something!? ";
                txt[1] = "What kind of monster are you ";
                txt[2] = "mister?";
                txt[3] = "-";
                chara.get(0).setSpeak(false);
                chara.add(new Chara(context, "Mimi", 2, false));
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
                // The bgm changes to "haunted" here and stays until step 21 sets it back to
                // "happy".
                music.setBgm("haunted");
            } else if(line == 17) {
                txt[0] = "Did you forget Mimi? He can’t ";
                txt[1] = "remember a thing~";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
                chara.get(0).setFace(1);
            } else if(line == 18) {
                txt[0] = "But in case you’re a human, ";
                txt[1] = "then you’re in deep trouble.";
                txt[2] = "(Mimi sneaks around.)";
                txt[3] = "-";
                chara.get(0).setFace(3);
                chara.get(0).setStep(1);
                chara.get(1).setStep(0);
            } else if(line == 19) {
                txt[0] = "Because E-VE-RY-ONE in this ";
                txt[1] = "forest, in this mansion, and in ";
                txt[2] = "this very room are monsters.";
                txt[3] = "-";
                chara.get(0).setFace(5);
            } else if(line == 20) {
                txt[0] = "Well then, see you outside OK~";
                txt[1] = "...Oh! And have a nice day~";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(1);
            } else if(line == 21) {
                txt[0] = "!@#$%";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setStep(0);
                // Step 21 plays the crash sound and switches the bgm in the same one-time setup,
                // together with the step change on index 0.
                sound.atk("crash");
                music.setBgm("happy");
            } else if(line == 22) {
                txt[0] = "*Cough* ";
                txt[1] = "*Cough* ";
                txt[2] = "Junks, junks everywhere but no ";
                txt[3] = "food.";
                chara.add(new Chara(context, "Mimi", 4, false));
            } else if(line == 23) {
                txt[0] = "Here, you can have it. They're ";
                txt[1] = "not edible so Mimi don’t need them.";
                txt[2] = "-";
                txt[3] = "-";
                chara.get(0).setFace(0);
            } else if(line == 24) {
                txt[0] = "(You receive a Rust Sword.)";
                txt[1] = "(You receive a Wooden Shield.)";
                txt[2] = "-";
                txt[3] = "-";
                // Only a sound plays here; the sword and shield are named in the text rows alone.
                sound.receive();
            } else if(line == 25) {
                txt[0] = "Promise Mimi that you won’t ";
                txt[1] = "die, OK? ";
                txt[2] = "Only Mimi can eat you, OK?";
                txt[3] = "-";
                chara.get(0).setFace(1);
            } else if(line == 26) {
                txt[0] = "";
                txt[1] = "";
                txt[2] = "";
                txt[3] = "";
                // The bgm switches to "mansion" as soon as this final step is set up, before
                // done() can report completion.
                music.setBgm("mansion");
            }
        }
        update2();
    }
    
    @Override
    public boolean done() {
        // done() requires the last step and an empty chara list. It then saves chapter 1 with page
        // 0 and sets menu 1 to false before returning true; until both conditions hold, nothing is
        // written.
        if(line == lineTotal && chara.size() == 0) {
            temp.save("chapter", 1);
            temp.save("page", 0);
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
