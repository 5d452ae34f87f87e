/*
 * Lays out and draws the ten map area buttons, keeps them locked or unlocked by chapter progress
 * and turns a chosen area into the next game state. The constructor fills the inherited x, y and
 * locked arrays and cuts button frames and icons from sprite sheets. update(alpha) refreshes the
 * locks and the blink flag each frame, draw paints frame, highlight, icon and lock for each
 * button, and request(area), which overrides BtnMany, sends a choice to a heal prompt, a hint page
 * or an area change with matching music.
 */
package privinor.hauntedbymonstergirls.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class MapBtn extends BtnMany {
    private Bitmap[] btn = new Bitmap[4], icon = new Bitmap[10];
    private Bitmap lock;

    private Paint paint = new Paint();
    private Temp temp;
    private ChDb chDb;
    private Music music;

    public MapBtn(Context context, Temp temp, ChDb chDb, Music music, Sound sound, Bitmap chestBtn) {
        this.temp = temp;
        this.chDb = chDb;
        this.music = music;
        super.sound = sound;

        // all of x, y
        x[0] = 390; x[1] = 580; x[2] = 170; x[3] = 90; x[4] = 170; x[5] = 10;
        // Top-left corners in canvas pixels, one per button index 0 to 9, matching the ten icons.
        x[6] = 400; x[7] = 540; x[8] = 10; x[9] = 580;
        y[0] = 400; y[1] = 330; y[2] = 150; y[3] = 10; y[4] = 290; y[5] = 500;
        y[6] = 110; y[7] = 110; y[8] = 220; y[9] = 500;

        // lock the buttons past the current chapter
        for (int i = 0; i < icon.length; i++) if (i > temp.db("chapter")) locked[i] = true;

        // The map sheet holds the ten icons in one row, each width - 20 by height - 20.
        Bitmap mapBtn = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_map);

        // the top row holds the buttons, the second row their highlights
        for (int i = 0; i < btn.length; i++) {
            // chestBtn is a two by two sheet, so btn[0] and btn[1] are the two frame styles and
            // btn[i + 2] is the highlight of btn[i]; for i = 2 the cut is column 0 of the second
            // row.
            if (i < 2) btn[i] = Bitmap.createBitmap(chestBtn, width * i, 0, width, height);
            else btn[i] = Bitmap.createBitmap(chestBtn, width * (i - 2), height, width, height);
        }
        for (int i = 0; i < icon.length; i++) {
            // Icon i starts at (width - 20) * i, so the icons are packed with no gap between them.
            icon[i] = Bitmap.createBitmap(mapBtn, (width - 20) * i, 0, width - 20, height - 20);
        }
        lock = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_lock);
    }

    @Override
    public void request(int area) {
        // The checks run in order: areas 1 and 3 skip the heal check, which outranks the chapter 2
        // hint and the area change. Outside chapter 0 the heal option is set instead of moving
        // when member 0 has hp below maxHp / 2, or when party is negative, or when party is
        // positive and that member is below half its own max. With maxHp 101 the limit is 50, so
        // hp 49 prompts and hp 50 does not.
        if (area == 1) {
            sound.door();
            temp.setAreaMap(area);
        } else if (area == 3) {
            // at chapter 3 page 0
            // show the hint
            if (temp.db("chapter") == 3 && temp.db("page") == 0) {
                // Moving page to 1 means this hint opens only once; area 22 with menu 1 is shown
                // instead of area 3.
                temp.update("page", 1);
                temp.setAreaMap(22);
                temp.setMenu(1, true);
            } else temp.setAreaMap(area);
        } else if (temp.db("chapter") != 0 &&
                (chDb.db("hp", 0) < chDb.db("maxHp", 0) / 2 || temp.db("party") != 0) &&
                (chDb.db("hp", 0) < chDb.db("maxHp", 0) / 2 || temp.db("party") <= 0 || chDb.db("hp", temp.db("party")) < chDb.db("maxHp", temp.db("party")) / 2)) temp.setOption("heal");
        else if (area == 2 && temp.db("chapter") == 2 && temp.db("page") == 0) {
            // at chapter 2
            // show the hint
            temp.update("page", 1);
            // Unlike the chapter 3 hint, this one leaves the area unchanged; only the page and
            // menu move.
            temp.setMenu(1, true);
        } else {
            // Any area number outside 0, 2 and 4 to 9 keeps whatever bgm is already playing.
            temp.setAreaMap(area);

            // bgm
            if (area == 2 || area == 4 || area == 6 || area == 8) music.setBgm("battle");   // battle areas
            else if (area == 0 || area == 5 || area == 7 || area == 9) music.setBgm("haunted");

            // chapter 1 page 0
            if (temp.db("chapter") == 1 && temp.db("page") == 0) {
                // Pages 0 and 6 of chapter 1, the same pages on which button 0 blinks, advance by
                // one and open menu 1 once the area is entered.
                temp.update("page", 1);
                temp.setMenu(1, true);
            }
            // chapter 1 page 6
            else if (temp.db("chapter") == 1 && temp.db("page") == 6) {
                temp.update("page", 7);
                temp.setMenu(1, true);
            }
        }
    }

    public void update(int alpha) {
        // once the next chapter is reached
        // unlock the button of the current chapter
        for (int i = 0; i < icon.length; i++) {
            // Locks are only cleared here, so raising chapter from 2 to 3 unlocks button 3 on the
            // next frame.
            if (i <= temp.db("chapter")) locked[i] = false;
        }

        paint.setAlpha(alpha);

        // button 0 blinks on the pages that ask for a battle to be won
        if (temp.db("chapter") == 0 ||
                (temp.db("chapter") == 1 && temp.db("page") == 0) ||
                (temp.db("chapter") == 1 && temp.db("page") == 6)) blink[0] = true;
        else blink[0] = false;

        unlight();
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < icon.length; i++) {
            // Buttons 2, 3, 4, 6 and 8 use the first frame style, the rest the second.
            if (i == 2 || i == 3 || i == 4 || i == 6 || i == 8) {
                if (btn[0] != null) canvas.drawBitmap(btn[0], x[i], y[i], paint);
            }  else {
                if (btn[1] != null) canvas.drawBitmap(btn[1], x[i], y[i], paint);
            }

            // A positive per-button alpha draws the matching highlight frame over the button with
            // that opacity.
            if (alpha[i] > 0) {
                light.setAlpha(alpha[i]);
                if (i == 2 || i == 3 || i == 4 || i == 6 || i == 8) {
                    if (btn[0] != null) canvas.drawBitmap(btn[2], x[i], y[i], light);
                }
                else {
                    if (btn[1] != null) canvas.drawBitmap(btn[3], x[i], y[i], light);
                }
            }

            if (icon[i] != null) canvas.drawBitmap(icon[i], x[i] + 10, y[i] + 10, paint);
            // The lock is drawn over the icon, 40 px right and 35 px down from the button corner.
            if (locked[i] && lock != null) canvas.drawBitmap(lock, x[i] + 40, y[i] + 35, paint);
        }
    }

    public boolean checkBitmap() {
        // True only when all fifteen bitmaps set in the constructor, the lock, four frames and ten
        // icons, are non-null.
        return
                lock != null && btn[0] != null && btn[1] != null && btn[2] != null && btn[3] != null && icon[0] != null && icon[1] != null &&
                        icon[2] != null && icon[3] != null && icon[4] != null && icon[5] != null && icon[6] != null && icon[7] != null &&
                        icon[8] != null && icon[9] != null;
    }
}
