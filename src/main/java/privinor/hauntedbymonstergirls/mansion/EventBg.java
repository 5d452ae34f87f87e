/*
 * Shows the event background for area maps 21 and 22, picks their music and cross-fades when the
 * area changes. When update finds a changed area map, it loads the new image into bg[1] and fades
 * it in over bg[0] with paint2 in steps of 51, after which it replaces bg[0]. The main paint fades
 * in to 255 in five frames and fades out once the area map drops below 21 and temp reports loaded.
 * checkBitmap and getAlpha expose this state to the caller.
 */
package privinor.hauntedbymonstergirls.mansion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.data.Temp;

public class EventBg {

    private Bitmap[] bg;
    private Paint paint, paint2;
    private int map;

    private Context context;
    private Temp temp;
    private Music music;

    public EventBg(Context context, Temp temp, Music music) {
        bg = new Bitmap[2];
        paint = new Paint();
        paint2 = new Paint();
        this.context = context;

        this.temp = temp;
        this.music = music;

        // Resets the loading value and closes menu slot 0 on entry, as Mansion and Room also do.
        temp.setLoaded(0);

        temp.setMenu(0, false);

        map = temp.getAreaMap();
        if (temp.getAreaMap() == 21) {
            music.setBgm("haunted");
            bg[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_door);
        } else if (temp.getAreaMap() == 22) {
            music.setBgm("battle");
            bg[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_wall);
        }

        // Both paints start transparent, so the first background fades in rather than appearing at
        // once.
        paint.setAlpha(0);
        paint2.setAlpha(0);
    }

    // * ---------- Update ---------

    public void update() {
        // * Update new screen
        if (map != temp.getAreaMap()) {
            // Area maps other than 21 and 22 load no image, so bg[1] stays null, the music is left
            // as is and no crossfade runs.
            map = temp.getAreaMap();
            if (temp.getAreaMap() == 21) {
                music.setBgm("haunted");
                bg[1] = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.bg_door);
            } else if (temp.getAreaMap() == 22) {
                music.setBgm("battle");
                bg[1] = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.bg_wall);
            }
        }

        // * Fade out/in to new screen
        if (paint.getAlpha() > 0 && temp.getAreaMap() < 21 && temp.getLoaded())
            paint.setAlpha(paint.getAlpha() - 51);
        else if (paint.getAlpha() < 255)
            paint.setAlpha(paint.getAlpha() + 51);

        // * Next screen
        if (bg[1] != null && paint2.getAlpha() < 255)
            paint2.setAlpha(paint2.getAlpha() + 51);
        else if (bg[1] != null && paint2.getAlpha() == 255) {
            // Once the overlay is opaque it becomes the base image; paint2 then falls back to 0
            // over five frames, so a later change starts its overlay from transparent.
            bg[0] = bg[1];
            bg[1] = null;
        } else if (bg[1] == null && paint2.getAlpha() > 0) {
            paint2.setAlpha(paint2.getAlpha() - 51);
        }
    }

    public void draw(Canvas canvas) {
        if (bg[0] != null)
            canvas.drawBitmap(bg[0], 0, 0, paint);
        if (bg[1] != null)
            canvas.drawBitmap(bg[1], 0, 0, paint2);
    }

    public void checkBitmap() {
        // Either a decoded background or a fully faded-in paint sets the loading value to 2.
        if (bg[0] != null)
            temp.setLoaded(2);
        if (paint.getAlpha() == 255)
            temp.setLoaded(2);
        if (!temp.getLoaded())
            temp.setLoaded(0);
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

}
