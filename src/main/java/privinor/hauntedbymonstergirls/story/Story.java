/*
 * Hosts the story scenes and a skip button, choosing at most one scene to run from the chapter and
 * page values stored in Temp. Each update call may create one missing scene whose conditions hold.
 * It then advances only the first non-null scene in a fixed priority order and drops that scene
 * once it reports done. Drawing, skip requests and touches follow the same order, so a scene
 * created while an earlier one is still active waits until the earlier one finishes. The button's
 * bounds, highlight and hit test come from BtnOne.
 */
package privinor.hauntedbymonstergirls.story;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnOne;

public class Story extends BtnOne {
    private Context context;
    private Temp temp;
    private Music music;
    private Exam exam;
    /**
     * Each scene field is null until update builds it and is set back to null when that scene's
     * done() returns true; the non-null state of these fields is the only record of what is
     * running.
     */
    private TakeExam takeExam;
    private Invite invite;
    private Chapter0_1 chapter0_1;
    private Chapter0_2 chapter0_2;
    private Chapter0_3 chapter0_3;
    private Chapter1_1 chapter1_1;
    private Chapter1_3 chapter1_3;
    private Chapter1_5 chapter1_5;
    private Chapter1_7 chapter1_7;
    private Chapter1_9 chapter1_9;
    private Chapter2_1 chapter2_1;
    private Chapter2_3 chapter2_3;
    private Chapter2_5 chapter2_5;
    private Chapter2_7 chapter2_7;
    private Chapter3_1 chapter3_1;
    private Chapter3_2 chapter3_2;
    private Chapter3_4 chapter3_4;
    private Chapter3_6 chapter3_6;
    /**
     * Shared by the hint text, the button fill and the skip label, so draw resets its color and
     * alignment before each use.
     */
    private Paint paint = new Paint();

    public Story(Context context, Temp temp, Music music, Sound sound) {
        this.context = context;
        this.temp = temp;
        this.music = music;
        this.sound = sound;
        // Button bounds run from 560 to 650 across and from 1175 to 1210 down, so the skip label
        // right-aligned at 650 ends on the button's right edge.
        x = 560;
        y = 1175;
        width = 90;
        height = 35;
        // Story calls setMenu(0, false) when built; TakeExam.done calls setMenu(1, false) when it
        // hands back.
        temp.setMenu(0, false);
        paint.setTextSize(30);
        // Alpha starts at 0, but each setColor in draw supplies a full ARGB color with alpha 255,
        // so the text and fill still show.
        paint.setAlpha(0);
        // The highlight tint starts fully transparent; draw copies BtnOne's alpha into it only
        // when that alpha is positive.
        light.setColor(Color.argb(0, 255, 145, 96));
    }

    @Override
    public void request() {
        // Sends the skip to the same scene that update advances: the first non-null field in the
        // fixed order. With no scene active, nothing happens.
        if(exam != null) exam.setSkip();
        else if(takeExam != null) takeExam.setSkip();
        else if(invite != null) invite.setSkip();
        else if(chapter0_1 != null) chapter0_1.setSkip();
        else if(chapter0_2 != null) chapter0_2.setSkip();
        else if(chapter0_3 != null) chapter0_3.setSkip();
        else if(chapter1_1 != null) chapter1_1.setSkip();
        else if(chapter1_3 != null) chapter1_3.setSkip();
        else if(chapter1_5 != null) chapter1_5.setSkip();
        else if(chapter1_7 != null) chapter1_7.setSkip();
        else if(chapter1_9 != null) chapter1_9.setSkip();
        else if(chapter2_1 != null) chapter2_1.setSkip();
        else if(chapter2_3 != null) chapter2_3.setSkip();
        else if(chapter2_5 != null) chapter2_5.setSkip();
        else if(chapter2_7 != null) chapter2_7.setSkip();
        else if(chapter3_1 != null) chapter3_1.setSkip();
        else if(chapter3_2 != null) chapter3_2.setSkip();
        else if(chapter3_4 != null) chapter3_4.setSkip();
        else if(chapter3_6 != null) chapter3_6.setSkip();
    }

