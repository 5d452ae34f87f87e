/*
 * Shows a room (area map 10). Room 0 and rooms 1 to 4 each have their own background, with a door
 * button in slot 0 and, in rooms above 0, an invite button in slot 1 that toggles that room's
 * character in or out of the party. It shares the button slots and highlights of BtnMany and the
 * fade rules of Mansion, fading out once the area map is no longer 10. The door returns to area
 * map 1 and undoes the chapter negation that Mansion applies when a character room is entered.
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

public class Room extends BtnMany {

    private Paint paint;
    private Bitmap[] btn;
    private Bitmap[] icon;
    private Bitmap bg;

    private Temp temp;

    /**
     * res and alpha mean the same as in Mansion: the shared button sheet and the fade level to
     * continue from.
     */
    public Room(Context context, Temp temp, Music music, Sound sound, Bitmap res, int alpha) {
        paint = new Paint();
        btn = new Bitmap[2];
        icon = new Bitmap[3];

        this.temp = temp;
        this.sound = sound;

        x[0] = 580;
        y[0] = 500;

        music.setBgm("mansion");

        temp.setLoaded(0);
        temp.setMenu(0, false);

        icon[0] = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_door);

        // The invite sheet holds two 100x110 icons side by side: the left one is shown while the
        // room's character is not in the party, the right one while it is.
        if (temp.db("room") > 0) {
            x[1] = 10;
            y[1] = 10;
            Bitmap invite = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.btn_invite);
            icon[1] = Bitmap.createBitmap(invite, 0, 0, 100, 110);
            icon[2] = Bitmap.createBitmap(invite, 100, 0, 100, 110);
        }

        // A room value outside 0 to 4 leaves bg null, so only the buttons are drawn.
        if (temp.db("room") == 0) {
            bg = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_room);
        } else if (temp.db("room") == 1) {
            bg = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_room_ember);
        } else if (temp.db("room") == 2) {
            bg = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_room_mimi);
        } else if (temp.db("room") == 3) {
            bg = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_room_selene);
        } else if (temp.db("room") == 4) {
            bg = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_room_kuromi);
        }
        btn[0] = Bitmap.createBitmap(res, width, 0, width, height);
        btn[1] = Bitmap.createBitmap(res, width, height, width, height);

        paint.setAlpha(alpha);
    }

    public void update() {
        // The door blinks only at chapter 1 page 0.
        if (temp.db("chapter") == 1 && temp.db("page") == 0)
            blink[0] = true;
        else
            blink[0] = false;

        unlight();

        // Fades out by 51 per frame once area map 10 is left and temp reports loaded, otherwise
        // fades in.
        if (paint.getAlpha() > 0 && temp.getAreaMap() != 10 && temp.getLoaded())
            paint.setAlpha(paint.getAlpha() - 51);
        else if (paint.getAlpha() < 255)
            paint.setAlpha(paint.getAlpha() + 51);
    }

    @Override
    public void request(int id) {
        // The door resets room to 0, makes the chapter positive again, closes menu 1 and returns
        // to the mansion's area map 1.
        if (id == 0) {
            sound.door();
            temp.update("room", 0);
            if (temp.db("chapter") < 0)
                temp.update("chapter", temp.db("chapter") * -1);
            temp.setMenu(1, false);
            temp.setAreaMap(1);
        } else {
            sound.receive();
            // Toggle: in room 2 with party 0 the first tap saves party 2 and the next saves 0; a
            // party holding another room's character is replaced by this room's.
            if (temp.db("party") != temp.db("room"))
                temp.save("party", temp.db("room"));
            else
                temp.save("party", 0);
        }
    }

    @Override
    public void btnPress(int id) {
        press[id] = true;
        y[id] += 5;
        alpha[id] = 255;
    }

    public void draw(Canvas canvas) {
        if (bg != null)
            canvas.drawBitmap(bg, 0, 0, paint);
        if (!temp.getMenu(1)) {
            // Room 0 draws only the door; rooms above 0 also draw the invite button in slot 1.
            int counter = 1;
            if (temp.db("room") > 0)
                counter = 2;

            for (int i = 0; i < counter; i++) {
                if (btn[0] != null)
                    canvas.drawBitmap(btn[0], x[i], y[i], null);
                if (alpha[i] > 0 && btn[1] != null) {
                    light.setAlpha(alpha[i]);
                    canvas.drawBitmap(btn[1], x[i], y[i], light);
                }

                if (i == 0) {
                    canvas.drawBitmap(icon[0], x[i] + 30, y[i] + 10, null);
                } else {
                    // The icon uses the same party-equals-room test as request, so it flips right
                    // after each tap.
                    if (temp.db("party") != temp.db("room"))
                        canvas.drawBitmap(icon[1], x[i] + 15, y[i] + 10, null);
                    else if (temp.db("party") == temp.db("room"))
                        canvas.drawBitmap(icon[2], x[i] + 15, y[i] + 10, null);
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
