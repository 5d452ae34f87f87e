/*
 * Runs a ten-line tutorial dialogue in which Ember covers HP and healing, joins the party and
 * points the player to her stats. Each update() fills the four txt slots and adjusts the shown
 * character for the current line, then always calls update2(). Ember is added in the line == 0
 * branch and every later branch addresses her as chara.get(0), so that branch must run first.
 * done() reports completion only at line lineTotal with no characters left, and only then writes
 * page, party and menu state to temp.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/*
This is where you receive Ember as a party member.
She will introduce you to fighting with a party.
*/
public class Chapter1_5 extends Chap {

    public Chapter1_5(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;

        lineTotal = 10;
    }

    @Override
    public void update() {
        // playOnce is set true before any other work, so the branch for the current line runs only
        // on an update() where playOnce starts out false; other calls skip straight to update2().
        if(!playOnce) {
            playOnce = true;

            if(line == 0){
                txt[0] = "So, you were able to keep your ";
                txt[1] = "life~";
                // Unused rows get "-" rather than keeping the previous line's text, because every
                // branch assigns all four txt entries.
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Ember", 1, true));
            } else if(line == 1){
                txt[0] = "The next part is your life called ";
                txt[1] = "\u201cHP\u201d.";
                txt[2] = "-";
                txt[3] = "-";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 2){
                txt[0] = "You cannot battle if your HP or ";
                txt[1] = "your party member\u2019s HP is ";
                txt[2] = "less than 50%.";
                txt[3] = "It's dangerous after all.";

                //Character surprise expression
                chara.get(0).setFace(5);
            } else if(line == 3){
                txt[0] = "You can regenerate 2 HP ";
                txt[1] = "per 3 seconds or rest in the ";
                txt[2] = "storage... I mean your room to ";
                txt[3] = "regenerate 50% faster.";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 4){
                txt[0] = "You can also watch some video ";
                txt[1] = "to heal everyone or use a potion ";
                txt[2] = "to heal the one with the least ";
                txt[3] = "HP percentage.";

                //Character smirk expression
                chara.get(0).setFace(1);
            } else if(line == 5){
                txt[0] = "Now then, for the 4th and last ";
                txt[1] = "part, I will teach you how to ";
                txt[2] = "fight with a \u201cPARTY\u201d.";
                txt[3] = "-";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 6){
                // This branch changes only the text and plays the receive sound; Ember keeps the
                // face set in the line == 5 branch.
                txt[0] = "(Ember joins your party.)";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Play sound(Party/Enemy)
                sound.receive();
            } else if(line == 7){
                txt[0] = "Before we start, look for my ";
                txt[1] = "statistics and other information ";
                txt[2] = "by clicking my icon.";
                txt[3] = "-";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 8){
                txt[0] = "Be sure to read all that is ";
                txt[1] = "written there. I don\u2019t have time ";
                txt[2] = "to explain everything.";
                txt[3] = "-";

                //Character surprise expression
                chara.get(0).setFace(5);
            } else if(line == 9){
                txt[0] = "*Giggle*";
                txt[1] = "I guess I will be in your care~";
                txt[2] = "-";
                txt[3] = "-";

                //Character smirk expression
                chara.get(0).setFace(1);
            } else if(line == 10){
                // The closing line sets all four slots to empty strings, so no dialogue stays
                // shown while done() waits for the character list to empty.
                txt[0] = "";
                txt[1] = "";
                txt[2] = "";
                txt[3] = "";
            }
        }

        // update2() runs on every call to update(), including those where the guarded block is
        // skipped.
        update2();
    }

    @Override
    public boolean done(){
        // b stays false unless both conditions below hold, and until then done() writes nothing to
        // temp.
        boolean b = false;
        //Ensure last text and no character displayed
        if(line == lineTotal && chara.size() == 0) {
            b = true;

            //Save to temp (page,party,menu)
            temp.save("page", 6);
            // Party 1 is saved as Ember joins; Chapter2_1 writes party 0 when she leaves.
            temp.save("party", 1);
            // Menu index 1 is switched off on completion, as every chapter in this package does.
            temp.setMenu(1, false);
        }
        return b;
    }
}
