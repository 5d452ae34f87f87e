/*
 * Charges a rank-up test fee derived from the "chapter" value, then either briefs the player on
 * the test rules or says they cannot afford it. update recomputes fee each time its switch runs
 * and picks the dialogue branch by comparing fee with "gold". done makes the same comparison to
 * decide whether to deduct the fee, play sound.receive and call setAreaMap(12). Both outcomes end
 * with setMenu(1, false), and neither saves "page".
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter3_6 extends Chap {
    /**
     * update and done share fee. done uses the value computed by the last update that ran the
     * switch, so update must run at least once before done can charge anything.
     */
    private int fee;
    private boolean entry;

    public Chapter3_6(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        lineTotal = 7;
    }

    public void update() {
        if (!playOnce) {
            playOnce = true;
            // The fee is 200 times the square of chapter minus 2. Chapter 3 gives 1*1*200 = 200,
            // chapter 4 gives 2*2*200 = 800, and chapter 2 gives 0.
            fee = (temp.db("chapter") - 2) * (temp.db("chapter") - 2) * 200;
            // The test is strict, so gold exactly equal to the fee counts as enough. With fee 200
            // and gold 200, the briefing branch runs.
            if (fee > temp.db("gold")) {
                switch (line) {
                    case 0:
                        txt[0] = "The fee would be " + fee + " gold. ";
                        txt[1] = "Sad to say but you don’t have ";
                        txt[2] = "enough to take the test.";
                        txt[3] = "-";
                        chara.add(new Chara(context, "Guild R.", 4, true));
                        line = 6;
                        break;
                    case 7:
                        txt[0] = "";
                        txt[1] = "";
                        txt[2] = "";
                        txt[3] = "";
                        break;
                }
            } else {
                switch (line) {
                    case 0:
                        txt[0] = "OK, since this is the first time ";
                        txt[1] = "you will have a rank up test, I ";
                        txt[2] = "will now brief you the rules.";
                        txt[3] = "-";
                        chara.add(new Chara(context, "Guild R.", 0, true));
                        break;
                    case 1:
                        txt[0] = "First is you need to take the ";
                        txt[1] = "test alone.";
                        txt[2] = "-";
                        txt[3] = "-";
                        break;
                    case 2:
                        txt[0] = "Second is you will fight a full ";
                        txt[1] = "pack of monsters (7).";
                        txt[2] = "-";
                        txt[3] = "-";
                        break;
                    case 3:
                        txt[0] = "Last is there will always be a ";
                        txt[1] = "boss.";
                        txt[2] = "-";
                        txt[3] = "-";
                        break;
                    case 4:
                        txt[0] = "Just a little tip, the F rank up ";
                        txt[1] = "test boss would be an Acid ";
                        txt[2] = "Snake.";
                        txt[3] = "-";
                        break;
                    case 5:
                        txt[0] = "Acid Snake has a special ";
                        txt[1] = "ability called Acid Body where ";
                        txt[2] = "attackers receive 5% of their ";
                        txt[3] = "max HP as damage.";
                        chara.get(0).setSpeak(false);
                        chara.get(0).setSpeak(true);
                        break;
                    case 6:
                        txt[0] = "Well, good luck to the test~";
                        txt[1] = "-";
                        txt[2] = "-";
                        txt[3] = "-";
                        chara.get(0).setFace(1);
                        break;
                    case 7:
                        txt[0] = "";
                        txt[1] = "";
                        txt[2] = "";
                        txt[3] = "";
                        break;
                }
            }
        }
        update2();
    }

    public boolean done() {
        if (line == lineTotal && chara.isEmpty()) {
            // This repeats update's test the other way round, so a player who saw the refusal is
            // not charged. For example, gold 500 and fee 200 save gold as 300.
            if (fee <= temp.db("gold")) {
                temp.save("gold", temp.db("gold") - fee);
                sound.receive();
                // Area map 12 is set only on the paid path; the refusal path only closes the
                // scene.
                temp.setAreaMap(12);
            }
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
