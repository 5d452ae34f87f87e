package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

public class Chapter3_1 extends Chap {

  public Chapter3_1(Context context, Temp temp, Music music, Sound sound) {
    this.context = context;
    this.temp = temp;
    this.music = music;
    this.sound = sound;
    lineTotal = 7;
  }

  @Override
  public void update() {
    if (!playOnce) {
      playOnce = true;

      if (line==0) {
        txt[0] = "Hey kid, what are you doing ";
        txt[1] = "loitering outside? It’s dangerous ";
        txt[2] = "so come in...";
        txt[3] = "-";
        // The guard is the only character ever appended, so every later branch addresses it as
        // index 0.
        chara.add(new Chara(context, "Guard", 0, false));
      }

      else if (line==1) {
        txt[0] = "...wait, I don’t remember you ";
        txt[1] = "being a citizen here.";
        txt[2] = "-";
        txt[3] = "-";
        chara.get(0).setFace(3);
      }

      else if (line==2) {
        txt[0] = "Where did you come from brat? ";
        txt[1] = "Are you a spy or something?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(5);
      }

      else if (line==3) {
        txt[0] = "(Pointed at the forest.)";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setSpeak(false);
      }

      else if (line==4) {
        txt[0] = "What!? Are you saying that you ";
        txt[1] = "came from that forest?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(2);
        chara.get(0).setSpeak(true);
      }

      else if (line==5) {
        txt[0] = "Hahahaha, enough with the ";
        txt[1] = "jokes. Well, a kid like you can’t ";
        txt[2] = "be a spy to begin with.";
        txt[3] = "-";
        chara.get(0).setFace(1);
      }

      else if (line==6) {
        txt[0] = "Come, before some acid snake ";
        txt[1] = "shows up.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(0);
      }

      else if (line==7) {
        txt[0] = "";
        txt[1] = "";
        txt[2] = "";
        txt[3] = "";
      }

    }

    update2();
  }

  @Override
  public boolean done() {
    if (line==lineTotal && chara.size()==0) {
      // Reached only once line is 7 and chara is empty. It calls temp.update for page 2 and then
      // setAreaMap(3) before returning true.
      temp.update("page", 2);
      temp.setAreaMap(3);
      return true;
    }
    return false;
  }

}
