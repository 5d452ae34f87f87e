package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter3_4 extends Chap {
    public Chapter3_4(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        lineTotal = 17;
    }

    public void update() {
        if (!playOnce) {
            playOnce = true;
            switch (line) {
                case 0:
                    txt[0] = "So it’s not a guard’s job to ";
                    txt[1] = "take care of kids but a guild ";
                    txt[2] = "receptionist’s job, is what ";
                    txt[3] = "you’re saying?";
                    // This is the first entry in chara, so every get(0) in the later lines refers
                    // to this receptionist entry.
                    chara.add(new Chara(context, "Guild R.", 3, true));
                    break;
                case 1:
                    txt[0] = "I’m busy guarding the town you ";
                    txt[1] = "know?";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.add(new Chara(context, "Guard", 0, false));
                    chara.get(0).setStep(2);
                    chara.get(1).setStep(2);
                    chara.get(0).setSpeak(false);
                    break;
                case 2:
                    txt[0] = "Busy guarding or busy flirting?";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setFace(5);
                    chara.get(0).setSpeak(true);
                    chara.get(1).setSpeak(false);
                    break;
                case 3:
                    txt[0] = "Hey! ";
                    txt[1] = "Stop spouting craps!";
                    txt[2] = "I can report you didn’t you ";
                    txt[3] = "know!?";
                    chara.get(1).setFace(5);
                    chara.get(0).setSpeak(false);
                    chara.get(1).setSpeak(true);
                    break;
                case 4:
                    txt[0] = "*Whisper*";
                    txt[1] = "*Whisper*";
                    txt[2] = "Tsk, abusing his position even ";
                    txt[3] = "though he is just a guard.";
                    chara.get(0).setFace(3);
                    chara.get(0).setSpeak(true);
                    chara.get(1).setSpeak(false);
                    break;
                case 5:
                    txt[0] = "What did you say!?";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setSpeak(false);
                    chara.get(1).setSpeak(true);
                    break;
                case 6:
                    txt[0] = "Nothing~";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setFace(1);
                    chara.get(0).setSpeak(true);
                    chara.get(1).setSpeak(false);
                    break;
                case 7:
                    txt[0] = "Hmp, I’ll be leaving then.";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setStep(0);
                    chara.get(1).setStep(1);
                    chara.get(1).setFace(0);
                    chara.get(0).setSpeak(false);
                    chara.get(1).setSpeak(true);
                    break;
                case 8:
                    txt[0] = "*Sigh* ";
                    txt[1] = "Why does a useless fool like ";
                    txt[2] = "him is blessed with good ears?";
                    txt[3] = "-";
                    chara.get(0).setStep(0);
                    chara.get(0).setSpeak(false);
                    chara.add(new Chara(context, "Guild R.", 4, true));
                    break;
                case 9:
                    txt[0] = "*Stare*";
                    txt[1] = "I only assist adventurers so...";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setFace(5);
                    break;
                case 10:
                    txt[0] = "Since this is an adventurer’s ";
                    txt[1] = "guild why not apply as one?";
                    txt[2] = "-";
                    txt[3] = "-";
                    chara.get(0).setFace(1);
                    break;
                case 11:
                    txt[0] = "Don’t worry applying is easy, I ";
                    txt[1] = "can already sign you up as an ";
                    txt[2] = "F rank adventurer.";
                    txt[3] = "-";
                    break;
                case 12:
                    txt[0] = "(Rank up to F rank adventurer!)";
                    txt[1] = "-";
                    txt[2] = "-";
                    txt[3] = "-";
                    sound.lvl();
                    chara.get(0).setSpeak(false);
                    break;
                case 13:
                    txt[0] = "Applying is a piece of cake, ";
                    txt[1] = "but... raising your rank is ";
                    txt[2] = "another thing.";
                    txt[3] = "-";
                    chara.get(0).setFace(0);
                    chara.get(0).setSpeak(true);
                    break;
                case 14:
                    txt[0] = "Well, you see, we won’t ask you ";
                    txt[1] = "to bring craps like monster's ";
                    txt[2] = "shit or some random garbage, ";
                    txt[3] = "just a fee to take the test.";
                    break;
                case 15:
                    txt[0] = "If you pass the test then ";
                    txt[1] = "congratulations, you can have ";
                    txt[2] = "a rank up...";
                    txt[3] = "-";
                    break;
                case 16:
                    txt[0] = "...but if you failed then you need ";
                    txt[1] = "to pay for the fee again for ";
                    txt[2] = "retake.";
                    txt[3] = "-";
                    chara.get(0).setFace(1);
                    break;
                case 17:
                    txt[0] = "";
                    txt[1] = "";
                    txt[2] = "";
                    txt[3] = "";
                    break;
            }
        }
        // update2 runs on every call, including calls where the switch is skipped because playOnce
        // is already true.
        update2();
    }

    public boolean done() {
        if (line == lineTotal && chara.isEmpty()) {
            // This scene stores page 5, while Chapter3_2 stores page 3.
            temp.save("page", 5);
            temp.setMenu(1, false);
            return true;
        }
        return false;
    }
}
