package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Invite extends Chap {
    public Invite(Context context, Temp temp, Music music, Sound sound) {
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
                    int quote = (int)(Math.random() * 3);
                    // A "room" value outside 1 to 4 matches no branch. In that case no character
                    // is added and txt keeps whatever rows it held before, so done then needs only
                    // line to reach 1.
                    if (temp.db("room") == 1) {
                        if (quote == 0) {
                            txt[0] = "Please pay the fee for entering ";
                            txt[1] = "my room~";
                            txt[2] = "-";
                            txt[3] = "-";
                            // Each quote adds its own Chara with a different number, so the quote
                            // and the character entry are always chosen together.
                            chara.add(new Chara(context, "Ember", 0, true));
                        } else if (quote == 1) {
                            txt[0] = "I’ll give you a discount... just ";
                            txt[1] = "kidding~";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Ember", 1, true));
                        } else if (quote == 2) {
                            txt[0] = "Inviting me would be expensive ";
                            txt[1] = "you know?";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Ember", 9, true));
                        }
                    } else if (temp.db("room") == 2) {
                        if (quote == 0) {
                            txt[0] = "Mimi smells something good...";
                            txt[1] = "-";
                            txt[2] = "-";
                            txt[3] = "-";
                            // Mimi's entries pass false as the last argument, as Kuromi's do,
                            // while Ember's and Selene's pass true.
                            chara.add(new Chara(context, "Mimi", 0, false));
                        } else if (quote == 1) {
                            txt[0] = "Are you going to feed Mimi ";
                            txt[1] = "today?";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Mimi", 1, false));
                        } else if (quote == 2) {
                            txt[0] = "Mimi is hungry you know!?";
                            txt[1] = "-";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Mimi", 11, false));
                        }
                    } else if (temp.db("room") == 3) {
                        if (quote == 0) {
                            txt[0] = "What rights do you have to ";
                            txt[1] = "enter my room?";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Selene", 3, true));
                        } else if (quote == 1) {
                            txt[0] = "Hmph! Do you realize that ";
                            txt[1] = "you’re undeserving for me?";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Selene", 5, true));
                        } else if (quote == 2) {
                            txt[0] = "You have some guts inviting ";
                            txt[1] = "someone as important as me, ";
                            txt[2] = "huh.";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Selene", 11, true));
                        }
                    } else if (temp.db("room") == 4) {
                        if (quote == 0) {
                            txt[0] = "...Good night...";
                            txt[1] = "-";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Kuromi", 0, false));
                        } else if (quote == 1) {
                            txt[0] = "...Why do we need to wake up ";
                            txt[1] = "when morning comes?";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Kuromi", 4, false));
                        } else if (quote == 2) {
                            txt[0] = "...Need to... sleep... zzz...";
                            txt[1] = "-";
                            txt[2] = "-";
                            txt[3] = "-";
                            chara.add(new Chara(context, "Kuromi", 6, false));
                        }
                    }
                    // Whichever branch ran, at most one character is added, so chara holds at most
                    // one new entry for done to wait on.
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
            // This is the same sign flip as in Exam: -3 becomes 3, and non-negative values are
            // left as they are.
            if (temp.db("chapter") < 0) {
                temp.update("chapter", temp.db("chapter") * -1);
            }
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