    public void update() {
        unlight();
        // The chain stops at its first true branch, so at most one scene is created per call. Exam
        // and TakeExam need area map 11; outside it, a chapter below 0 picks Invite. A page of 100
        // or more selects TakeExam, which removes the 100 when it ends. Each branch also needs its
        // field to be null, so a running scene is not rebuilt every frame. For example, chapter 1
        // page 3 builds Chapter1_3, while chapter 1 page 2 matches no branch and builds nothing.
        if(temp.db("chapter") < 0 && exam == null && temp.getAreaMap() == 11) exam = new Exam(context, temp, music, sound);
        else if(temp.db("page") >= 100 && takeExam == null && temp.getAreaMap() == 11) takeExam = new TakeExam(context, temp, music, sound);
        else if(temp.db("chapter") < 0 && invite == null) invite = new Invite(context, temp, music, sound);
        else if(temp.db("chapter") == 0 && temp.db("page") == 1 && chapter0_1 == null) chapter0_1 = new Chapter0_1(context, temp, music, sound);
        else if(temp.db("chapter") == 0 && temp.db("page") == 2 && chapter0_2 == null) chapter0_2 = new Chapter0_2(context, temp, music, sound);
        else if(temp.db("chapter") == 0 && temp.db("page") == 3 && chapter0_3 == null) chapter0_3 = new Chapter0_3(context, temp, music, sound);
        else if(temp.db("chapter") == 1 && temp.db("page") == 1 && chapter1_1 == null) chapter1_1 = new Chapter1_1(context, temp, music, sound);
        else if(temp.db("chapter") == 1 && temp.db("page") == 3 && chapter1_3 == null) chapter1_3 = new Chapter1_3(context, temp, music, sound);
        else if(temp.db("chapter") == 1 && temp.db("page") == 5 && chapter1_5 == null) chapter1_5 = new Chapter1_5(context, temp, music, sound);
        else if(temp.db("chapter") == 1 && temp.db("page") == 7 && chapter1_7 == null) chapter1_7 = new Chapter1_7(context, temp, music, sound);
        else if(temp.db("chapter") == 1 && temp.db("page") == 9 && chapter1_9 == null) chapter1_9 = new Chapter1_9(context, temp, music, sound);
        else if(temp.db("chapter") == 2 && temp.db("page") == 1 && chapter2_1 == null) chapter2_1 = new Chapter2_1(context, temp, music, sound);
        else if(temp.db("chapter") == 2 && temp.db("page") == 3 && chapter2_3 == null) chapter2_3 = new Chapter2_3(context, temp, music, sound);
        else if(temp.db("chapter") == 2 && temp.db("page") == 5 && chapter2_5 == null) chapter2_5 = new Chapter2_5(context, temp, music, sound);
        else if(temp.db("chapter") == 2 && temp.db("page") == 7 && chapter2_7 == null) chapter2_7 = new Chapter2_7(context, temp, music, sound);
        else if(temp.db("chapter") == 3 && temp.db("page") == 1 && chapter3_1 == null) chapter3_1 = new Chapter3_1(context, temp, music, sound);
        else if(temp.db("chapter") == 3 && temp.db("page") == 2 && chapter3_2 == null) chapter3_2 = new Chapter3_2(context, temp, music, sound);
        else if(temp.db("chapter") == 3 && temp.db("page") == 4 && chapter3_4 == null) chapter3_4 = new Chapter3_4(context, temp, music, sound);
        else if(temp.db("chapter") == 3 && temp.db("page") == 6 && chapter3_6 == null) chapter3_6 = new Chapter3_6(context, temp, music, sound);

        if(paint.getAlpha() < 0) { paint.setAlpha(paint.getAlpha() + 51); }

        // Only the first non-null scene is updated. Nulling it once done lets the creation chain
        // at the top of the next call pick a scene for the chapter and page values that scene left
        // behind.
        if(exam != null) {
            exam.update();
            if(exam.done()) exam = null;
        } else if(takeExam != null) {
            takeExam.update();
            if(takeExam.done()) takeExam = null;
        } else if(invite != null) {
            invite.update();
            if(invite.done()) invite = null;
        } else if(chapter0_1 != null) {
            chapter0_1.update();
            if(chapter0_1.done()) chapter0_1 = null;
        } else if(chapter0_2 != null) {
            chapter0_2.update();
            if(chapter0_2.done()) chapter0_2 = null;
        } else if(chapter0_3 != null) {
            chapter0_3.update();
            if(chapter0_3.done()) chapter0_3 = null;
        } else if(chapter1_1 != null) {
            chapter1_1.update();
            if(chapter1_1.done()) chapter1_1 = null;
        } else if(chapter1_3 != null) {
            chapter1_3.update();
            if(chapter1_3.done()) chapter1_3 = null;
        } else if(chapter1_5 != null) {
            chapter1_5.update();
            if(chapter1_5.done()) chapter1_5 = null;
        } else if(chapter1_7 != null) {
            chapter1_7.update();
            if(chapter1_7.done()) chapter1_7 = null;
        } else if(chapter1_9 != null) {
            chapter1_9.update();
            if(chapter1_9.done()) chapter1_9 = null;
        } else if(chapter2_1 != null) {
            chapter2_1.update();
            if(chapter2_1.done()) chapter2_1 = null;
        } else if(chapter2_3 != null) {
            chapter2_3.update();
            if(chapter2_3.done()) chapter2_3 = null;
        } else if(chapter2_5 != null) {
            chapter2_5.update();
            if(chapter2_5.done()) chapter2_5 = null;
        } else if(chapter2_7 != null) {
            chapter2_7.update();
            if(chapter2_7.done()) chapter2_7 = null;
        } else if(chapter3_1 != null) {
            chapter3_1.update();
            if(chapter3_1.done()) chapter3_1 = null;
        } else if(chapter3_2 != null) {
            chapter3_2.update();
            if(chapter3_2.done()) chapter3_2 = null;
        } else if(chapter3_4 != null) {
            chapter3_4.update();
            if(chapter3_4.done()) chapter3_4 = null;
        } else if(chapter3_6 != null) {
            chapter3_6.update();
            if(chapter3_6.done()) chapter3_6 = null;
        }
    }

