/*
 * Portrait buttons for the player and the current party member that open the stats Board, with
 * burn and hit effects drawn over them. request() opens a Board, switching Temp to the "info"
 * option and closing menu tab 0, or retargets a Board that is already open. update() advances the
 * board until it has closed and slid up to -660 or beyond, then discards it. It then reopens the
 * tab in battle, or outside battle zeroes str2, agi2, vit2 and luk2. update() also starts and
 * stops the effects from ChDb and Temp flags and sets locks, blinking and button height.
 */
package privinor.hauntedbymonstergirls.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;
import privinor.hauntedbymonstergirls.info.Board;
import privinor.hauntedbymonstergirls.skills.Burning;
import privinor.hauntedbymonstergirls.skills.Skill1;

public class Rank extends BtnMany {
    private Context context;
    private Temp temp;
    private ChDb chDb;
    /**
     * Indexes 0 to 4 are faces (0 the player, 1 to 4 party members) and 5 to 9 the matching
     * highlights, so the face at i has its highlight at i + 5.
     */
    private Bitmap icon[] = new Bitmap[10];
    private Board board;
    private Burning burning[] = new Burning[2];
    private Skill1 skill1;
    private Paint paint = new Paint();

    public Rank(Context context, Temp temp, ChDb chDb, Sound sound) {
        this.context = context; this.temp = temp;
        this.chDb = chDb; this.sound = sound;
        paint.setAlpha(0);
        x[0] = 70;
        Bitmap btn_rank = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_rank);
        icon[0] = Bitmap.createBitmap(btn_rank, 0, 0, width, height);
        icon[5] = Bitmap.createBitmap(btn_rank, 0, height, width, height);

        Bitmap btn_party = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_party);
        // For i = 1 to 4, party member i takes column i - 1 of btn_party: row 0 for the face and
        // row 1 for the highlight at i + 5.
        for (int i = 1; i < ((icon.length) / 2); i++) {
            icon[i] = Bitmap.createBitmap(btn_party, width * (i - 1), 0, width, height);
            icon[(icon.length / 2) + i] = Bitmap.createBitmap(btn_party, width * (i - 1), height, width, height);
        }
    }

    @Override
    public void request(int btn_id) {
        // Button 0 targets index 0 (the player) and button 1 the party value. If a board is
        // already open, setClose(index) is called on it instead of building a new one. Either way
        // Temp's colour is set to that index.
        if (btn_id == 0) {
            if (board == null) {
                board = new Board(context, temp, chDb, sound, 0);
                temp.setOption("info");
                temp.setMenu(0, false);
            } else {
                board.setClose(0);
            }
            temp.update("color", 0);
        } else if (btn_id == 1) {
            if (board == null) {
                board = new Board(context, temp, chDb, sound, temp.db("party"));
                temp.setOption("info");
                temp.setMenu(0, false);
            } else {
                board.setClose(temp.db("party"));
            }
            temp.update("color", temp.db("party"));
        }
    }

    public void update(int y) {
        // board
        if (board != null) {
            // The board stays while it is above -660 or not yet closed; leaving the "info" option
            // closes it.
            if (board.getY() > -660 || !board.getClose()) {
                if (temp.getOption() != "info") {
                    board.setClose();
                }
                board.update();
            } else {
                board = null;
                temp.setOption("");
                // In battle the menu tab reopens; otherwise the player's and any party member's
                // str2, agi2, vit2 and luk2 values are zeroed.
                if (temp.getBattle()) {
                    temp.setMenu(0, true);
                } else {
                    chDb.update("str2", 0, 0);
                    chDb.update("agi2", 0, 0);
                    chDb.update("vit2", 0, 0);
                    chDb.update("luk2", 0, 0);
                    if (temp.db("party") > 0) {
                        chDb.update("str2", temp.db("party"), 0);
                        chDb.update("agi2", temp.db("party"), 0);
                        chDb.update("vit2", temp.db("party"), 0);
                        chDb.update("luk2", temp.db("party"), 0);
                    }
                }
            }
        }
        // burning
        if (chDb.db("burn", 0) > 0 && burning[0] == null) {
            burning[0] = new Burning(context, x[0], y, width, height);
        } else if (chDb.db("burn", 0) == 0 && burning[0] != null) {
            burning[0].close();
            if (burning[0].close() == 0) {
                burning[0] = null;
            }
        }
        // attacked effect
        if (temp.getAtked() && skill1 == null) {
            // One hit effect per attack flag: the flag is cleared when the effect starts, and the
            // effect is dropped once its close() returns 0.
            skill1 = new Skill1(context, temp.db("party"), 3, x[0], y, width, height, true);
            temp.setAtked(false);
        } else if (skill1 != null && skill1.close() == 0) {
            skill1 = null;
        }
        if (temp.db("party") > 0 && chDb.db("burn", temp.db("party")) > 0 && burning[1] == null) {
            burning[1] = new Burning(context, x[1], y, width, height);
        } else if (chDb.db("burn", temp.db("party")) == 0 && burning[1] != null) {
            burning[1].close();
            if (burning[1].close() == 0) {
                burning[1] = null;
            }
        }
        unlight();
        // Everything stays locked above 1040, i.e. until Menu's main layer settles (640 + 400);
        // after that, button 0 stays locked in chapter 0.
        if (y > 1200 - 160) {
            Arrays.fill(locked, true);
        } else {
            if (temp.db("chapter") == 0) {
                locked[0] = true;
            } else {
                locked[0] = false;
            }
            locked[1] = false;
        }
        // Positions freeze while any button is pressed.
        if (!press[0] && !press[1] && !press[2] && !press[3]) {
            Arrays.fill(this.y, y);
        }

        // A button blinks while its character's stats value is positive outside battle.
        if (chDb.db("stats", 0) > 0 && !temp.getBattle()) {
            blink[0] = true;
        } else {
            blink[0] = false;
        }
        if (temp.db("party") > 0) {
            if (chDb.db("stats", temp.db("party")) > 0 && !temp.getBattle()) {
                blink[1] = true;
            } else {
                blink[1] = false;
            }
            // The party button moves to 370 only once a party member exists.
            x[1] = 370;
        }
    }

    public void draw(Canvas canvas) {
        if (icon[0] != null) {
            canvas.drawBitmap(icon[0], x[0], y[0], null);
        }
        if (alpha[0] > 0) {
            light.setAlpha(alpha[0]);
            canvas.drawBitmap(icon[(icon.length / 2) + 0], x[0], y[0], light);
        }

        // The party value picks the face and highlight, so it must be 1 to 4 to index icon.
        if (temp.db("party") > 0) {
            if (icon[temp.db("party")] != null) {
                canvas.drawBitmap(icon[temp.db("party")], x[1], y[1], null);
            }
            if (alpha[1] > 0) {
                light.setAlpha(alpha[1]);
                canvas.drawBitmap(icon[temp.db("party") + (icon.length / 2)], x[1], y[1], light);
            }
            if (paint.getAlpha() > 0) {
                canvas.drawBitmap(icon[temp.db("party")], x[0], y[0], paint);
            }
        }

        if (burning[0] != null) {
            burning[0].draw(canvas);
        }
        if (burning[1] != null) {
            burning[1].draw(canvas);
        }
        if (skill1 != null) {
            skill1.draw(canvas);
        }
        if (board != null) {
            board.draw(canvas);
        }
    }

    public boolean touchMany(MotionEvent e) {
        // The buttons get the event first; the board sees it only if no button handled it.
        return  touch(e) || (board != null && board.touchMany(e));
    }
}
