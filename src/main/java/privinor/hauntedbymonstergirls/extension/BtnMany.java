/*
 * Base class for a set of up to ten square touch buttons that share one size, 130 by 130 in game
 * units. touch first scales screen pixels into game coordinates. On finger down it presses the
 * first free button that holds the point. On finger up over the pressed button it calls
 * request(i), which subclasses override, and then releases the button. unlight fades each button's
 * highlight alpha, or pulses it while blink is set. Subclasses must set sound before any press,
 * because btnPress calls sound.click().
 */
package privinor.hauntedbymonstergirls.extension;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.MotionEvent;

import privinor.hauntedbymonstergirls.GamePanel;
import privinor.hauntedbymonstergirls.constant.Sound;

public abstract class BtnMany {
    protected Sound sound;
    protected int[] x = new int[10];
    protected int[] y = new int[x.length];
    protected int width = 130;
    protected int height = width;
    protected boolean[] locked = new boolean [x.length];
    protected boolean[] press = new boolean [x.length];
    protected int[] alpha = new int[x.length];
    protected Paint light = new Paint();

    //adjust size base on phones resolution
    protected float scrWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    protected float scrHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * Turns pixels into game units. For example, if the screen is twice GamePanel.WIDTH wide, the
     * factor is 2 and a touch at 400 px maps to x = 200.
     */
    protected final float scaleFactorX = scrWidth / GamePanel.WIDTH;
    protected final float scaleFactorY = scrHeight / GamePanel.HEIGHT;

    protected boolean[] blink = new boolean [x.length];
    protected boolean[] blinkAlpha = new boolean [x.length];

    public boolean touch (MotionEvent event){
        float touchX = event.getX() / scaleFactorX;
        float touchY = event.getY() / scaleFactorY;
        boolean used;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            used = false;
            //buttons are filled in order; the first unset one ends the list
            for (int i = 0; i < x.length && x[i] != 0 && y[i] != 0; i++) {
                if (press[i] == false && locked[i] == false) {
                    // The hit box excludes the left and top edges and includes the right and
                    // bottom ones. With x = 100 it accepts touchX from just above 100 up to 230.
                    if (touchX > x[i] && touchY > y[i] && touchX <= (x[i] + width) && touchY <= (y[i] + height)) {
                        used = true;
                        btnPress(i);
                        break;
                    }
                }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP){
            used = false;
            for (int i = 0; i < x.length && x[i] != 0 && y[i] != 0; i++) {
                if (press[i] == true) {
                    // The pressed button has already sunk by 5, so the bottom edge gets an extra 5
                    // of room when the finger is lifted.
                    if (touchX > x[i] && touchY > y[i] && touchX <= (x[i] + width) && touchY <= (y[i] + height + 5))
                        request(i);
                    // press is tested again because an overridden request may already have
                    // released the button. A second release would raise y by another 5.
                    if (press[i] == true) {
                        used = true;
                        btnRelease(i);
                        break;
                    }
                }
            }
        }
        else
            used = false;

        return used;
    }

    public void request (int id){}
    public void btnPress (int id){
        sound.click();
        press[id] = true;
        y[id] += 5;
        alpha[id] = 255;
    }
    public void btnRelease (int id){
        press[id] = false;
        y[id] -= 5;
    }

    public void unlight (){
        // 255 / 5 is integer division and gives 51. The steps therefore run 255, 204, 153, 102,
        // 51, 0 and land exactly on the 0 and 255 that the direction flips below test for.
        float alphaVal = 255 / 5;
        for (int i = 0; i < x.length ; i++){
            if (press[i] == false && alpha[i] > 0 && blink[i] == false)
                alpha[i] -= alphaVal;
            else if (press[i] == false && alpha[i] < 255 && blinkAlpha[i] == false && blink[i] == true)
                alpha[i] += alphaVal;
            else if (press[i] == false && alpha[i] > 0 && blinkAlpha[i] == true && blink[i] == true)
                alpha[i] -= alphaVal;

            // While blink is set, blinkAlpha turns at the two ends. It goes true at full alpha so
            // the value starts falling, and false at zero so it rises again.
            if (press[i] == false && alpha[i] == 255 && blinkAlpha[i] == false && blink[i] == true)
                blinkAlpha[i] = true;
            else if (press[i] == false && alpha[i] == 0 && blinkAlpha[i] == true && blink[i] == true)
                blinkAlpha[i] = false;
        }
    }
}
