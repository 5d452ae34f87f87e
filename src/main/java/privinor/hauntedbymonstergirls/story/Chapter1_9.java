/*
 * Ends the first chapter. Over four lines Ember wraps up the tutorial and takes the player's gold,
 * and done() moves saved progress on to chapter 2. update() prepares each line's text, faces and
 * effects once per playOnce cycle before calling update2(). Gold is saved as 0 in the line == 3
 * branch, before the text reporting it. done() writes it as 0 again, together with chapter and
 * page, when it succeeds.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/*
After the basics, Ember takes all your gold and the 1st chapter ends.
*/
public class Chapter1_9 extends Chap {

    public Chapter1_9(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;

        lineTotal = 4;
    }

    @Override
    public void update() {
        if(!playOnce) {
            playOnce = true;

            if(line == 0){
                txt[0] = "Well, that\u2019s all the basics, or ";
                txt[1] = "maybe not? Who cares, I\u2019m ";
                txt[2] = "tired so let's wrap it up.";
                txt[3] = "-";

                //Character introduction
                chara.add(new Chara(context, "Ember", 0, true));
            } else if(line == 1){
                txt[0] = "(I feel like being possessed by ";
                txt[1] = "Kuromi.)";
                txt[2] = "-";
                txt[3] = "-";

                //Character evil expression
                chara.get(0).setFace(3);
            } else if(line == 2){
                txt[0] = "*Giggles*";
                txt[1] = "I'll be taking all the gold you ";
                txt[2] = "received during my lecture as ";
                txt[3] = "compensation. It's fair, right?";

                //Character smirk expression
                chara.get(0).setFace(1);
            } else if(line == 3){
                //Save gold to temp
                temp.save("gold", 0);

                // The amount shown is the literal 0 just saved to temp, not a value read back from
                // it.
                txt[0] = "(Remaining Gold: 0)";
                txt[1] = "(Basic tutorial completed?)";
                txt[2] = "-";
                txt[3] = "-";

                //Set character step
                chara.get(0).setStep(0);

                // This sound plays once, on the same update that sets Ember's step to 0.
                sound.atk("misfortune");
            } else if(line == 4){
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

            //Save to temp (gold,chapter,page,menu)
            temp.save("gold", 0);
            // Chapter 2 with page 0 places saved progress at the first page of the next chapter.
            temp.save("chapter", 2);
            temp.save("page", 0);
            temp.setMenu(1, false);
        }
        return b;
    }
}
