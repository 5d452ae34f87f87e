/*
 * Shows a one-line notice that the area has no content yet. Once line reaches 1 and chara is
 * empty, done resets "page" to 0 through temp.update and calls setMenu(1, false).
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;

public class NotUpdated extends Chap {
    public NotUpdated(Context context, Temp temp, Music music, Sound sound) {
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
                // No character is added here, so unlike the other scenes this switch only sets
                // txt.
                case 0:
                    txt[0] = "This area is not yet updated. ";
                    txt[1] = "Sorry for the inconvenience.";
                    txt[2] = "-";
                    txt[3] = "-";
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
            // Resetting page to 0 happens only at the end, after line equals lineTotal.
            temp.update("page", 0);
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
