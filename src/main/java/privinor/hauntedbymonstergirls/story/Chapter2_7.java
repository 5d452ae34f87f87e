/*
 * Scripts one story scene as a numbered run of dialogue lines. On each call, update fills the four
 * txt slots and stages the characters for the current value of line, then calls update2. Staging
 * works on the shared chara list by position, so each branch's indices depend on which characters
 * earlier branches added and sent off with stop 0. When line reaches lineTotal and chara is empty,
 * done stores the next chapter and page in temp and reports the scene finished.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.Chap;
import privinor.hauntedbymonstergirls.mansion.Chara;

/**
 * Declares none of the fields it uses: context, temp, music, sound, txt, chara, line, lineTotal
 * and playOnce are all inherited from Chap.
 */
public class Chapter2_7 extends Chap {

  /**
   * Only stores the collaborators and sets lineTotal. No text or character is set up until update
   * runs with line at 0.
   */
  public Chapter2_7(Context context, Temp temp, Music music, Sound sound) {
    this.context = context;
    this.temp = temp;
    this.music = music;
    this.sound = sound;
    // lineTotal is the index of the last branch, not a count. Branches run from 0 to 60, and
    // branch 60 only blanks the text, so done can succeed once that empty line is reached.
    lineTotal = 60;
  }

  @Override
  public void update() {
    // The branch for the current line runs only while playOnce is false. Setting it first means
    // later calls on the same line skip straight to update2 instead of appending the same
    // characters again.
    if (!playOnce) {
      playOnce = true;

      // Every branch writes all four txt slots. "-" fills an unused slot, and a longer text is
      // split across slots at word boundaries with the trailing spaces kept.
      if (line==0) {
        txt[0] = "Ember! ";
        txt[1] = "Selene is bullying me!";
        txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 4, false));
      }

      else if (line==1) {
        txt[0] = "Welcome back Mimi.";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        // Ember is appended after Mimi, so index 0 is Mimi and index 1 is Ember below.
        chara.add(new Chara(context, "Ember", 1, true));
        // setStep picks one of Chara's stops: 0 leaves the screen, 1 is the centre, 2 the
        // character's own side and 3 the far side.
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(2);
        chara.get(1).setStep(2);
      }

      else if (line==2) {
        txt[0] = "Sup...";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Selene", 3, true));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(1).setStep(3);
        chara.get(2).setStep(2);
      }

      else if (line==3) {
        txt[0] = "Welcome back Selene.";
        txt[1] = "How is your outing with your ";
        txt[2] = "family?";
        txt[3] = "-";
        // Index 0 gets setSpeak(true) and index 1 gets false. The following lines swap these two
        // flags back and forth as the turn passes.
        chara.get(0).setFace(0);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==4) {
        txt[0] = "*Shrug shoulders* ";
        txt[1] = "Nothing much, just my father ";
        txt[2] = "arranging some political ";
        txt[3] = "marriage.";
        chara.get(1).setFace(3);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==5) {
        txt[0] = "*Giggle*";
        txt[1] = "It must be hard being a ";
        txt[2] = "princess, huh?";
        txt[3] = "-";
        chara.get(0).setFace(1);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==6) {
        txt[0] = "*Glare*";
        txt[1] = "I hate talking about that matter.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(5);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==7) {
        txt[0] = "*Grin*";
        txt[1] = "Is that so~";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==8) {
        txt[0] = "I read your letter about the pet ";
        txt[1] = "you picked outside.";
        txt[2] = "Look like he’s already awake.";
        txt[3] = "-";
        chara.get(1).setFace(0);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==9) {
        txt[0] = "Yup, he is.";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(0);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==10) {
        txt[0] = "Are you sure you have time to ";
        txt[1] = "play around?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(3);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==11) {
        txt[0] = "What do you mean by that?";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(1);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==12) {
        txt[0] = "Don’t play dumb.";
        txt[1] = "The town has commissioned ";
        txt[2] = "the hero to destroy this place, ";
        txt[3] = "right?";
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==13) {
        txt[0] = "Should we go there and have an ";
        txt[1] = "investigation?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(5);
      }

