package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Exam extends Chap {
    public Exam(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        lineTotal = 1;
    }

    public void update() {
        if (!playOnce) {
            playOnce = true;
            switch (line) {
                case 0:
                    // Any "page" value of 0 or below falls through to the pass text.
                    if (temp.db("page") > 0) {
                        txt[0] = "Oops, looks like you just failed.";
                        txt[1] = "-";
                        txt[2] = "-";
                        txt[3] = "-";
                        // Both branches add one "Guild R." entry, with 1 for failure and 0 for a
                        // pass, so done waits for that entry to leave chara either way.
                        chara.add(new Chara(context, "Guild R.", 1, true));
                    } else {
                        txt[0] = "Congratulations, you passed!";
                        txt[1] = "(Rank up to E rank adventurer!)";
                        txt[2] = "(New map unlocked!)";
                        txt[3] = "(Level cup increased to 30!)";
                        chara.add(new Chara(context, "Guild R.", 0, true));
                    }
                    break;
                case 1:
                    txt[0] = "";
                    txt[1] = "";
                    txt[2] = "";
                    txt[3] = "";
                    break;
            }
        }
        update2();
    }

    public boolean done() {
        if (line == lineTotal && chara.isEmpty()) {
            // Multiplying by -1 flips the sign, so -4 becomes 4. Zero and positive values are left
            // unchanged.
            if (temp.db("chapter") < 0) {
                temp.update("chapter", temp.db("chapter") * -1);
            }
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