    public void draw(Canvas canvas) {
        // The active scene is drawn first, so the hint text and skip button drawn after it always
        // appear on top.
        if(exam != null) exam.draw(canvas);
        else if(takeExam != null) takeExam.draw(canvas);
        else if(invite != null) invite.draw(canvas);
        else if(chapter0_1 != null) chapter0_1.draw(canvas);
        else if(chapter0_2 != null) chapter0_2.draw(canvas);
        else if(chapter0_3 != null) chapter0_3.draw(canvas);
        else if(chapter1_1 != null) chapter1_1.draw(canvas);
        else if(chapter1_3 != null) chapter1_3.draw(canvas);
        else if(chapter1_5 != null) chapter1_5.draw(canvas);
        else if(chapter1_7 != null) chapter1_7.draw(canvas);
        else if(chapter1_9 != null) chapter1_9.draw(canvas);
        else if(chapter2_1 != null) chapter2_1.draw(canvas);
        else if(chapter2_3 != null) chapter2_3.draw(canvas);
        else if(chapter2_5 != null) chapter2_5.draw(canvas);
        else if(chapter2_7 != null) chapter2_7.draw(canvas);
        else if(chapter3_1 != null) chapter3_1.draw(canvas);
        else if(chapter3_2 != null) chapter3_2.draw(canvas);
        else if(chapter3_4 != null) chapter3_4.draw(canvas);
        else if(chapter3_6 != null) chapter3_6.draw(canvas);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.argb(255, 255, 255, 255));
        // Baseline 1200 matches the skip label's baseline (y + 25 = 1175 + 25), so the hint and
        // the label share one text row.
        canvas.drawText("(Click anywhere to continue.)", 70, 1200, paint);

        paint.setColor(Color.argb(255, 158, 28, 40));
        // The red fill covers the button bounds set in the constructor: (560, 1175) to (650,
        // 1210).
        canvas.drawRect(x, y, x + width, y + height, paint);

        // Only a positive alpha is copied to light; otherwise light keeps whatever alpha it
        // already has.
        if (alpha > 0) light.setAlpha(alpha);
        canvas.drawRect(x, y, x + width, y + height, light);

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(Color.argb(255, 255, 255, 255));
        // Right-aligned at 650, which equals x + width, so the label ends flush with the button's
        // edge.
        canvas.drawText("skip>>", 650, y + 25, paint);
    }

    /**
     * A touch that the skip button accepts returns true and is not passed on. Any other touch goes
     * to the first non-null scene in the same order. The last branch uses &&, so the result is
     * false when no scene exists.
     */
    public boolean touchStory(MotionEvent me) {
        /*exclude button skip
        * if clicked, request for story mode for its next action
        * if not, check if there is running story mode*/
        return touch(me) ? true : exam != null ? exam.onTouchEvent(me) : takeExam != null ? takeExam.onTouchEvent(me) :
               invite != null ? invite.onTouchEvent(me) : chapter0_1 != null ? chapter0_1.onTouchEvent(me) :
               chapter0_2 != null ? chapter0_2.onTouchEvent(me) : chapter0_3 != null ? chapter0_3.onTouchEvent(me) :
               chapter1_1 != null ? chapter1_1.onTouchEvent(me) : chapter1_3 != null ? chapter1_3.onTouchEvent(me) :
               chapter1_5 != null ? chapter1_5.onTouchEvent(me) : chapter1_7 != null ? chapter1_7.onTouchEvent(me) :
               chapter1_9 != null ? chapter1_9.onTouchEvent(me) : chapter2_1 != null ? chapter2_1.onTouchEvent(me) :
               chapter2_3 != null ? chapter2_3.onTouchEvent(me) : chapter2_5 != null ? chapter2_5.onTouchEvent(me) :
               chapter2_7 != null ? chapter2_7.onTouchEvent(me) : chapter3_1 != null ? chapter3_1.onTouchEvent(me) :
               chapter3_2 != null ? chapter3_2.onTouchEvent(me) : chapter3_4 != null ? chapter3_4.onTouchEvent(me) :
               chapter3_6 != null && chapter3_6.onTouchEvent(me);
    }
}
