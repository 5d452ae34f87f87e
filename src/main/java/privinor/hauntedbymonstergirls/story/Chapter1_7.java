/*
 * Plays a six-line dialogue in which Ember explains her two skills and the equal split of gold and
 * experience, then advances the saved page. update() sets the four text slots and Ember's face for
 * the current line once per playOnce cycle and then calls update2(). Ember is added in the line ==
 * 0 branch and each later branch addresses her as chara.get(0). done() returns true only at line
 * lineTotal with no characters shown, and writes page and menu state at that moment.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/*
Ember will teach you about her skills.
*/
public class Chapter1_7 extends Chap {

    public Chapter1_7(Context context, Temp temp, Music music, Sound sound) {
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
                txt[0] = "Like you, I also have 2 set of ";
                txt[1] = "skills.";
                txt[2] = "-";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Ember", 0, true));
            } else if(line == 1){
                txt[0] = "Just in case you did not read, ";
                txt[1] = "my 1st skill is to burn a target ";
                txt[2] = "or attacks it if already burning.";
                txt[3] = "-";

                //Character evil expression
                chara.get(0).setFace(3);
            } else if(line == 2){
                txt[0] = "The 2nd one is to absorb flame ";
                txt[1] = "from everyone who is burning, ";
                txt[2] = "dealing damage. 20% damage ";
                txt[3] = "inflicted will be added as HP.";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 3){
                txt[0] = "Again, read details about your ";
                txt[1] = "party member by tapping their ";
                txt[2] = "icon. It's important to know ";
                txt[3] = "your partner after all.";

                //Character surprise expression
                chara.get(0).setFace(5);
            } else if(line == 4){
                txt[0] = "Also, the gold and experience ";
                txt[1] = "that you and your party member ";
                txt[2] = "received would be split ";
                txt[3] = "E-QUAL-LY.";

                //Character normal expression
                chara.get(0).setFace(0);
            } else if(line == 5){
                txt[0] = "*Grins*";
                txt[1] = "Although there are some ";
                txt[2] = "exemptions~";
                txt[3] = "-";

                //Character smirk expression
                chara.get(0).setFace(1);
            } else if(line == 6){
                // Empty strings on the closing line leave no text shown while done() waits for the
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
        // done() may be called many times; it returns false and leaves temp untouched until both
        // the line check and the character check pass.
        boolean b = false;
        //Ensure last text and no character displayed
        if(line == lineTotal && chara.size() == 0) {
            b = true;

            //Save to temp (page,menu)
            temp.update("page", 8);
            // Page is written with temp.update rather than temp.save here. Menu index 1 is then
            // turned off and menu index 0 turned on, in that order.
            temp.setMenu(1, false);
            temp.setMenu(0, true);
        }
        return b;
    }
}
