/*
 * Base for a story chapter scene. It draws a list of characters over a black text box that holds
 * four text lines, and those lines fade in one after another. A tap anywhere, with no hit test,
 * calls request; this moves to the next line only once all four lines are fully shown. update2
 * updates and removes characters. It also either fades the text in a little or, in skip mode,
 * moves one line per call. Subclasses supply update and done.
 */
package privinor.hauntedbymonstergirls.extension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.mansion.Chara;

public abstract class Chap {
    protected Context context;
    protected Sound sound;
    protected Music music;
    protected Temp temp;
    protected ArrayList <Chara> chara = new ArrayList <Chara>();
    protected boolean press;
    protected boolean locked;
    protected boolean skip;
    protected int line;
    protected int lineTotal;
    protected String[] txt = {"-","-","-","-"};
    protected boolean playOnce;
    protected int[] alpha = {5, 5, 5, 5};
    protected Paint paint = new Paint();
    protected Paint light = new Paint();

    public boolean onTouchEvent (MotionEvent event){
        boolean used;

        // Any tap counts, because the whole screen acts as one button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (press == false && locked == false) {
                used = true;
                btnPress();
            }
            else
                used = false;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
            if (press == true) {
                request();
            }

            if (press == true) {
                used = true;
                btnRelease();
            }
            else
                used = false;
        }
        else
            used = false;

        return used;
    }

    public void btnPress(){
        press = true;
    }
    public void btnRelease(){
        press = false;
    }

    //go to the next line once the current one is fully shown
    public void request (){
        // A line starts with all alphas at 5, and setAlpha raises them 25 at a time, one line
        // after another. alpha[3] first reaches 255 only after 40 setAlpha calls (10 per line), so
        // early taps do nothing.
        if (line < lineTotal && alpha[3] == 255){
            for (int i = 0; i < txt.length; i++) {
                // Alpha 5 is the hidden value: draw skips any line at 5 or below until setAlpha
                // raises it.
                alpha[i] = 5;
            }
            line++;
            playOnce = false;
        }
    }

    public void draw (Canvas canvas){
        //draw the characters
        for (Chara c : chara) {
            c.draw(canvas);
        }

        //draw the text box
        paint.setColor(Color.argb(255, 0, 0, 0));
        canvas.drawRect(70, 950, 650, 1210, paint);

        //draw default color
        paint.setColor(Color.argb(255, 255, 255, 255));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(40);

        for (int i = 0; i < txt.length; i++) {
            if (alpha[i] > 5) {
                paint.setAlpha(alpha[i]);
                // Lines are placed 50 apart, so their baselines fall at 985, 1035, 1085 and 1135,
                // inside the box that runs from 950 to 1210.
                canvas.drawText(txt[i], 70, 985 + (i * 50), paint);
            }
        }
    }

    public void setAlpha (){
        // Raises only the first line that is not yet full, so the lines appear in order from top
        // to bottom.
        if (alpha[0] < 255){
            alpha[0] += 25;
        }
        else if (alpha[1] < 255){
            alpha[1] += 25;
        }
        else if (alpha[2] < 255){
            alpha[2] += 25;
        }
        else if (alpha[3] < 255){
            alpha[3] += 25;
        }
    }

    public void setSkip (){
        line = lineTotal;
    }

    public abstract void update ();

    public abstract boolean done ();

    public void update2 (){
        for (int i = 0 ; i < chara.size() ; i++) {
            chara.get(i).update();

            // Once the last line is reached, each character's step is set to 0.
            if (line == lineTotal)
                chara.get(i).setStep(0);

            // A character whose exit() returns true is removed from the list, so it is neither
            // updated nor drawn again.
            if (chara.get(i).exit() == true) {
                chara.remove(i);
            }
        }

        for (Chara c : chara) {
            c.update();
        }

        // When skip is false the text fades in; when it is true, each call moves one line forward
        // without waiting for the fade, until line equals lineTotal.
        if (skip == false)
            setAlpha ();
        else{
            if (line < lineTotal){
                line += 1;
                playOnce = false;
            }
        }
    }
}