      else if (line==14) {
        txt[0] = "I’m a bounded ghost you know?";
        txt[1] = "I can’t leave this place even if I ";
        txt[2] = "wanted to.";
        txt[3] = "-";
        chara.get(0).setFace(4);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==15) {
        txt[0] = "How useless you could be?";
        txt[1] = "Then, I will go there myself.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(3);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==16) {
        txt[0] = "No, that would be a problem.";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(5);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==17) {
        txt[0] = "Are you questioning my ";
        txt[1] = "abilities!?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(2);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==18) {
        txt[0] = "If you see someone at the ";
        txt[1] = "street, what would you do?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(3);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==19) {
        txt[0] = "As if I would attack a dirty old ";
        txt[1] = "man on broad day light!";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(5);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==20) {
        txt[0] = "What if it’s a young girl?";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==21) {
        txt[0] = "Kuh... e-even I can wait until ";
        txt[1] = "its night time.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(4);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==22) {
        txt[0] = "I see...";
        txt[1] = "I need to be careful around ";
        txt[2] = "Selene.";
        txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 2, false));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(2).setStep(2);
      }

      else if (line==23) {
        txt[0] = "You’re the oldest one here! ";
        txt[1] = "You dungeon relic!";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(5);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==24) {
        txt[0] = "Besides, your red eyes attract ";
        txt[1] = "too much attention.";
        txt[2] = "Everyone will suspect you as a ";
        txt[3] = "vampire immediately.";
        chara.add(new Chara(context, "Ember", 3, true));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(1).setStep(0);
        chara.get(2).setStep(3);
      }

      else if (line==25) {
        txt[0] = "Kuh...";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(4);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==26) {
        txt[0] = "If Selene can’t, then I’ll do it!";
        txt[1] = "My appearance is perfect since ";
        txt[2] = "I’m a mimic!";
        txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 1, false));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(1).setStep(2);
        chara.get(2).setStep(2);
      }

      else if (line==27) {
        txt[0] = "Yup your appearance is perfect, ";
        txt[1] = "but what would you do when ";
        txt[2] = "you arrive there?";
        txt[3] = "-";
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==28) {
        txt[0] = "Of course I would EAT everyone!";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(1).setFace(11);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
        chara.get(0).setStep(0);
        chara.get(1).setStep(1);
      }

      else if (line==29) {
        txt[0] = "That’s why our reputation is ";
        txt[1] = "getting worst day by day, that ";
        txt[2] = "they need to ask a hero just to ";
        txt[3] = "erase this place.";
        // Ember rejoins at index 1 beside Mimi, and both take their own sides.
        chara.add(new Chara(context, "Ember", 4, true));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(2);
        chara.get(1).setStep(2);
      }

      else if (line==30) {
        txt[0] = "*Shock*";
        txt[1] = "So it’s Mimi's fault!?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(2);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(1);
        chara.get(1).setStep(0);
      }

      else if (line==31) {
        txt[0] = "*Smirks*";
        txt[1] = "So it’s your fault after all.";
        txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Selene", 0, true));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(2);
        chara.get(1).setStep(2);
      }

      else if (line==32) {
        txt[0] = "And someone is attacking little ";
        txt[1] = "girls during the night.";
        txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Ember", 3, true));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(2).setStep(3);
      }

      else if (line==33) {
        txt[0] = "Hey!";
        txt[1] = "Then, how about you and ";
        txt[2] = "Kuromi!?";
        txt[3] = "-";
        chara.get(0).setFace(5);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==34) {
        txt[0] = "It can’t be helped you know?";
        txt[1] = "I’m bounded to this forest. ";
        txt[2] = "Cursing everyone who set foot ";
        txt[3] = "here is like breathing to me.";
        chara.get(1).setFace(1);
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(true);
      }

      else if (line==35) {
        txt[0] = "Then it can’t be helped also!";
        txt[1] = "I’m a vampire you know!?";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==36) {
        txt[0] = "I second that!";
        txt[1] = "I need to eat meat!";
        txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 0, false));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(1).setStep(0);
        chara.get(2).setStep(2);
      }

      else if (line==37) {
        txt[0] = "Eat some vegetables you two.";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Ember", 3, true));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(1).setStep(0);
      }

      else if (line==38) {
        txt[0] = "I – DON’T – WANNA!";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 4, false));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(2);
        chara.get(1).setStep(2);
      }

      else if (line==39) {
        txt[0] = "*Yawn* ";
        txt[1] = "...What are the noises about?";
        txt[2] = "-"; txt[3] = "-";
        sound.atk("chime");
        chara.add(new Chara(context, "Kuromi", 3, false));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(1).setStep(0);
        chara.get(2).setStep(2);
      }

      else if (line==40) {
        txt[0] = "Good morning Kuromi.";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(1);
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
      }

      else if (line==41) {
        txt[0] = "We’re talking about how ";
        txt[1] = "the misfortune that you’re ";
        txt[2] = "spreading in big scale attracted ";
        txt[3] = "the attention of some heroes.";
        chara.add(new Chara(context, "Selene", 3, true));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(2).setStep(2);
      }

      else if (line==42) {
        txt[0] = "...Who is this guy?";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setSpeak(true);
        chara.get(1).setSpeak(false);
        // Kuromi, now index 0, moves to the centre as Selene at index 1 leaves.
        chara.get(0).setStep(1);
        chara.get(1).setStep(0);
      }

      else if (line==43) {
        txt[0] = "Our new pet, Blank~";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Ember", 1, true));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(2);
        chara.get(1).setStep(2);
      }

      else if (line==44) {
        txt[0] = "Emergency food!";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 0, false));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        // Kuromi at 0 moves to the far side, Ember at 1 leaves, and Mimi enters at index 2.
        chara.get(0).setStep(3);
        chara.get(1).setStep(0);
        chara.get(2).setStep(2);
      }

      else if (line==45) {
        txt[0] = "Hey don’t ignore me!";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        // Kuromi and Mimi both get stop 0, leaving only the new Selene, and no stop is set for her
        // on this line.
        chara.add(new Chara(context, "Selene", 5, true));
        chara.get(0).setSpeak(false);
        chara.get(1).setSpeak(false);
        chara.get(0).setStep(0);
        chara.get(1).setStep(0);
      }

      else if (line==46) {
        txt[0] = "*Yawn*";
        txt[1] = "...Someone introduces me to ";
        txt[2] = "him... I need to sleep...";
        txt[3] = "-";
        chara.add(new Chara(context, "Kuromi", 6, false));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(0);
      }

      else if (line==47) {
        txt[0] = "Didn’t you just wake up!?";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Selene", 5, true));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(0);
      }

      else if (line==48) {
        txt[0] = "That’s Kuromi, a bakeneko of ";
        txt[1] = "misfortune.";
        txt[2] = "She’s the reason why this place ";
        txt[3] = "has a gloomy atmosphere.";
        chara.add(new Chara(context, "Ember", 0, true));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(0);
      }

      else if (line==49) {
        txt[0] = "Oh..., looks like you just met ";
        txt[1] = "everyone.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(2);
      }

      else if (line==50) {
        txt[0] = "Anyway, if you need help, ";
        txt[1] = "just click our icon inside the ";
        txt[2] = "mansion to visit a room.";
        txt[3] = "-";
        chara.get(0).setFace(0);
      }

      else if (line==51) {
        txt[0] = "You can invite or remove us in ";
        txt[1] = "your party there.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(1);
      }

      else if (line==52) {
        txt[0] = "(Party invitation unlocked.)";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        // This branch has no character change; it only plays sound.receive with the unlock
        // message.
        sound.receive();
      }

      else if (line==53) {
        txt[0] = "*Sigh* ";
        txt[1] = "I swear that is the 1st and ";
        txt[2] = "last time that I will teach you ";
        txt[3] = "something for free.";
        chara.get(0).setFace(3);
      }

      else if (line==54) {
        txt[0] = "See you later then~";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(1);
      }

      else if (line==55) {
        txt[0] = "See ya!";
        txt[1] = "-"; txt[2] = "-"; txt[3] = "-";
        chara.add(new Chara(context, "Mimi", 1, false));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(0);
      }

      else if (line==56) {
        txt[0] = "Hmph!";
        txt[1] = "How carefree could those idiots ";
        txt[2] = "be?";
        txt[3] = "-";
        chara.add(new Chara(context, "Selene", 3, true));
        chara.get(0).setSpeak(false);
        chara.get(0).setStep(0);
      }

      else if (line==57) {
        txt[0] = "Hey newbie, I have an order.";
        txt[1] = "Investigate what is happening ";
        txt[2] = "in the town right now.";
        txt[3] = "-";
      }

      else if (line==58) {
        txt[0] = "Just like what Ember said, you ";
        txt[1] = "can invite anyone in your party ";
        txt[2] = "for help, but we’re not allowed ";
        txt[3] = "to enter the town with you.";
      }

      else if (line==59) {
        txt[0] = "*Threatening stare*";
        txt[1] = "YOU’RE ON YOUR OWN THERE.";
        txt[2] = "-"; txt[3] = "-";
        chara.get(0).setFace(5);
      }

      else if (line==60) {
        // The final branch blanks all four slots with empty strings instead of "-" and leaves the
        // characters as they are.
        txt[0] = ""; txt[1] = ""; txt[2] = ""; txt[3] = "";
      }

    }

    // update2 runs on every call, including those after playOnce has been set for the current
    // line.
    update2();
  }

  @Override
  public boolean done() {
    if (line==lineTotal && chara.size()==0) {
      // These writes run only on a call that returns true: chapter 3, then page 0, then setMenu(1,
      // false), all before the scene reports finished.
      temp.save("chapter", 3);
      temp.save("page", 0);
      temp.setMenu(1, false);
      return true;
    }
    return false;
  }

}
