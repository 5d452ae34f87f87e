/*
 * Handles a single touch button, 130 by 130 in game units. On finger down it sinks the button by 5
 * and lights it if the scaled touch falls inside and the button is not locked. On finger up inside
 * the box it calls the overridable request and then releases the button. unlight fades the light
 * each frame, or pulses it while blink is set. Subclasses must set sound first, because btnPress
 * plays a click.
 */
package privinor.hauntedbymonstergirls.extension;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.MotionEvent;

import privinor.hauntedbymonstergirls.GamePanel;
import privinor.hauntedbymonstergirls.constant.Sound;

public abstract class BtnOne {
    protected Sound sound;
    protected int x;
    protected int y;
    protected int width = 130;
    protected int height = width;
    protected boolean locked;
    protected boolean press;
    protected int alpha;
    protected Paint light = new Paint();

    //adjust size base on phones resolution
    protected float scrWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    protected float scrHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    protected final float scaleFactorX = scrWidth / GamePanel.WIDTH;
    protected final float scaleFactorY = scrHeight / GamePanel.HEIGHT;

    protected boolean blink;
    protected boolean blinkAlpha;

    public boolean touch (MotionEvent event){
        float touchX = event.getX() / scaleFactorX;
        float touchY = event.getY() / scaleFactorY;
        boolean used;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (press == false && locked == false) {
                // The left and top edges are excluded and the right and bottom edges included, so
                // with x = 50 the button accepts touchX in (50, 180].
                if (touchX > x && touchY > y && touchX <= (x + width) && touchY <= (y + height)) {
                    used = true;
                    btnPress();
                }
                else
                    used = false;
            }
            else
                used = false;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
            if (press == true) {
                // Adds 5 below the box because the pressed button sits 5 lower.
                if (touchX > x && touchY > y && touchX <= (x + width) && touchY <= (y + height + 5))
                    request();
                // Checked again in case request already released the button; releasing twice would
                // lift y by 10 in total.
                if (press == true) {
                    used = true;
                    btnRelease();
                }
                else
                    used = false;
            }
            else
                used = false;
        }
        else
            used = false;

        return used;
    }

    public void request (){}
    public void btnPress(){
        sound.click();
        press = true;
        y += 5;
        alpha = 255;
    }
    public void btnRelease(){
        press = false;
        y -= 5;
    }

    public void unlight (){
        // 51 per step (255 / 5 in integers), so five steps reach exactly 0 or 255, the values that
        // flip blinkAlpha below.
        float alphaVal = 255 / 5;
        if (press == false && alpha > 0 && blink == false)
            alpha -= alphaVal;
        else if (press == false && alpha < 255 && blinkAlpha == false && blink == true)
            alpha += alphaVal;
        else if (press == false && alpha > 0 && blinkAlpha == true && blink == true)
            alpha -= alphaVal;

        if (press == false && alpha == 255 && blinkAlpha == false && blink == true)
            blinkAlpha = true;
        else if (press == false && alpha == 0 && blinkAlpha == true && blink == true)
            blinkAlpha = false;
    }
}
