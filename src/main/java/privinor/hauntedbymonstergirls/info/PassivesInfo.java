/*
 * Passives page of the info board: prints fixed passive-skill descriptions for one of five
 * characters as text lines that slide with the board. Board passes its offset and the character
 * each frame through update(), and draw() picks the text block by charId; any other id draws
 * nothing.
 */
package privinor.hauntedbymonstergirls.info;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PassivesInfo {
    private int charId;
    private int slideY = -660;
    private Paint paint = new Paint();
    /**
     * x[0] = 70 starts each passive's first line, and x[1] = 120 indents its wrapped continuation
     * lines by 50 px.
     */
    private int x[] = {70, 120};

    public PassivesInfo() {
        // Set once here because draw() never changes the paint: 30 px white text with the
        // platform's default left alignment.
        paint.setTextSize(30);
        paint.setColor(Color.argb(255, 255, 255, 255));
    }

    /**
     * Until the first call, slideY stays at -660, which puts every baseline above the top of the
     * canvas.
     */
    public void update(int slideY, int charId) {
        this.slideY = slideY;
        this.charId = charId;
    }

    /**
     * The lines are wrapped by hand: within one passive the baseline steps 50 px, and the next
     * passive starts 70 px below the previous line. Changing a description means re-splitting its
     * lines and shifting every baseline after it.
     */
    public void draw(Canvas canvas) {
        // Character 0 has three passives; the last wraps onto a second line at slideY + 250.
        if (charId == 0) {
            canvas.drawText("RUSTY SWORD - +10 ATK.", x[0], slideY + 60, paint);
            canvas.drawText("WOODEN SHIELD - +5% BLOCK chance.", x[0], slideY + 130, paint);
            canvas.drawText("PLOT ARMOR - Party members receive ", x[0], slideY + 200, paint);
            canvas.drawText("50% less damage from attacks.", x[1], slideY + 250, paint);
        } else if (charId == 1) {
            canvas.drawText("GREED - EXP and GOLD share is changed ", x[0], slideY + 60, paint);
            canvas.drawText("from 50-50 to 75-25; boss encounter ", x[1], slideY + 110, paint);
            canvas.drawText("rate +(LUK / 5)%.", x[1], slideY + 160, paint);
            canvas.drawText("BOUNDED GHOST - During battle, recovers ", x[0], slideY + 230, paint);
            canvas.drawText("3% of max HP inside the haunted forest ", x[1], slideY + 280, paint);
            canvas.drawText("but damaged if outside every 3 SEC.", x[1], slideY + 330, paint);
            canvas.drawText("FIRE STARTER - Starts burning when ", x[0], slideY + 400, paint);
            canvas.drawText("attacking or attacked; receive half ", x[1], slideY + 450, paint);
            canvas.drawText("damage from burn; Burn 1 enemy ", x[1], slideY + 500, paint);
            canvas.drawText("at the start.", x[1], slideY + 550, paint);
            canvas.drawText("GOLD CORRECTION - Turns GOLD to EXP.", x[0], slideY + 620, paint);
        } else if (charId == 2) {
            // Character 2 has the most wrapped first entry: five lines from slideY + 60 to slideY
            // + 260, then MIMIC'S DISGUISE starts 70 px lower, at slideY + 330.
            canvas.drawText("GLUTTONY - 10% chance (20% if ", x[0], slideY + 60, paint);
            canvas.drawText("THANKS FOR THE FOOD is activated) ", x[1], slideY + 110, paint);
            canvas.drawText("to eat incoming attacks and turn it ", x[1], slideY + 160, paint);
            canvas.drawText("into HP; eat your party if they have ", x[1], slideY + 210, paint);
            canvas.drawText("less than 25% HP; +5% AGGRO;.", x[1], slideY + 260, paint);
            canvas.drawText("MIMIC’S DISGUISE - Removes DARK ", x[0], slideY + 330, paint);
            canvas.drawText("ARMS' CD whenever you're hit.", x[1], slideY + 380, paint);
            canvas.drawText("MIMIC’S TREASURE - Your party receive ", x[0], slideY + 450, paint);
            canvas.drawText("5% more gold per LUK you have.", x[1], slideY + 500, paint);
            canvas.drawText("GOLD CORRECTION - Turns GOLD to EXP.", x[0], slideY + 570, paint);
        } else if (charId == 3) {
            canvas.drawText("PRIDE - AGI increase by the number ", x[0], slideY + 60, paint);
            canvas.drawText("of enemies present; reduce STR ", x[1], slideY + 110, paint);
            canvas.drawText("whenever you're hit.", x[1], slideY + 160, paint);
            canvas.drawText("BLOOD STEAL - 10% of the damage you ", x[0], slideY + 230, paint);
            canvas.drawText("inflicted will be added to your HP; ", x[1], slideY + 280, paint);
            canvas.drawText("steal 2% of max HP from your party ", x[1], slideY + 330, paint);
            canvas.drawText("every 3 SEC.", x[1], slideY + 380, paint);
            canvas.drawText("CRIT MASTER - Won't receive DODGE rate ", x[0], slideY + 450, paint);
            canvas.drawText("from AGI but CRIT rate is doubled; ", x[1], slideY + 500, paint);
            canvas.drawText("triple BLOOD STEAL effect if CRIT.", x[1], slideY + 550, paint);
            canvas.drawText("GOLD CORRECTION - Turns GOLD to EXP.", x[0], slideY + 620, paint);
        } else if (charId == 4) {
            canvas.drawText("SLOTH - Skills can only be used once; ", x[0], slideY + 60, paint);
            canvas.drawText("50% chance for attackers to sleep for ", x[1], slideY + 110, paint);
            canvas.drawText("5 SEC if hit.", x[1], slideY + 160, paint);
            canvas.drawText("SLEEP MASTER -Impossible to wakeup; ", x[0], slideY + 230, paint);
            canvas.drawText("regenerate 5% of max HP if asleep.", x[1], slideY + 280, paint);
            canvas.drawText("MISFORTUNE - Attacks anyone randomly, ", x[0], slideY + 350, paint);
            canvas.drawText("it can be your party or a monster ", x[1], slideY + 400, paint);
            canvas.drawText("((ATK * (100 - target's LUK)) / 100); ", x[1], slideY + 450, paint);
            canvas.drawText("double damage if target is asleep; ", x[1], slideY + 500, paint);
            canvas.drawText("1-3 SEC CD.", x[1], slideY + 550, paint);
            canvas.drawText("GOLD CORRECTION - Turns GOLD to EXP.", x[0], slideY + 620, paint);
        }
    }
}
