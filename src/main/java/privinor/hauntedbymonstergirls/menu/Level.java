/*
 * Draws level bars, filled by xp toward the amount chDb.xpBar gives, for the hero and any party
 * member, and applies level-ups. update caps levels at (chapter - 1) * 10 from temp and compares
 * chDb xp with the last value it saw. When xp reaches the bar, it either raises the level, zeroes
 * xp, refills hp and plays the sound, or clamps xp at the bar once the cap is met. Each change
 * adds a Damage popup: a level-up shows 1 with the "lvl" type, and anything else shows the xp
 * gain. draw paints the bars and the level text from what update stored.
 */
package privinor.hauntedbymonstergirls.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import privinor.hauntedbymonstergirls.battle.Damage;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

public class Level {
    /**
     * Highest level reachable in the current chapter, recomputed on every update.
     */
    private int lvlCap;

    private int y;

    private int x[];//Place
    private int width;
    private int height;

    private int border;  // Adjust

    private int xp[];
    private int xpBar[];
    private int xpWidth[];

    private Paint paint;

    private ArrayList<Damage> damage;

    private Temp temp;  // Data
    private ChDb chDb;
    private Sound sound;

    public Level(Temp temp, ChDb chDb, Sound sound) {
        // The bars span 220–350 and 520–650, ending at the same right edges as the hp bars.
        x = new int[]{220, 520};

        width = 130;
        height = 40;

        border = 4;

        xp = new int[2];
        xpBar = new int[2];
        xpWidth = new int[2];

        paint = new Paint();

        damage = new ArrayList<Damage>();

        this.temp = temp;
        this.chDb = chDb;
        this.sound = sound;

        // Seeding the cache stops the first update from reporting existing xp as a gain.
        xp[0] = chDb.db("xp", 0);
        xp[1] = (temp.db("party") > 0) ? chDb.db("xp", temp.db("party")) : 0;

        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void update(int coordinate) {
        // lvlCap
        lvlCap = (temp.db("chapter") - 1) * 10;

        //Coordinate
        y = coordinate;

        //XP
        if ((xp[0] != chDb.db("xp", 0)) || (temp.db("party") > 0 && xp[1] != chDb.db("xp", temp.db("party")))) {
            if (xp[0] != chDb.db("xp", 0)) {
                // Reaching the bar raises the level only below the cap; any xp beyond the bar is
                // lost, because xp is set to 0.
                if (chDb.db("xp", 0) >= chDb.xpBar(0)) {
                    if (chDb.db("lvl", 0) < lvlCap) {
                        sound.lvl();

                        chDb.save("lvl", 0, chDb.db("lvl", 0) + 1);
                        chDb.save("xp", 0, 0);
                        // hp is refilled from the maxHp read after the new level is saved.
                        chDb.save("hp", 0, chDb.db("maxHp", 0));
                        damage.add(new Damage(1, "lvl", false, x[0] + width / 2, coordinate));
                    } else {
                        // At the cap, xp is held at exactly the bar, so the bar shows full and the
                        // popup shows only the gain up to it.
                        chDb.save("xp", 0, chDb.xpBar(0));
                        damage.add(new Damage(chDb.db("xp", 0) - xp[0], "xp", false, x[0] + width / 2, coordinate));
                    }
                } else {
                    damage.add(new Damage(chDb.db("xp", 0) - xp[0], "xp", false, x[0] + width / 2, coordinate));
                }
                // Caching the value after any clamp or reset means the next update sees no change.
                xp[0] = chDb.db("xp", 0);
            }
            if (temp.db("party") > 0 && xp[1] != chDb.db("xp", temp.db("party"))) {
                // The same steps run for the party member, indexed by temp.db("party") in chDb and
                // by slot 1 here.
                if (chDb.db("xp", temp.db("party")) >= chDb.xpBar(temp.db("party"))) {
                    if (chDb.db("lvl", temp.db("party")) < lvlCap) {
                        sound.lvl();

                        chDb.save("lvl", temp.db("party"), chDb.db("lvl", temp.db("party")) + 1);
                        chDb.save("xp", temp.db("party"), 0);
                        chDb.save("hp", temp.db("party"), chDb.db("maxHp", temp.db("party")));
                        damage.add(new Damage(1, "lvl", false, x[1] + width / 2, coordinate));
                    } else {
                        chDb.save("xp", temp.db("party"), chDb.xpBar(temp.db("party")));
                        damage.add(new Damage(chDb.db("xp", temp.db("party")) - xp[1], "xp", false, x[1] + width / 2, coordinate));
                    }
                } else {
                    damage.add(new Damage(chDb.db("xp", temp.db("party")) - xp[1], "xp", false, x[1] + width / 2, coordinate));
                }
                xp[1] = chDb.db("xp", temp.db("party"));
            }
        }

        //xp-Bar (xpWidth)
        xpBar[0] = chDb.xpBar(0);
        // The inner width is 122; for example, 50 of a 100 bar gives 4 + 122 * 50 / 100 = 65.
        xpWidth[0] = border + (width - border * 2) * xp[0] / xpBar[0];
        if (temp.db("party") > 0) {
            xpBar[1] = chDb.xpBar(temp.db("party"));
            xpWidth[1] = border + (width - border * 2) * xp[1] / xpBar[1];
        } else {
            // With no party member, slot 1's cached xp drops to 0.
            xp[1] = 0;
        }

        // Damage
        for (int i = 0; i < damage.size(); i++) {
            damage.get(i).update();
            // Popups whose alpha has reached 0 are removed.
            if (damage.get(i).getAlpha() == 0) {
                damage.remove(i);
            }
        }
    }

    public void draw(Canvas canvas) {
        int party = 1;

        if (temp.db("party") > 0) {party = 2;}
        for (int i = 0; i < party; i++) {
            // Background
            paint.setColor(Color.argb(255, 8, 6, 15));
            canvas.drawRect(x[i], y, x[i] + width, y + height, paint);

            // Bar
            paint.setColor(Color.argb(255, 1, 176, 255));
            canvas.drawRect(x[i] + border, y + border, x[i] + xpWidth[i], y + height - border, paint);

            // Text
            paint.setColor(Color.argb(255, 255, 255, 255));
            // Slot 0 reads the hero's level and slot 1 reads the party member's, because chDb is
            // indexed by character rather than by slot.
            if (i == 0) {
                canvas.drawText("Level " + chDb.db("lvl", i), x[i] + width / 2, y + 30, paint);
            } else {
                canvas.drawText("Level " + chDb.db("lvl", temp.db("party")), x[i] + width / 2, y + 30, paint);
            }
        }

        //Draw Damage
        for (Damage d : damage) {
            d.draw(canvas);
        }
    }

}
