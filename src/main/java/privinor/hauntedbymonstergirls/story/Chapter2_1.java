/*
 * Plays a six-line dialogue in which Ember says she avoids leaving the forest, points the player
 * to Mimi and leaves the party. Each line's text and Ember's face are set once per playOnce cycle,
 * then update2() runs. Ember is added in the line == 0 branch and every later branch addresses her
 * as chara.get(0), so that branch must run first. Her departure pairs the receive sound with a
 * step of 0. done() fires once line equals lineTotal and no characters remain.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/*
Ember leaves your party; she suggests asking Mimi to accompany you outside the forest.
*/
public class Chapter2_1 extends Chap {

    public Chapter2_1(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;

        lineTotal = 6;
    }

    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;

            if(line == 0){
                txt[0] = "Sad to say but as much ";
                txt[1] = "as possible I want to avoid ";
                txt[2] = "venturing outside the forest.";
                // The fourth slot holds a hint instead of "-", so all four rows show text on this
                // line.
                txt[3] = "(Blue icons at the map.)";

                //Character introduction
                chara.add(new Chara(context, "Ember", 3, true));
            } else if(line == 1){
                // This branch sets no face, so Ember keeps the one given when she was constructed
                // in the line == 0 branch.
                txt[0] = "I\u2019m a ghost bounded to this ";
                txt[1] = "place after all.";
                txt[2] = "-";
                txt[3] = "-";
            } else if(line == 2){
                txt[0] = "You can ask Mimi if you want ";
                txt[1] = "someone to accompany you ";
                txt[2] = "outside.";
                txt[3] = "-";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 3){
                txt[0] = "I\u2019m sure she will gladly devour... ";
                txt[1] = "help you.";
                txt[2] = "-";
                txt[3] = "-";

                //Character smirk expression
                chara.get(0).setFace(1);
            } else if(line == 4){
                txt[0] = "Anyway, I\u2019m going back to the ";
                txt[1] = "mansion now.";
                txt[2] = "-";
                txt[3] = "-";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 5){
                txt[0] = "(Ember left your party.)";
                txt[1] = "-";
                txt[2] = "-";
                txt[3] = "-";

                //Receive sound, play it
                sound.receive();

                //Set character step
                chara.get(0).setStep(0);
            } else if(line == 6){
                // Clearing all four slots leaves nothing shown while done() waits for the
                // character list to empty.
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
            temp.save("page", 2);
            // Party 0 replaces the value 1 that Chapter1_5 saved when Ember joined.
            temp.save("party", 0);
            temp.setMenu(1, false);
        }
        return b;
    }
}
