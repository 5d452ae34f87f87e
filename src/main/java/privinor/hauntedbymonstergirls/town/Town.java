/*
 * Draws the town map with six door buttons and fades it in or out each frame, in the same way as
 * Store. The constructor starts the town music, opens menu 1 at chapter 3, page 2, flags four
 * buttons for a lock icon and places all six. Request then sends a press on buttons 0 to 4 into
 * that room of Store by setting room and area map 11, and a press on button 5 to area map 20.
 */
package privinor.hauntedbymonstergirls.town;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class Town extends BtnMany {

    private Paint paint;
    private Bitmap bg;
    private Bitmap door;
    private Bitmap lock;
    private Bitmap[] btn;
    private Temp temp;

    public Town(Context context, Temp temp, Music msc, Sound sfx, Bitmap btnBmp, int alpha) {
        paint = new Paint();
        btn = new Bitmap[2];
        this.temp = temp;
        sound = sfx;
        door = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_door);
        lock = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_lock);
        msc.setBgm("town");
        temp.setLoaded(0);
        temp.setMenu(0, false);
        if (temp.db("chapter") == 3)
            if (temp.db("page") == 2) {
                temp.setMenu(1, true);
            }
        // Only buttons 2 and 5 stay unflagged, and these flags decide where draw puts the lock
        // icon.
        locked[0] = true;
        locked[1] = true;
        locked[3] = true;
        locked[4] = true;
        bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_town);
        // Buttons 0 to 3 form a 2 by 2 grid spaced 250 pixels apart, button 4 sits at its centre,
        // and button 5 takes the corner Store uses for its door.
        x[0] = 170;
        y[0] = 130;
        x[1] = 420;
        y[1] = 130;
        x[2] = 170;
        y[2] = 380;
        x[3] = 420;
        y[3] = 380;
        x[4] = 295;
        y[4] = 255;
        x[5] = 580;
        y[5] = 500;
        btn[0] = Bitmap.createBitmap(btnBmp, 0, 0, width, height);
        btn[1] = Bitmap.createBitmap(btnBmp, 0, height, width, height);
        paint.setAlpha(alpha);
    }

    public void update() {
        unlight();
        // Fades out once the area map leaves 3, in five steps of 51, and otherwise fades back
        // toward 255.
        if (paint.getAlpha() > 0 && temp.getAreaMap() != 3 && temp.getLoaded()) {
            paint.setAlpha(paint.getAlpha() - 51);
        } else if (paint.getAlpha() < 255) {
            paint.setAlpha(paint.getAlpha() + 51);
        }
    }

    @Override
    public void request(int i) {
        if (i < 5) {
            // The button index becomes the room number that Store reads to pick its background.
            temp.update("room", i);
            temp.setAreaMap(11);
        } else if (i == 5)
            temp.setAreaMap(20);
    }

    public void draw(Canvas canvas) {
        if (bg != null)
            canvas.drawBitmap(bg, 0, 0, paint);
        if (!temp.getMenu(1)) {
            for (int i = 0; i < 6; i++) {
                if (btn[0] != null)
                    canvas.drawBitmap(btn[0], x[i], y[i], null);
                if (alpha[i] > 0) {
                    if (btn[1] != null) {
                        light.setAlpha(alpha[i]);
                        canvas.drawBitmap(btn[1], x[i], y[i], light);
                    }
                }
                if (door != null)
                    canvas.drawBitmap(door, x[i] + 30, y[i] + 10, null);
                // The lock is drawn with the fading paint, so it fades with the background while
                // the buttons stay opaque.
                if (locked[i] && lock != null)
                    canvas.drawBitmap(lock, x[i] + 40, y[i] + 35, paint);
            }
        }
    }

    /**
     * Sets loaded to 2 once the background has decoded or the fade is complete, and resets it to 0
     * if temp still reports not loaded.
     */
    public void checkBitmap() {
        if (bg != null)
            temp.setLoaded(2);
        if (paint.getAlpha() == 255)
            temp.setLoaded(2);
        if (!temp.getLoaded())
            temp.setLoaded(0);
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    public boolean touchExit(MotionEvent event) {
        return this.touch(event);
    }
}
