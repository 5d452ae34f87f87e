/*
 * Draws a name plate for the player and, when a party member is present, a second plate for that
 * member, at the height update() last stored.
 */
package privinor.hauntedbymonstergirls.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

public class Names {
    private Temp temp;
    private ChDb chDb;
    private Paint paint = new Paint();
    /**
     * Left edges of the player and party plates; each plate is 130×40 with a 4-pixel inner border.
     */
    private int y, x[] = {220, 520}, width = 130,
            height = 40, border = 4;

    public Names(Temp temp, ChDb chDb) {
        this.temp = temp; this.chDb = chDb;
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void update(int y) {
        this.y = y;
    }

    public void draw(Canvas canvas) {
        // A party value above 0 adds the second plate.
        int len = 1;
        if (temp.db("party") > 0) {
            len = 2;
        }
        for (int i = 0; i < len; i++) {
            // Each plate is a dark rectangle with a coloured one inset by border on every side:
            // blue for the player, red for the party member.
            paint.setColor(Color.argb(255, 8, 6, 15));
            canvas.drawRect(x[i], y, x[i] + width, y + height, paint);
            if (i == 0) {
                paint.setColor(Color.argb(255, 1, 176, 255));
            } else {
                paint.setColor(Color.argb(255, 158, 28, 40));
            }
            canvas.drawRect(x[i] + border, y + border, x[i] + width - border, y + height - border, paint);

            paint.setColor(Color.argb(255, 255, 255, 255));
            if (i == 0) {
                // The player's label appears only from chapter 1; text is centred at x + 65 with
                // its baseline 30 below the top.
                if (temp.db("chapter") > 0) {
                    canvas.drawText("Blank", x[i] + (width / 2), y + 30, paint);
                } else {
                    canvas.drawText("", x[i] + (width / 2), y + 30, paint);
                }
            } else {
                // Party values 1 to 4 choose the member's name; any other value leaves the plate
                // blank.
                if (temp.db("party") == 1) {
                    canvas.drawText("Ember", x[i] + (width / 2), y + 30, paint);
                } else if (temp.db("party") == 2) {
                    canvas.drawText("Mimi", x[i] + (width / 2), y + 30, paint);
                } else if (temp.db("party") == 3) {
                    canvas.drawText("Selene", x[i] + (width / 2), y + 30, paint);
                } else if (temp.db("party") == 4) {
                    canvas.drawText("Kuromi", x[i] + (width / 2), y + 30, paint);
                }
            }
        }
    }
}
