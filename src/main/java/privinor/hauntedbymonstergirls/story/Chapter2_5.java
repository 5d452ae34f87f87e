/*
 * Plays a fourteen-line scene in which Selene stops Mimi's feast, sizes up the player and takes
 * Mimi home, ending with Mimi leaving the party. Each line's text, faces, speaking flags and steps
 * are set once per playOnce cycle, then update2() runs. Mimi is added three times, in the line ==
 * 0, line == 5 and line == 12 branches, and Selene once. Every later change picks its target by
 * index, so get(0) and get(1) mean whichever characters are first and second in the list at that
 * line. done() waits for line lineTotal and an empty list before saving page 6, party 0 and menu
 * index 1 off.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/*
Selene interrupts Mimi's feast and takes her home; Mimi leaves your party.
*/
public class Chapter2_5 extends Chap {

    public Chapter2_5(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;

        lineTotal = 14;
    }

    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;

            if(line == 0){
                txt[0] = "More!";
                txt[1] = "Mimi wants more MEAT!";
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Mimi", 11, false));
            } else if(line == 1){
                txt[0] = "Stop it Mimi.";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Sword sound
                sound.atk("sword");

                //Character introduction
                chara.add(new Chara(context, "Selene", 11, true));

                //Set speaker and character steps
                chara.get(0).setSpeak(false);
                // Mimi at index 0 is muted while Selene, just appended at index 1, speaks; both
                // take step 2.
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 2){
                txt[0] = "Selene!?";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character scared expression
                chara.get(0).setFace(8);
                // Mimi answers on this line, so the flags swap: index 0 speaks and index 1 is
                // muted.
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 3){
                txt[0] = "Don\u2019t interrupt Mimi's feast!";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character evil expression
                chara.get(0).setFace(10);
            } else if(line == 4){
                txt[0] = "*Smirks* ";
                txt[1] = "I wonder what will happen if ";
                txt[2] = "Ember learnt about this.";
                txt[3] = "-";

                //Character evil expression, front
                chara.get(1).setFace(7);
                // Selene speaks and Mimi is muted; in the same branch Mimi gets step 0 and Selene
                // step 1.
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);

                //Set character steps
                chara.get(0).setStep(0);
                chara.get(1).setStep(1);
            } else if(line == 5){
                txt[0] = "*Silence*";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Mimi", 5, false));
                // A second Mimi entry is appended, built with 5 where the line == 0 branch used
                // 11. The flags and steps that follow apply to whichever two entries are first in
                // the list at this point.
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);

                //Set character steps
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 6){
                txt[0] = "*Pats Mimi\u2019s head* ";
                txt[1] = "Surely, you know what will ";
                txt[2] = "happen, right?";
                txt[3] = "-";

                //Character evil expression
                chara.get(0).setFace(9);
                // The speaker on this line is index 0, whose face is set to 9 just above.
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 7){
                txt[0] = "*Gulp*";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character scared expression
                chara.get(1).setFace(2);
                // The reply comes from index 1, so the speaking flags flip back from the previous
                // line.
                chara.get(0).setSpeak(false);
                chara.get(1).setSpeak(true);
            } else if(line == 8){
                txt[0] = "And, you are the new guy, huh.";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character surprise expression, front
                chara.get(0).setFace(5);
                // Index 0 stays the speaker through the line == 11 branch, and those later
                // branches change only its face.
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);

                //Set character steps
                chara.get(0).setStep(1);
                // Index 0 gets step 1 and index 1 gets step 0, the same pair used again in the
                // line == 13 branch.
                chara.get(1).setStep(0);
            } else if(line == 9){
                txt[0] = "Mimi is hard to control just so ";
                txt[1] = "you know. For Ember to let a";
                txt[2] = "newbie handle Mimi...";
                txt[3] = "-";

                //Character evil expression, front
                chara.get(0).setFace(3);
            } else if(line == 10){
                txt[0] = "*Smirks*";
                txt[1] = "She is probably planning to feed ";
                txt[2] = "you to her.";
                txt[3] = "-";

                //Character smirk expression, front
                chara.get(0).setFace(1);
            } else if(line == 11){
                txt[0] = "Well then, I\u2019ll be taking Mimi.";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character normal expression, front
                chara.get(0).setFace(0);
            } else if(line == 12){
                txt[0] = "I can go home by my own!";
                txt[1] = "Hmph!";
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Mimi", 5, false));
                // A third Mimi entry is appended at the end of the list. Index 0 is muted and the
                // first two entries take step 2.
                chara.get(0).setSpeak(false);
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 13){
                txt[0] = "(Mimi left your party.)";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Receive sound, play it
                sound.receive();

                //Set character steps
                chara.get(0).setStep(1);
                // These steps share the line with the receive sound that marks Mimi leaving the
                // party.
                chara.get(1).setStep(0);
            } else if(line == 14){
                // Empty strings on the closing line leave no text shown while done() waits for the
                // list to empty.
                txt[0] = "";
                txt[1] = "";
                txt[2] = "";
                txt[3] = "";
            }
        }

        update2();
    }

    @Override
    public boolean done(){
        boolean b = false;
        //Ensure last text and no character displayed
        if(line == lineTotal && chara.size() == 0) {
            b = true;

            //Save to temp (page,party,menu)
            temp.save("page", 6);
            // Party 0 replaces the value 2 that Chapter2_3 saved when Mimi joined.
            temp.save("party", 0);
            temp.setMenu(1, false);
        }
        return b;
    }
}
