/*
 * Runs a character's info panel that slides down from above and shows one of four pages (stats,
 * skills, passives or food/buff), picked by the "info" value in Temp. Each frame, update() swaps
 * the page if that value changed, moves slideY toward open or closed, and hands slideY and charId
 * to the live page; draw() then paints everything at that offset. Touches enter through
 * touchMany(), which offers them to the stats page before the Save and Reset buttons, whose
 * release calls request().
 */
package privinor.hauntedbymonstergirls.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class Board extends BtnMany {
    private Context context;
    private int charId;
    private boolean close;
    private Temp temp;
    private ChDb chDb;
    /**
     * Offset added to every drawn y. It starts at -660, and opening stops once it is no longer
     * negative, so at 60 px per update the board opens in 11 updates.
     */
    private int slideY = -660;
    private int spd = 60;
    /**
     * btn[row][piece]: row 0 serves character 0 and row 1 any other; pieces 0 to 2 are left cap,
     * middle and right cap, and 3 to 5 are their highlighted forms.
     */
    private Bitmap board, btn[][] = new Bitmap[2][6];
    private Paint paint = new Paint();

    /**
     * At most one of these pages is non-null, because update() clears the other three whenever it
     * builds one.
     */
    private StatsInfo stats;
    private SkillsInfo skills;
    private PassivesInfo passives;
    private BuffInfo buff;

    public Board(Context context, Temp temp, ChDb chDb, Sound sound, int charId) {
        this.context = context;
        this.temp = temp;
        this.chDb = chDb;
        this.sound = sound;
        this.charId = charId;

        temp.update("info", 0);
        stats = new StatsInfo(context, temp, chDb, sound);
        board = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu4);

        x[0] = 270;
        x[1] = 470;
        y[0] = 20;
        y[1] = 20;

        // These slices use the width and height already set when this runs; width becomes 180 only
        // afterwards, so moving that assignment up would shift the variant offset width * i.
        Bitmap btnRes = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);
        for (int i = 0; i < 2; i++) {
            btn[i][0] = Bitmap.createBitmap(btnRes, width * i, 0, 40, height);
            btn[i][1] = Bitmap.createBitmap(btnRes, 40 + width * i, 0, 50, height);
            btn[i][2] = Bitmap.createBitmap(btnRes, 90 + width * i, 0, 40, height);
            btn[i][3] = Bitmap.createBitmap(btnRes, width * i, height, 40, height);
            btn[i][4] = Bitmap.createBitmap(btnRes, 40 + width * i, height, 50, height);
            btn[i][5] = Bitmap.createBitmap(btnRes, 90 + width * i, height, 40, height);
        }

        // Hit-test width for touch(): a drawn button is 40 + 50 + 50 + 40 = 180 px, because the
        // middle slice is drawn twice.
        width = 180;

        Arrays.fill(locked, true);

        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Button 0 is Save and button 1 is Reset. Save first writes each of the four stats back
     * through chDb.save with its current chDb.db value; both buttons then set the four "2" entries
     * to 9999, which is all Reset does.
     */
    @Override
    public void request(int index) {
        if (index == 0) {
            chDb.save("str", charId, chDb.db("str", charId));
            chDb.save("agi", charId, chDb.db("agi", charId));
            chDb.save("vit", charId, chDb.db("vit", charId));
            chDb.save("luk", charId, chDb.db("luk", charId));
        }

        chDb.update("str2", charId, 9999);
        chDb.update("agi2", charId, 9999);
        chDb.update("vit2", charId, 9999);
        chDb.update("luk2", charId, 9999);
    }

    /**
     * Call once per frame before draw(). A page is rebuilt only when the selected index has no
     * live page, so an unchanged selection keeps the same instance; a value outside 0 to 3 leaves
     * the current page as it is.
     */
    public void update() {
        if (temp.db("info") == 0 && stats == null) {
            stats = new StatsInfo(context, temp, chDb, sound);
            skills = null;
            passives = null;
            buff = null;
        } else if (temp.db("info") == 1 && skills == null) {
            stats = null;
            skills = new SkillsInfo(context, temp);
            passives = null;
            buff = null;
        } else if (temp.db("info") == 2 && passives == null) {
            stats = null;
            skills = null;
            passives = new PassivesInfo();
            buff = null;
        } else if (temp.db("info") == 3 && buff == null) {
            stats = null;
            skills = null;
            passives = null;
            buff = new BuffInfo(context, temp);
        }

        // Save and Reset only react on the stats page, outside battle and when the character has
        // stat points left.
        if (stats != null && !temp.getBattle() && chDb.db("stats", charId) > 0) Arrays.fill(locked, false);
        else Arrays.fill(locked, true);

        // Closing subtracts 60 while slideY is above -850, so from 0 it passes -840 and stops at
        // -900 after 15 updates; reopening climbs back from there.
        if (board != null && slideY < 0 && !close) slideY += spd;
        else if (slideY > -850 && close) slideY -= spd;

        if (stats != null) stats.update(slideY, charId);
        else if (skills != null) skills.update(slideY, charId);
        else if (passives != null) passives.update(slideY, charId);
        else if (buff != null) buff.update(slideY, charId);

        unlight();
    }

    /**
     * Paints back to front: the board, then Save and Reset under the same condition that unlocks
     * them, then the live page.
     */
    public void draw(Canvas canvas) {
        if (board != null) canvas.drawBitmap(board, 0, slideY, null);

        if (stats != null && !temp.getBattle() && chDb.db("stats", charId) > 0) {
            int index = 0;
            if (charId != 0) index = 1;

            // Each button is built from the left cap at x, the middle slice at x + 40 and x + 90,
            // and the right cap at x + 140; a positive alpha[i] overlays the highlighted pieces.
            for (int i = 0; i < 2; i++) {
                if (btn[index][0] != null)
                    canvas.drawBitmap(btn[index][0], x[i], y[i] + slideY, paint);
                if (btn[index][1] != null) {
                    canvas.drawBitmap(btn[index][1], x[i] + 40, y[i] + slideY, paint);
                    canvas.drawBitmap(btn[index][1], x[i] + 90, y[i] + slideY, paint);
                }
                if (btn[index][2] != null)
                    canvas.drawBitmap(btn[index][2], x[i] + 140, y[i] + slideY, paint);

                if (alpha[i] > 0) {
                    light.setAlpha(alpha[i]);
                    if (btn[index][3] != null)
                        canvas.drawBitmap(btn[index][3], x[i], y[i] + slideY, light);
                    if (btn[index][4] != null) {
                        canvas.drawBitmap(btn[index][4], x[i] + 40, y[i] + slideY, light);
                        canvas.drawBitmap(btn[index][4], x[i] + 90, y[i] + slideY, light);
                    }
                    if (btn[index][5] != null)
                        canvas.drawBitmap(btn[index][5], x[i] + 140, y[i] + slideY, light);
                }
            }

            paint.setColor(Color.argb(255, 255, 255, 255));
            paint.setTextSize(40);
            // Labels sit at the centre of each 180 px button: 270 + 90 = 360 and 470 + 90 = 560.
            canvas.drawText("Save", 360, slideY + y[0] + 15 + height / 2, paint);
            canvas.drawText("Reset", 560, slideY + y[1] + 15 + height / 2, paint);
        }

        paint.setTextSize(50);
        if (stats != null) {
            // Each title is drawn in two passes: white at (30, 65), then black at (25, 60) on top.
            // The white therefore shows as a 5 px edge below and to the right of each letter, and
            // the letters sit 50 px apart.
            for (int i = 0; i < 2; i++) {
                int x1 = 25, y1 = 60;

                if (i == 0) {
                    x1 = 30;
                    y1 = 65;
                    paint.setColor(Color.argb(255, 255, 255, 255));
                } else paint.setColor(Color.argb(255, 0, 0, 0));

                canvas.drawText("S", x1, y1 + slideY, paint);
                canvas.drawText("T", x1, y1 + 50 + slideY, paint);
                canvas.drawText("A", x1, y1 + 100 + slideY, paint);
                canvas.drawText("T", x1, y1 + 150 + slideY, paint);
                canvas.drawText("I", x1, y1 + 200 + slideY, paint);
                canvas.drawText("S", x1, y1 + 250 + slideY, paint);
                canvas.drawText("T", x1, y1 + 300 + slideY, paint);
                canvas.drawText("I", x1, y1 + 350 + slideY, paint);
                canvas.drawText("C", x1, y1 + 400 + slideY, paint);
                canvas.drawText("S", x1, y1 + 450 + slideY, paint);
            }
            stats.draw(canvas);
        } else if (skills != null) {
            for (int i = 0; i < 2; i++) {
                int x1 = 25, y1 = 60;

                if (i == 0) {
                    x1 = 30;
                    y1 = 65;
                    paint.setColor(Color.argb(255, 255, 255, 255));
                } else paint.setColor(Color.argb(255, 0, 0, 0));

                canvas.drawText("S", x1, y1 + slideY, paint);
                canvas.drawText("K", x1, y1 + 50 + slideY, paint);
                canvas.drawText("I", x1, y1 + 100 + slideY, paint);
                canvas.drawText("L", x1, y1 + 150 + slideY, paint);
                canvas.drawText("L", x1, y1 + 200 + slideY, paint);
                canvas.drawText("S", x1, y1 + 250 + slideY, paint);
            }
            skills.draw(canvas);
        } else if (passives != null) {
            for (int i = 0; i < 2; i++) {
                int x1 = 25, y1 = 60;

                if (i == 0) {
                    x1 = 30;
                    y1 = 65;
                    paint.setColor(Color.argb(255, 255, 255, 255));
                } else paint.setColor(Color.argb(255, 0, 0, 0));

                canvas.drawText("P", x1, y1 + slideY, paint);
                canvas.drawText("A", x1, y1 + 50 + slideY, paint);
                canvas.drawText("S", x1, y1 + 100 + slideY, paint);
                canvas.drawText("S", x1, y1 + 150 + slideY, paint);
                canvas.drawText("I", x1, y1 + 200 + slideY, paint);
                canvas.drawText("V", x1, y1 + 250 + slideY, paint);
                canvas.drawText("E", x1, y1 + 300 + slideY, paint);
                canvas.drawText("S", x1, y1 + 350 + slideY, paint);
            }
            passives.draw(canvas);
        } else if (buff != null) {
            for (int i = 0; i < 2; i++) {
                int x1 = 25, y1 = 60;

                if (i == 0) {
                    x1 = 30;
                    y1 = 65;
                    paint.setColor(Color.argb(255, 255, 255, 255));
                } else paint.setColor(Color.argb(255, 0, 0, 0));

                canvas.drawText("F", x1, y1 + slideY, paint);
                canvas.drawText("O", x1, y1 + 50 + slideY, paint);
                canvas.drawText("O", x1, y1 + 100 + slideY, paint);
                canvas.drawText("D", x1, y1 + 150 + slideY, paint);
                canvas.drawText("B", x1, y1 + 250 + slideY, paint);
                canvas.drawText("U", x1, y1 + 300 + slideY, paint);
                canvas.drawText("F", x1, y1 + 350 + slideY, paint);
                canvas.drawText("F", x1, y1 + 400 + slideY, paint);
            }
            buff.draw(canvas);
        }
    }

    public boolean getClose() {
        return close;
    }

    /**
     * While open, the same charId starts closing and a different one only switches the shown
     * character; while closed or closing, any charId reopens the board for that character.
     */
    public void setClose(int charId) {
        if (!close && charId == this.charId) close = true;
        else if (!close) this.charId = charId;
        else {
            close = false;
            this.charId = charId;
        }
    }

    public void setClose() {
        close = true;
    }

    public int getY() {
        return slideY;
    }

    @Override
    public boolean touch(MotionEvent event) {
        // Dividing by the scale factors makes hit tests run in the same unscaled coordinates used
        // for drawing.
        float x = event.getX() / scaleFactorX;
        float y = event.getY() / scaleFactorY;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Buttons 0 and 1 are tested before index 2, so a tap on a button wins. At index 2,
            // any other touch inside the 720 × 660 board is reported as handled, ahead of the
            // check that ends the loop on a zero slot.
            for (int i = 0; i < this.x.length; i++) {
                // Touches inside the board area are consumed
                if (i == 2 && x > 0 && y > 0 && x <= 720 && y <= 660) return true;
                else if (this.x[i] == 0 || this.y[i] == 0) break;
                else if (!press[i] && !locked[i] && x > this.x[i] && y > this.y[i] && x <= this.x[i] + width && y <= this.y[i] + height) {
                    // A press needs an unlocked, not yet pressed button and a point inside its
                    // box, with the left and top edges excluded and the right and bottom edges
                    // included.
                    btnPress(i);
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < this.x.length; i++) {
                if (i == 2 && x > 0 && y > 0 && x <= 720 && y <= 660) return true;
                else if (this.x[i] == 0 || this.y[i] == 0) break;
                else {
                    // On release, a pressed button fires request() only if the finger is still
                    // over it, allowing 5 extra px below; it is released either way, so dragging
                    // off cancels the action.
                    if (press[i] && x > this.x[i] && y > this.y[i] && x <= this.x[i] + width && y <= this.y[i] + height + 5) request(i);

                    if (press[i]) {
                        btnRelease(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The stats page sees the event first, and the board's buttons see it only if the page left it
     * unconsumed; on other pages only the board's own touch() runs.
     */
    public boolean touchMany(MotionEvent event) {
        int count = 2;
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                if (stats != null && stats.touch(event)) return true;
            } else if (i == 1) if (touch(event)) return true;
        }

        return false;
    }
}
