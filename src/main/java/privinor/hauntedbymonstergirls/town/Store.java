/*
 * Draws one interior room chosen by the stored "room" value, with a door button and, in room 2, a
 * second button, and fades the scene in or out each frame. The constructor reads and advances
 * story state in temp, picks the background, and cuts the button bitmap into a plain half and a
 * lit half. After that, update drives the fade, draw renders the scene, and request acts on
 * pressed buttons by writing room, chapter, page, menu and area map values back into temp.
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

public class Store extends BtnMany {

    private Paint paint;
    private Bitmap bg;
    private Bitmap[] btn;
    private Bitmap[] icon;
    private Temp temp;

    /**
     * The incoming alpha becomes the starting opacity of the background, and update then moves it
     * in steps of 51.
     */
    public Store(Context context, Temp temp, Music msc, Sound sfx, Bitmap btnBmp, int alpha) {
        paint = new Paint();
        btn = new Bitmap[2];
        icon = new Bitmap[2];
        this.temp = temp;
        sound = sfx;
        x[0] = 580;
        y[0] = 500;
        temp.setLoaded(0);
        temp.setMenu(0, false);
        // Reaching the room at chapter 3, page 3 moves the story to page 4 and opens menu 1, which
        // hides the buttons in draw.
        if (temp.db("chapter") == 3) {
            if (temp.db("page") == 3) {
                temp.update("page", 4);
                temp.setMenu(1, true);
            }
        }
        icon[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_door);
        // The second button and its icon exist only in room 2. Draw uses the same room test to
        // choose between one button and two, so icon[1] is only drawn once it is set.
        if (temp.db("room") == 2) {
            x[1] = 470;
            y[1] = 90;
            icon[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_exam);
        }
        if (temp.db("room") == 0)
            bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_room);
        else if (temp.db("room") == 1)
            bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_room_ember);
        else if (temp.db("room") == 2)
            bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_guild);
        else if (temp.db("room") == 3)
            bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_room_selene);
        
        // The button sheet holds two stacked frames of width by height: the top frame is the plain
        // button and the one below is the lit overlay.
        btn[0] = Bitmap.createBitmap(btnBmp, 0, 0, width, height);
        btn[1] = Bitmap.createBitmap(btnBmp, 0, height, width, height);
        paint.setAlpha(alpha);
    }

    public void update() {
        unlight();
        // Steps of 51 reach 0 or 255 in five frames, e.g. 255, 204, 153, 102, 51, 0. The scene
        // fades out once the area map is no longer 11 and loading is flagged, and otherwise fades
        // back toward full opacity.
        if (paint.getAlpha() > 0 && temp.getAreaMap() != 11 && temp.getLoaded()) {
            paint.setAlpha(paint.getAlpha() - 51);
        } else if (paint.getAlpha() < 255) {
            paint.setAlpha(paint.getAlpha() + 51);
        }
    }

    @Override
    public void request(int i) {
        if (i == 0) {
            sound.door();
            temp.update("room", 0);
            // Chapter is made positive on leaving, e.g. -4 becomes 4.
            if (temp.db("chapter") < 0)
                temp.update("chapter", temp.db("chapter") * (-1));
            temp.setMenu(1, false);
            // Town treats area map 3 as its own screen, so this starts the fade back to the town.
            temp.setAreaMap(3);
        } else if (i == 1) {
            if (temp.db("room") == 2) {
                if (temp.db("chapter") == 3) {
                    temp.update("page", 6);
                    temp.setMenu(1, true);
                } else if (temp.db("chapter") > 3) {
                    // In later chapters the page jumps by 100, e.g. page 7 becomes 107.
                    temp.update("page", temp.db("page") + 100);
                    temp.setMenu(1, true);
                }
            }
        } else if (i == 2) {
            if (temp.db("room") == 2) {
            }
        }
    }

    @Override
    public void btnPress(int i) {
        press[i] = true;
        // The pressed button is drawn 5 pixels lower and at full highlight.
        y[i] += 5;
        alpha[i] = 255;
    }

    public void draw(Canvas canvas) {
        if (bg != null)
            canvas.drawBitmap(bg, 0, 0, paint);
        // Buttons are hidden while menu 1 is open, but the background is still drawn.
        if (!temp.getMenu(1)) {
            int counter = 1;
            if (temp.db("room") == 2)
                counter = 2;
            for (int i = 0; i < counter; i++) {
                if (btn[0] != null) {
                    canvas.drawBitmap(btn[0], x[i], y[i], null);
                }
                if (alpha[i] > 0) {
                    if (btn[1] != null) {
                        light.setAlpha(alpha[i]);
                        canvas.drawBitmap(btn[1], x[i], y[i], light);
                    }
                }
                if (i == 0)
                    canvas.drawBitmap(icon[0], x[i] + 30, y[i] + 10, null);
                else
                    canvas.drawBitmap(icon[1], x[i] + 10, y[i] + 10, null);
            }
        }
    }

    /**
     * Sets loaded to 2 once the background has decoded or the fade is at full opacity, and falls
     * back to 0 if temp still reports not loaded.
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
