/*
 * Draws hp bars for the hero and, when temp's party value is above zero, for that party member,
 * and spawns Damage popups when their hp changes. update keeps the last hp it saw for each slot
 * and compares it with chDb. It turns any difference into a popup at the bar's center and then
 * calls resetDamage; with no hp change, it still shows a zero popup for a miss or block. update
 * also recomputes bar widths from the cached hp, and draw uses the y, maxHp and widths that update
 * stores.
 */
package privinor.hauntedbymonstergirls.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import privinor.hauntedbymonstergirls.battle.Damage;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

public class Hp {
    /**
     * Top edge of both bars, taken from the coordinate on each update.
     */
    private int y;

    private int x[];//Place
    private int width;
    private int height;

    /**
     * Inset of the filled bar inside its background on each side.
     */
    private int border;  // Adjust

    /**
     * Last hp seen per slot: slot 0 is the hero, and slot 1 is the party member at index
     * temp.db("party").
     */
    private int hp[];
    private int maxHp[];
    private int hpWidth[];

    private Paint paint;

    private ArrayList<Damage> damage;

    private Temp temp;  // Data
    private ChDb chDb;

    public Hp(Temp temp, ChDb chDb) {
        x = new int[]{70, 370};

        width = 280;
        height = 40;

        border = 4;

        hp = new int[2];
        maxHp = new int[2];
        hpWidth = new int[2];

        paint = new Paint();

        damage = new ArrayList<>();

        this.temp = temp;
        this.chDb = chDb;

        hp[0] = chDb.db("hp", 0);
        // Seeding from the current hp stops the first update from treating existing hp as a
        // change.
        hp[1] = (temp.db("party") > 0) ? chDb.db("hp", temp.db("party")) : 0;

        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void update(int coordinate) {
        //Coordinate
        y = coordinate;

        //HP
        if ((hp[0] != chDb.db("hp", 0)) || (temp.db("party") > 0 && hp[1] != chDb.db("hp", temp.db("party")))) {
            if (hp[0] != chDb.db("hp", 0)) {
                // The popup value is new hp minus old, so a loss gives a negative number; the
                // popup is centered over the bar at x + 140.
                damage.add(new Damage(chDb.db("hp", 0) - hp[0], chDb.getDamageType(), false, x[0] + width / 2, coordinate));
                hp[0] = chDb.db("hp", 0);
            }
            if (temp.db("party") > 0 && hp[1] != chDb.db("hp", temp.db("party"))) {
                damage.add(new Damage(chDb.db("hp", temp.db("party")) - hp[1], chDb.getDamageType(), false, x[1] + width / 2, coordinate));
                hp[1] = chDb.db("hp", temp.db("party"));
            }
            chDb.resetDamage();
        } else {
            if (chDb.getDamageType() == "miss" || chDb.getDamageType() == "block") {
                int adjust = 0;
                // A target above 0 puts the popup over the partner's bar; otherwise it goes over
                // the hero's.
                if (chDb.getTarget() > 0) {adjust = 1;}

                damage.add(new Damage(0, chDb.getDamageType(), false, x[adjust] + width / 2, coordinate));
                chDb.resetDamage();
            }
        }

        //HP-Bar (hpWidth)
        maxHp[0] = chDb.db("maxHp", 0);
        // The bar's right edge is the border plus the inner width of 272 scaled by hp / maxHp,
        // multiplied before dividing so integer math keeps precision. Example: 50/100 gives 4 +
        // 272 * 50 / 100 = 140, and full hp reaches 276, which leaves a 4-pixel border at both
        // ends.
        hpWidth[0] = border + (width - border * 2) * hp[0] / maxHp[0];
        if (temp.db("party") > 0) {
            maxHp[1] = chDb.db("maxHp", temp.db("party"));
            hpWidth[1] = border + (width - border * 2) * hp[1] / maxHp[1];
        } else {
            // With no party member, slot 1's cached hp drops to 0.
            hp[1] = 0;
        }

        // Damage
        for (int i = 0; i < damage.size(); i++) {
            damage.get(i).update();
            // Popups whose alpha has reached 0 are dropped from the list.
            if (damage.get(i).getAlpha() == 0) {
                damage.remove(i);
            }
        }
    }

    public void draw(Canvas canvas) {
        int party = 1;

        // One bar is drawn for a solo hero and two when there is a party member.
        if (temp.db("party") > 0) {party = 2;}
        for (int i = 0; i < party; i++) {
            // Background
            paint.setColor(Color.argb(255, 8, 6, 15));
            canvas.drawRect(x[i], y, x[i] + width, y + height, paint);

            // Bar
            if (hp[i] >= maxHp[i] / 2) {
                // The bar is green at half max or above, using integer division (50 of 101 counts
                // as half), and red below that.
                paint.setColor(Color.argb(255, 110, 166, 56));
            } else {
                paint.setColor(Color.argb(255, 158, 28, 40));
            }
            canvas.drawRect(x[i] + border, y + border, x[i] + hpWidth[i], y + height - border, paint);

            // Text
            paint.setColor(Color.argb(255, 255, 255, 255));
            // The hp text is centered at x + 140, 30 pixels below the top edge.
            canvas.drawText(hp[i] + "/" + maxHp[i], x[i] + width / 2, y + 30, paint);
        }

        //Draw Damage
        for (Damage d : damage) {
            d.draw(canvas);
        }
    }

}
