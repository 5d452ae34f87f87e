/*
 * Plays a nine-line scene in which Ember hands the player to Mimi, Mimi joins the party and Ember
 * returns with a warning. update() sets text and character state for the current line once per
 * playOnce cycle, then calls update2(). Characters are picked by list index, so chara.get(0) and
 * chara.get(1) name whichever entries are first and second at that line. Ember is added twice, in
 * the line == 0 and line == 6 branches, and Mimi once. done() succeeds only at line lineTotal with
 * an empty list, then saves page 4, party 2 and menu index 1 off.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/*
Ember leaves you to Mimi, who joins your party to go outside the forest.
*/
public class Chapter2_3 extends Chap {

    public Chapter2_3(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;

        lineTotal = 9;
    }

    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;

            if(line == 0){
                txt[0] = "Oh, you\u2019re back... or you fainted ";
                txt[1] = "from battle, again?";
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Ember", 0, true));
            } else if(line == 1){
                txt[0] = "Welcome back~";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Mimi", 1, false));

                //Set speaker and character steps
                chara.get(0).setSpeak(false);
                // Ember at index 0 is muted while Mimi, appended just above at index 1, delivers
                // this line; both get step 2.
                chara.get(0).setStep(2);
                chara.get(1).setStep(2);
            } else if(line == 2){
                txt[0] = "Anyway, my responsibilities ";
                txt[1] = "with you are done.";
                txt[2] = "I'm leaving him to you Mimi.";
                txt[3] = "-";

                //Character evil expression, front
                chara.get(0).setFace(3);
                // The speaking flags swap so that Ember at index 0 talks and Mimi at index 1 is
                // muted.
                chara.get(0).setSpeak(true);
                chara.get(1).setSpeak(false);
            } else if(line == 3){
                txt[0] = "Ember told Mimi that you ";
                txt[1] = "want to venture outside the ";
                txt[2] = "forest, is that true?";
                txt[3] = "-";

                //Character evil expression
                chara.get(1).setFace(3);

                //Set character steps
                chara.get(1).setStep(1);
                // Ember leaves here, so by line 6 only Mimi remains, at index 0: that line adds
                // Ember again and sends Mimi out.
                chara.get(0).setStep(0);
            } else if(line == 4){
                txt[0] = "Then take Mimi with you~ Mimi ";
                txt[1] = "haven't gone outside for a long ";
                txt[2] = "time!";
                txt[3] = "-";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 5){
                txt[0] = "(Mimi joined your party.)";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Receive sound, play it
                sound.receive();
            } else if(line == 6){
                txt[0] = "Ahem, if you\u2019re going to take ";
                txt[1] = "Mimi with you, be sure that your ";
                txt[2] = "HP doesn\u2019t drop less than 25%.";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Ember", 0, true));

                //Set speaker and character step
                chara.get(0).setSpeak(false);
                // Mimi is still at index 0 when this Ember is appended at index 1, so Mimi is the
                // one muted and given step 0.
                chara.get(0).setStep(0);
            } else if(line == 7){
                txt[0] = "*Looks away*";
                txt[1] = "She might... no, I\u2019m sure she ";
                txt[2] = "will end up eating you.";
                txt[3] = "-";

                //Character evil expression
                chara.get(0).setFace(3);
            } else if(line == 8){
                txt[0] = "Well, have a safe trip. ";
                txt[1] = "Bon app\u00e9tit~";
                txt[2] = "-";
                txt[3] = "-";

                //Character smirk expression
                chara.get(0).setFace(1);
            } else if(line == 9){
                // The blank closing line matches lineTotal 9, which done() waits for.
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
            temp.save("page", 4);
            // Party 2 is saved as Mimi joins, replacing the 0 that Chapter2_1 wrote when Ember
            // left.
            temp.save("party", 2);
            temp.setMenu(1, false);
        }
        return b;
    }
}
