/*
 * Draws the gold counter box and icon in the top bar and shows a floating change entry whenever
 * the stored gold value moves. update() compares the cached count with temp.db("gold"), queues a
 * Damage entry holding the difference, then advances every entry and drops those whose alpha
 * reaches 0. draw() paints the box, the cached number and the queued entries, so update should run
 * before draw each frame.
 */
package privinor.hauntedbymonstergirls.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.battle.Damage;
import privinor.hauntedbymonstergirls.data.Temp;

public class Gold {
    /**
     * Layout in canvas pixels: the box spans x to x + width and y to y + height, and border is the
     * inset of the dark inner rectangle on the top, right and bottom sides.
     */
    private int
            gld,
            x = 540, y = 20,
            width = 170, height = 40,
            border = 4;

    private Bitmap btnGold;

    private Paint paint = new Paint();
    private Temp temp;
    private ArrayList<Damage> damage = new ArrayList<Damage>();

    public Gold(Context context, Temp temp) {
        this.temp = temp;
        this.gld = temp.db("gold");

        btnGold = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_gold);

        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void update() {
        // show the change when the stored value differs
        if (gld != temp.db("gold")) {
            // The change is new minus cached, so going from 100 to 150 gold gives +50; the entry
            // is centred on the box at x + 85 = 625 and starts 60 px below its top.
            damage.add(new Damage(temp.db("gold") - gld, "gold", false, x + width / 2, y + 60));
            gld = temp.db("gold");
        }

        // remove the faded changes so they do not pile up in memory
        for (int i = 0; i < damage.size(); i++) {
            damage.get(i).update();
            if (damage.get(i).getAlpha() == 0) damage.remove(i);
        }
    }

    public void draw(Canvas canvas) {
        // draw button
        paint.setColor(Color.argb(255, 255, 233, 112));
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setColor(Color.argb(255, 8, 6, 15));
        // The inner rectangle starts 10 px in on the left rather than border, leaving a wider
        // coloured strip on that side.
        canvas.drawRect(x + 10, y + border, x + width - border, y + height - border, paint);

        // draw icon
        canvas.drawBitmap(btnGold, x - 50, y - 10, null);

        // draw text
        paint.setColor(Color.argb(255, 255, 233, 112));
        paint.setTextSize(40);
        canvas.drawText("G", x - 20, y + 35, paint);
        paint.setTextSize(30);
        // Only the shown number is capped at 999999999 so it fits the box; the cached and stored
        // values keep their full size.
        canvas.drawText("" + ((gld > 999999999) ? 999999999 : gld), x + 5 + width / 2, y + 30, paint);

        // draw changes
        for (Damage d : damage) {
            d.draw(canvas);
        }
    }
}
