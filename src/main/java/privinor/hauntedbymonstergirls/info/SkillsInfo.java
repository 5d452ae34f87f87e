/*
 * Draws a two-slot skill panel for one character on a Canvas. Each slot shows a button frame, an
 * icon and a shadowed cooldown number read from Temp, followed by fixed description text chosen by
 * charId. The constructor cuts the frames and icons from drawable sheets once. Call update to set
 * the vertical shift and character before draw, which reads both and reuses one Paint. Character 0
 * uses the equipment icons and the first frame; every other id uses the second frame and a skill
 * sheet column picked by the "party" value.
 */
package privinor.hauntedbymonstergirls.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.data.Temp;

public class SkillsInfo
{
    /**
     * Shared by every bitmap and text call; draw resets its size, alignment and color before the
     * text that depends on them.
     */
    private Paint paint = new Paint();

    /**
     * Vertical shift added to every y position in draw; stays at -660 until update is first
     * called.
     */
    private int offsetY = -660;

    /**
     * Picks the icon row (0 versus any other value) and the description block; ids outside 0 to 4
     * get no description text.
     */
    private int charId;

    /**
     * Two 130 by 130 frames cut side by side from the btn sheet; index 0 serves character 0, index
     * 1 all others.
     */
    private Bitmap btn[] = new Bitmap[2];
    /**
     * First index is the row chosen in draw, second the skill slot; row 1 stays null unless
     * "party" is above zero, and draw then skips those icons.
     */
    private Bitmap icon[][] = new Bitmap[2][2];

    private Temp temp;

    public SkillsInfo(Context context, Temp temp)
    {
        this.temp = temp;

        // width, height and size, declared below, are already set here because Java runs all field
        // initializers before the constructor body.
        Bitmap btnSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);

        // Frame a starts at x = a * 130, so the sheet must be at least 260 by 130 pixels or
        // createBitmap throws.
        for (int a = 0; a < 2; a++)
            btn[a] = Bitmap.createBitmap(btnSource, a * width, 0, width, height);

        btnSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_equip);
        // Equipment icons are stacked vertically: slot 0 at y 0, slot 1 at y 110.
        icon[0][0] = Bitmap.createBitmap(btnSource, 0, 0, size, size);
        icon[0][1] = Bitmap.createBitmap(btnSource, 0, size, size, size);

        // With "party" at zero or less, the column offset below would be negative, so those icons
        // stay null.
        if (temp.db("party") > 0)
        {
            btnSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_skill);
            // For example, party 3 gives x = (3 - 1) * 110 = 220; slot 1 takes the same column one
            // icon lower.
            icon[1][0] = Bitmap.createBitmap(btnSource, (temp.db("party") - 1) * size, 0, size, size);
            icon[1][1] = Bitmap.createBitmap(btnSource, (temp.db("party") - 1) * size, size, size, size);
        }
    }

    /**
     * height copies width, which is already 130 at that point in the same declaration.
     */
    private int width = 130, height = width;
    /**
     * x[0] is the left edge of the slot column, x[1] the left edge of the description titles.
     */
    private int x[] = {70, 220};
    /**
     * Top of each skill slot relative to offsetY, indexed by skill number.
     */
    private int y[] = {20, 340};
    /**
     * Edge length of each square icon cut from the equip and skill sheets.
     */
    private int size = 110;

    /**
     * Only stores the values; nothing is drawn until draw runs.
     */
    public void update(int offsetY, int charId)
    {
        this.offsetY = offsetY;
        this.charId = charId;
    }

    public void draw(Canvas canvas)
    {
        int row = 0;

        if (charId == 0)
        {
            row = 0;
        }
        else
        {
            row = 1;
        }

        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);

        for (int a = 0; a < 2; a++)
        {
            // A frame is drawn for every slot except slot 0 of character 0: charId 0 draws btn[0]
            // only at y[1], while charId 2 draws btn[1] at y[0] and y[1].
            if ((a != 0 && btn[row] != null) || (row != 0 && btn[row] != null))
            {
                canvas.drawBitmap(btn[row], x[0], offsetY + y[a], paint);
            }

            if (icon[row][a] != null)
            {
                // A 10-pixel inset centers the 110-pixel icon in the 130-pixel frame (10 + 110 +
                // 10 = 130).
                canvas.drawBitmap(icon[row][a], x[0] + 10, offsetY + y[a] + 10, paint);
            }

            // The black copy goes 5 pixels right and down first, so the white text drawn next
            // covers it and it shows as a shadow.
            paint.setColor(Color.argb(255, 0, 0, 0));
            // Centered at x = 70 + 65 + 5 = 140, baseline offsetY + y[a] + 90.
            canvas.drawText(temp.getAtkCd(charId, a) + "", x[0] + width / 2 + 5, offsetY + y[a] + height / 2 + 25, paint);

            paint.setColor(Color.argb(255, 255, 255, 255));
            // White text at x = 135, baseline offsetY + y[a] + 85.
            canvas.drawText(temp.getAtkCd(charId, a) + "", x[0] + width / 2, offsetY + y[a] + height / 2 + 20, paint);
        }

        // Must follow the loop, which left the paint at size 50 and centered.
        paint.setTextSize(30);
        paint.setColor(Color.argb(255, 255, 255, 255));
        paint.setTextAlign(Paint.Align.LEFT);

        if (charId == 0)
        {
            // Titles start at x[1] = 220 and continuation lines at 270, spaced 50 pixels apart
            // from 40 below the slot top.
            canvas.drawText("QUICK SLASH - Tap an enemy ", x[1], offsetY + y[0] + 40, paint);
            canvas.drawText("to slash it; 100% at the start ", x[1] + 50, offsetY + y[0] + 90, paint);
            canvas.drawText("or (LUK / 3)% chance for ", x[1] + 50, offsetY + y[0] + 140, paint);
            canvas.drawText("0 CD.", x[1] + 50, offsetY + y[0] + 190, paint);

            canvas.drawText("BLOCK - 100% AGGRO and 75% ", x[1], offsetY + y[1] + 40, paint);
            canvas.drawText("chance to block all attacks ", x[1] + 50, offsetY + y[1] + 90, paint);
            canvas.drawText("for 2 SEC.", x[1] + 50, offsetY + y[1] + 140, paint);
        }
        else if (charId == 1)
        {
            canvas.drawText("HAUNTED FLAME - Burns or ", x[1], offsetY + y[0] + 40, paint);
            canvas.drawText("blazes an enemy if already ", x[1] + 50, offsetY + y[0] + 90, paint);
            canvas.drawText("burning; prioritizes not ", x[1] + 50, offsetY + y[0] + 140, paint);
            canvas.drawText("burnt enemies; share burn ", x[1] + 50, offsetY + y[0] + 190, paint);
            canvas.drawText("on contact (remaining HP ", x[1] + 50, offsetY + y[0] + 240, paint);
            canvas.drawText("-10% per 3 SEC).", x[1] + 50, offsetY + y[0] + 290, paint);

            canvas.drawText("FIRE ABSORPTION - Damage ", x[1], offsetY + y[1] + 40, paint);
            canvas.drawText("enemies with burn status ", x[1] + 50, offsetY + y[1] + 90, paint);
            canvas.drawText("and regenerate 20% of all ", x[1] + 50, offsetY + y[1] + 140, paint);
            canvas.drawText("damage (never miss, 1 SEC ", x[1] + 50, offsetY + y[1] + 190, paint);
            canvas.drawText("delay); remove all burn ", x[1] + 50, offsetY + y[1] + 240, paint);
            canvas.drawText("status.", x[1] + 50, offsetY + y[1] + 290, paint);
        }
        else if (charId == 2)
        {
            canvas.drawText("DARK ARMS - Your attack is ", x[1], offsetY + y[0] + 40, paint);
            canvas.drawText("divided into 2 (ATK / 2); ", x[1] + 50, offsetY + y[0] + 90, paint);
            canvas.drawText("-1 SEC starting CD every ", x[1] + 50, offsetY + y[0] + 140, paint);
            canvas.drawText("use (up to 1 SEC CD).", x[1] + 50, offsetY + y[0] + 190, paint);

            canvas.drawText("THANKS FOR THE FOOD - ", x[1], offsetY + y[1] + 40, paint);
            canvas.drawText("100% AGGRO for 2 SEC; ", x[1] + 50, offsetY + y[1] + 90, paint);
            canvas.drawText("eats 1 enemy and consume ", x[1] + 50, offsetY + y[1] + 140, paint);
            canvas.drawText("its remaining HP (miss if ", x[1] + 50, offsetY + y[1] + 190, paint);
            canvas.drawText("boss, 1 SEC delay).", x[1] + 50, offsetY + y[1] + 240, paint);
        }
        else if (charId == 3)
        {
            canvas.drawText("BLOOD SLASH - (ATK + ", x[1], offsetY + y[0] + 40, paint);
            canvas.drawText("missing HP); prioritize ", x[1] + 50, offsetY + y[0] + 90, paint);
            canvas.drawText("enemies at front; ", x[1] + 50, offsetY + y[0] + 140, paint);

            canvas.drawText("VERMILION LINE - Sacrifice ", x[1], offsetY + y[1] + 40, paint);
            canvas.drawText("max HP - 1; hit a line or ", x[1] + 50, offsetY + y[1] + 90, paint);
            canvas.drawText("(LUK / 2)% chance to hit ", x[1] + 50, offsetY + y[1] + 140, paint);
            canvas.drawText("all enemies with BLOOD ", x[1] + 50, offsetY + y[1] + 190, paint);
            canvas.drawText("SLASH (must be full HP, ", x[1] + 50, offsetY + y[1] + 240, paint);
            canvas.drawText("1 SEC delay).", x[1] + 50, offsetY + y[1] + 290, paint);
        }
        else if (charId == 4)
        {
            canvas.drawText("CHIME OF KARMA - Put all ", x[1], offsetY + y[0] + 40, paint);
            canvas.drawText("enemies to sleep for 5 SEC; ", x[1] + 50, offsetY + y[0] + 90, paint);
            canvas.drawText("+1 LUK per SEC if not used,", x[1] + 50, offsetY + y[0] + 140, paint);
            canvas.drawText("or -1 LUK per SEC if used ", x[1] + 50, offsetY + y[0] + 190, paint);
            canvas.drawText("2 times.", x[1] + 50, offsetY + y[0] + 240, paint);

            // A six-line first block ends at y[0] + 290 = 310, which stays above this second block
            // starting at y[1] = 340.
            canvas.drawText("GOOD LUCK & GOOD NIGHT - ", x[1], offsetY + y[1] + 40, paint);
            canvas.drawText("Add your own LUK to your ", x[1] + 50, offsetY + y[1] + 90, paint);
            canvas.drawText("party and 100% resistance ", x[1] + 50, offsetY + y[1] + 140, paint);
            canvas.drawText("to MISFORTUNE; Uses ", x[1] + 50, offsetY + y[1] + 190, paint);
            canvas.drawText("CHIME OF KARMA before ", x[1] + 50, offsetY + y[1] + 240, paint);
            canvas.drawText("sleeping (1 SEC delay)", x[1] + 50, offsetY + y[1] + 290, paint);
        }
    }
}
