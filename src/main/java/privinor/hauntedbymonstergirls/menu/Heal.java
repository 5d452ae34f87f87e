/*
 * Shows a two-button heal panel on the BtnMany base, laid out like the exit panel but with wider
 * buttons. Button 0 spends one potion from temp to fully heal one character in chDb, and button 1
 * calls videoAd on the activity. When no potions remain, draw switches the potion button to its
 * second slice set, and it writes the current potion count on every frame. update follows a
 * vertical coordinate and locks both buttons past 680.
 */
package privinor.hauntedbymonstergirls.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.MainActivity;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class Heal extends BtnMany {
    private Bitmap[] btn;
    private int btnLength;

    private MainActivity mainActivity;
    private Temp temp;
    private ChDb chDb;

    private Paint paint;

    public Heal(MainActivity mainActivity, Temp temp, Sound sound, Bitmap bitmap, ChDb chDb) {
        this.mainActivity = mainActivity;
        this.temp = temp;
        this.sound = sound;
        this.chDb = chDb;

        btn = new Bitmap[12];

        // Length

        btnLength = 2;

        // Place

        x[0] = 70;
        // The buttons start at 70 and 370 and are 280 wide, so they span 70–350 and 370–650.
        x[1] = 370;

        // This matches draw: a 40 cap, four 50 middles and a 40 cap make 280.
        width = 280;

        // Button

        for (int i = 0; i < 2; i++) {
            // Slicing is the same as in the exit panel: the first set sits at columns 0, 40 and
            // 90, the second at 130, 170 and 220, and row i starts at height * i.
            btn[i * 6 + 0] = Bitmap.createBitmap(bitmap, 0, height * i, 40, height);
            btn[i * 6 + 1] = Bitmap.createBitmap(bitmap, 40, height * i, 50, height);
            btn[i * 6 + 2] = Bitmap.createBitmap(bitmap, 90, height * i, 40, height);
            btn[i * 6 + 3] = Bitmap.createBitmap(bitmap, 130, height * i, 40, height);
            btn[i * 6 + 4] = Bitmap.createBitmap(bitmap, 170, height * i, 50, height);
            btn[i * 6 + 5] = Bitmap.createBitmap(bitmap, 220, height * i, 40, height);
        }

        // Paint

        paint = new Paint();

        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.argb(255, 255, 255, 255));
    }

    @Override
    public void request(int request) {
        if (request == 0) {
            // With no potion left the request does nothing, so the option stays set.
            if (temp.db("potion") > 0) {
                temp.save("potion", temp.db("potion") - 1);
                // A party value of 0 means the hero is alone, so only index 0 is healed and the
                // option is cleared.
                if (temp.db("party") == 0) {
                    chDb.save("hp", 0, chDb.db("maxHp", 0));
                    temp.setOption("");
                } else {
                    // Compare the hp ratios of both members by cross-multiplication; heal the lower one
                    int heroRatio = chDb.db("hp", 0) * chDb.db("maxHp", temp.db("party"));
                    int partnerRatio = chDb.db("hp", temp.db("party")) * chDb.db("maxHp", 0);
                    // Example: a hero at 30/100 and a partner at 20/50 give 30 * 50 = 1500 against
                    // 20 * 100 = 2000, so the hero heals; equal ratios also heal the hero.
                    if (heroRatio <= partnerRatio) {
                        chDb.save("hp", 0, chDb.db("maxHp", 0));
                    } else {
                        chDb.save("hp", temp.db("party"), chDb.db("maxHp", temp.db("party")));
                    }
                    // The option is cleared only when both members are at half their max or more,
                    // with max halved by integer division; otherwise the panel stays open for
                    // another potion. For example, a partner at 24/50 keeps it open, since 50 / 2
                    // = 25.
                    if (chDb.db("hp", 0) >= chDb.db("maxHp", 0) / 2 && chDb.db("hp", temp.db("party")) >= chDb.db("maxHp", temp.db("party")) / 2) {
                        temp.setOption("");
                    }
                }
            }
        } else if (request == 1) {
            // Request 1 only calls videoAd and changes no potion count or hp here.
            mainActivity.videoAd();
        }
    }

    public void update(int coordinate) {
        // Lock
        if (coordinate > 680) {
            Arrays.fill(locked, true);
        } else {
            Arrays.fill(locked, false);
        }

        // y follows the coordinate only while none of press[0] to press[3] is set.
        if (!press[0] && !press[1] && !press[2] && !press[3]) {
            Arrays.fill(y, coordinate);
        }

        unlight();
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < btnLength; i++) {
            int adjust = 0;
            // Only the potion button changes look: with fewer than one potion it uses slices 3–5
            // and lit slices 9–11.
            if (i == 0 && temp.db("potion") < 1) {
                adjust = 3;
            }

            // Button
            if (btn[adjust + 0] != null) {
                canvas.drawBitmap(btn[adjust + 0], x[i], y[i], null);
            }
            if (btn[adjust + 1] != null) {
                // The middle slice repeats four times, at +40, +90, +140 and +190, before the
                // right cap at +240.
                canvas.drawBitmap(btn[adjust + 1], x[i] + 40, y[i], null);
                canvas.drawBitmap(btn[adjust + 1], x[i] + 90, y[i], null);
                canvas.drawBitmap(btn[adjust + 1], x[i] + 140, y[i], null);
                canvas.drawBitmap(btn[adjust + 1], x[i] + 190, y[i], null);
            }
            if (btn[adjust + 2] != null) {
                canvas.drawBitmap(btn[adjust + 2], x[i] + 240, y[i], null);
            }

            // Lighting
            if (alpha[i] > 0) {
                // Lit slices are laid over the button at the current alpha; an alpha of 0 draws
                // nothing extra.
                light.setAlpha(alpha[i]);
                if (btn[adjust + 6] != null) {
                    canvas.drawBitmap(btn[adjust + 6], x[i], y[i], light);
                }
                if (btn[adjust + 7] != null) {
                    canvas.drawBitmap(btn[adjust + 7], x[i] + 40, y[i], light);
                    canvas.drawBitmap(btn[adjust + 7], x[i] + 90, y[i], light);
                    canvas.drawBitmap(btn[adjust + 7], x[i] + 140, y[i], light);
                    canvas.drawBitmap(btn[adjust + 7], x[i] + 190, y[i], light);
                }
                if (btn[adjust + 8] != null) {
                    canvas.drawBitmap(btn[adjust + 8], x[i] + 240, y[i], light);
                }
            }
        }

        // Text
        canvas.drawText("Potion: " + temp.db("potion"), x[0] + width / 2, y[0] - 5 + height / 2, paint);
        canvas.drawText("(Heal 1)", x[0] + width / 2, y[0] + 35 + height / 2, paint);
        canvas.drawText("Watch Video", x[1] + width / 2, y[1] - 5 + height / 2, paint);
        canvas.drawText("(Heal All)", x[1] + width / 2, y[1] + 35 + height / 2, paint);
    }
}
