/*
 * Shows the mansion hall (area map 1) with two door buttons and, from chapter 2 page 7 on, four
 * character buttons, using the button slots, highlight alphas, light paint and touch test
 * inherited from BtnMany. The constructor also advances the story page at two fixed points and
 * opens menu 1. update sets the blinking door, calls unlight and fades the screen. request moves
 * to another area map, and once the map is no longer 1 and temp reports loaded, the screen fades
 * out.
 */
package privinor.hauntedbymonstergirls.mansion;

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

public class Mansion extends BtnMany {

    private Paint paint;
    private Bitmap[] btn;
    private Bitmap[] charIcon;
    private Bitmap door;
    private Bitmap bg;
    private int unlockedBtn;

    private Temp temp;

    /**
     * res is the shared button sheet whose second column holds the normal frame in row 0 and the
     * lit frame in row 1; alpha carries the fade level over from the previous screen.
     */
    public Mansion(Context context, Temp temp, Music music, Sound sound, Bitmap res, int alpha) {
        paint = new Paint();
        btn = new Bitmap[2];
        charIcon = new Bitmap[8];

        this.temp = temp;
        this.sound = sound;

        // Slots 0 and 1 are the two doors.
        x[0] = 510;
        x[1] = 580;
        y[0] = 260;
        y[1] = 500;

        door = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_door);

        music.setBgm("mansion");

        temp.setLoaded(0);
        temp.setMenu(0, false);
        // Entering at chapter 2 page 2 or 6 moves the story on to page 3 or 7 and opens menu 1,
        // which hides the buttons in draw.
        if (temp.db("chapter") == 2 && temp.db("page") == 2) {
            temp.update("page", 3);
            temp.setMenu(1, true);
        } else if (temp.db("chapter") == 2 && temp.db("page") == 6) {
            temp.update("page", 7);
            temp.setMenu(1, true);
        }

        // Chapter 2 page 7 and any later chapter unlock the four character buttons as a 2x2 grid
        // in slots 2 to 5, spaced 140 pixels apart.
        if (temp.db("chapter") > 2 || (temp.db("chapter") == 2 && temp.db("page") == 7)) {
            x[2] = 10;
            x[3] = 150;
            x[4] = 10;
            x[5] = 150;
            y[2] = 10;
            y[3] = 10;
            y[4] = 150;
            y[5] = 150;
            unlockedBtn = 4;
            Bitmap charRes = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.btn_party);
            for (int i = 0; i < unlockedBtn; i++) {
                // Icon i comes from column i of the party sheet; its normal frame from row 0 is
                // stored at i and its lit frame from row 1 four places later.
                charIcon[i] = Bitmap.createBitmap(charRes, width * i, 0, width, height);
                charIcon[charIcon.length / 2 + i] =
                        Bitmap.createBitmap(charRes, width * i, height, width, height);
            }
        }

        bg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_mansion);
        btn[0] = Bitmap.createBitmap(res, width, 0, width, height);
        btn[1] = Bitmap.createBitmap(res, width, height, width, height);

        paint.setAlpha(alpha);
    }

    public void update() {
        // The map door (slot 1) blinks only at chapter 1 page 0.
        if (temp.db("chapter") == 1 && temp.db("page") == 0)
            blink[1] = true;
        else
            blink[1] = false;

        unlight();

        // Fades by 51 per frame: out once another area map is set and temp reports loaded,
        // otherwise in, so 0 to 255 takes five frames.
        if (paint.getAlpha() > 0 && temp.getAreaMap() != 1 && temp.getLoaded())
            paint.setAlpha(paint.getAlpha() - 51);
        else if (paint.getAlpha() < 255)
            paint.setAlpha(paint.getAlpha() + 51);
    }

    @Override
    public void request(int id) {
        // Slot 0 leads to area map 10 and slot 1 to 20. Character slots 2 to 5 set room 1 to 4,
        // store the chapter negated (Room's door makes it positive again), open menu 1 and also go
        // to area map 10.
        sound.door();
        if (id == 0) {
            temp.setAreaMap(10);
        } else if (id == 1) {
            temp.setAreaMap(20);
        } else if (id > 1) {
            temp.update("room", id - 1);
            if (temp.db("chapter") > 0)
                temp.update("chapter", temp.db("chapter") * -1);
            temp.setMenu(1, true);
            temp.setAreaMap(10);
        }
    }

    @Override
    public void btnPress(int id) {
        // Pressing shifts the button 5 pixels down and lights it fully.
        press[id] = true;
        y[id] += 5;
        alpha[id] = 255;
    }

    public void draw(Canvas canvas) {
        if (bg != null)
            canvas.drawBitmap(bg, 0, 0, paint);
        // All buttons are hidden while menu 1 is open.
        if (!temp.getMenu(1)) {
            for (int i = 0; i < 2; i++) {
                if (btn[0] != null)
                    canvas.drawBitmap(btn[0], x[i], y[i], null);
                if (alpha[i] > 0 && btn[1] != null) {
                    light.setAlpha(alpha[i]);
                    canvas.drawBitmap(btn[1], x[i], y[i], light);
                }
                if (door != null)
                    canvas.drawBitmap(door, x[i] + 30, y[i] + 10, null);
            }

            // Same unlock test as the constructor, the only place charIcon is filled.
            if (temp.db("chapter") > 2 || (temp.db("chapter") == 2 && temp.db("page") == 7)) {
                for (int i = 0; i < unlockedBtn; i++) {
                    if (charIcon[i] != null)
                        canvas.drawBitmap(charIcon[i], x[i + 2], y[i + 2], null);
                    if (alpha[i + 2] > 0 && charIcon[charIcon.length / 2 + i] != null) {
                        light.setAlpha(alpha[i + 2]);
                        canvas.drawBitmap(charIcon[charIcon.length / 2 + i], x[i + 2],
                                y[i + 2], light);
                    }
                }
            }
        }
    }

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
        // Delegates to the inherited touch test.
        return touch(event);
    }

}
