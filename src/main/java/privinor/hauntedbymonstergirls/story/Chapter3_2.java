/*
 * Plays a short town scene in which a guard character is introduced and then sends the player
 * toward the guild. Each call to update sets the four txt rows and adjusts the characters for the
 * current line, but only while playOnce is false, and then always calls update2. done reports
 * completion once line has reached lineTotal and chara is empty. At that point it records "page" 3
 * and calls setMenu(1, false).
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter3_2 extends Chap {
    public Chapter3_2(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        lineTotal = 5;
    }

    public void update() {
        // Setting playOnce to true before the switch means each line's text and character changes
        // are applied once, and stay applied until the flag is cleared.
        if (!playOnce) {
            playOnce = true;
            switch (line) {
                case 0:
                    txt[0] = "(Inside the town.)";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    break;
                case 1:
                    txt[0] = "So, what are you doing in this ";
                    txt[1] = "town? Are you here to visit your ";
                    txt[2] = "grandma or something?";
                    txt[3] = "-";
                    chara.add(new Chara(context, "Guard", 0, false));
                    break;
                case 2:
                    txt[0] = "-";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setSpeak(false);
                    break;
                case 3:
                    txt[0] = "*Sigh*";
                    txt[1] = "I’m a guard not a baby sitter you ";
                    txt[2] = "know.";
                    txt[3] = "-";
                    chara.get(0).setFace(3);
                    chara.get(0).setSpeak(true);
                    break;
                case 4:
                    txt[0] = "For now I’ll just dump you to the ";
                    txt[1] = "adventurers’ guild. It’s around ";
                    txt[2] = "the bottom left side of the town.";
                    txt[3] = "-";
                    chara.get(0).setFace(0);
                    break;
                case 5:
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
            // This is saved only after both conditions hold, so "page" changes just once, after
            // the last line, when no character remains in chara.
            temp.save("page", 3);
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
