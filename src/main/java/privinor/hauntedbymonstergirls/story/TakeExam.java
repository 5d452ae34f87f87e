/*
 * Builds a one-line scene that tells the player the exam cannot be taken yet and shows one
 * character. Once the line is used up and the character is gone, it returns control to Story.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class TakeExam extends Chap {
    public TakeExam(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        // One line of text, so done() waits for line to reach 1.
        lineTotal = 1;
    }

    public void update() {
        // playOnce keeps this text and character setup from repeating on every frame; update2 then
        // drives the shared Chap behavior.
        if(!playOnce) {
            playOnce = true;
            if(line == 0) {
                txt[0] = "Sorry, the next part of the story ";
                txt[1] = "is not yet updated so you can\u2019t ";
                txt[2] = "take the exam.";
                txt[3] = "-";
                chara.add(new Chara(context, "Guild R.", 4, true));
            } else if(line == 1) {
                txt[0] = "";
                txt[1] = "";
                txt[2] = "";
                txt[3] = "";
            }
        }
        update2();
    }

    public boolean done() {
        if(line == lineTotal && chara.size() == 0) {
            // Removes the 100 that made Story build this scene. For example, page 103 becomes 3,
            // so Story's page >= 100 branch stops firing and the scene is not rebuilt.
            temp.update("page", temp.db("page") - 100);
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
