/*
 * Draws the potion count box and icon to the left of the gold box and shows a floating change
 * entry whenever the stored potion count moves. update() compares the cached count with
 * temp.db("potion"), queues a Damage entry holding the difference, then advances every entry and
 * drops those whose alpha reaches 0. draw() paints the box, the cached count and the queued
 * entries, so update should run before draw each frame.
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

public class Potion {
    /**
     * Layout in canvas pixels: the box spans x to x + width and y to y + height, with border as
     * the inset of the dark inner rectangle.
     */
    private int
            ptn,
            x = 420, y = 20,
            width = 60, height = 40,
            border = 4;

    private Bitmap btnPotion;

    private Paint paint = new Paint();
    private Temp temp;
    private ArrayList<Damage> damage = new ArrayList<Damage>();

    public Potion(Context context, Temp temp) {
        this.temp = temp;
        this.ptn = temp.db("potion");

        btnPotion = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_potion);

        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void update() {
        // show the change when the stored value differs
        if (ptn != temp.db("potion")) {
            // Using one potion out of 3 gives -1, drawn centred at x + 30 = 450 and 60 px below
            // the top of the box.
            damage.add(new Damage(temp.db("potion") - ptn, "potion", false, x + width / 2, y + 60));
            ptn = temp.db("potion");
        }

        // remove the faded changes so they do not pile up in memory
        for (int i = 0; i < damage.size(); i++) {
            damage.get(i).update();
            if (damage.get(i).getAlpha() == 0) damage.remove(i);
        }
    }

    public void draw(Canvas canvas) {
        // draw button
        paint.setColor(Color.argb(255, 158, 28, 40));
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setColor(Color.argb(255, 8, 6, 15));
        // The inner rectangle starts 10 px in on the left, leaving a wider red strip on that side.
        canvas.drawRect(x + 10, y + border, x + width - border, y + height - border, paint);

        // draw icon
        canvas.drawBitmap(btnPotion, x - 50, y - 10, null);

        // draw text
        paint.setColor(Color.argb(255, 255, 255, 255));
        paint.setTextSize(30);
        // Unlike the gold count, this number is drawn without a cap.
        canvas.drawText("" + ptn, x + 5 + width / 2, y + 30, paint);

        // draw changes
        for (Damage d : damage) {
            d.draw(canvas);
        }
    }
}
