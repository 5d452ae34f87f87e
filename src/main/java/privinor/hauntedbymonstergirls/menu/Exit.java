/*
 * Builds and runs a three-button exit panel on the BtnMany base. The constructor slices button
 * pieces from one sprite sheet, update moves the row to a vertical coordinate and locks it past
 * 680, and draw stitches each button from its pieces. request carries out the chosen button: index
 * 0 opens a fixed web address, 1 writes every character's hp back through chDb and ends the app,
 * and 2 clears the option in temp.
 */
package privinor.hauntedbymonstergirls.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.MainActivity;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class Exit extends BtnMany {
    /**
     * Twelve slices: indices 0–5 come from the sheet's first row and 6–11 from its second, and
     * each row holds two sets of left cap, middle and right cap.
     */
    private Bitmap[] btn;
    private int btnLength;

    private MainActivity mainActivity;
    private Context context;
    private Temp temp;
    private ChDb chDb;

    private Paint paint;

    public Exit(MainActivity mainActivity, Context context, Temp temp, Sound sound, Bitmap bitmap, ChDb chDb) {
        this.mainActivity = mainActivity;
        this.context = context;
        this.temp = temp;
        this.sound = sound;
        this.chDb = chDb;

        btn = new Bitmap[12];

        // Length

        btnLength = 3;

        // Place

        x[0] = 70;
        // Each button is 180 wide, so starting at 70, 270 and 470 leaves a 20-pixel gap between
        // buttons.
        x[1] = 270;
        x[2] = 470;

        // This matches the width stitched together in draw: a 40 cap, two 50 middles and a 40 cap
        // make 180.
        width = 180;

        // Button

        for (int i = 0; i < 2; i++) {
            // Column offsets 0, 40 and 90 give the first cap-middle-cap set, and 130, 170 and 220
            // give the second; row i starts at height * i, so the sheet must be at least 260 wide
            // and two heights tall.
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
            // Request 0 hands the fixed address to whatever activity handles ACTION_VIEW for it;
            // nothing else changes.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer")));
        } else if (request == 1) {
            // Each character index from 0 to getCharNum() - 1 has its current hp written back
            // through save before the process ends.
            for (int i = 0; i < temp.getCharNum(); i++) {
                chDb.save("hp", i, chDb.db("hp", i));
            }
            mainActivity.finish();
            // finish() alone would leave the process running; System.exit(0) ends it right after.
            System.exit(0);
        } else if (request == 2) {
            temp.setOption("");
        }
    }

    public void update(int coordinate) {
        // Lock
        if (coordinate > 680) {
            // Past 680 every button is locked, and at 680 or below all of them are unlocked.
            Arrays.fill(locked, true);
        } else {
            Arrays.fill(locked, false);
        }

        // Follow the coordinate only while no button is pressed
        if (!press[0] && !press[1] && !press[2] && !press[3]) {
            // Holding y still while a press is active keeps the pressed button where it is;
            // otherwise all buttons share the coordinate as their top edge.
            Arrays.fill(y, coordinate);
        }

        unlight();
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < btnLength; i++) {
            int adjust = 0;
            // Only the first button uses slices 0–2 and their lit counterparts 6–8; the other two
            // use 3–5 and 9–11.
            if (i > 0) {
                adjust = 3;
            }

            // Button
            if (btn[adjust + 0] != null) {
                canvas.drawBitmap(btn[adjust + 0], x[i], y[i], null);
            }
            if (btn[adjust + 1] != null) {
                // The middle slice is drawn twice, at +40 and +90, which fills 40 to 140 before
                // the right cap at 140.
                canvas.drawBitmap(btn[adjust + 1], x[i] + 40, y[i], null);
                canvas.drawBitmap(btn[adjust + 1], x[i] + 90, y[i], null);
            }
            if (btn[adjust + 2] != null) {
                canvas.drawBitmap(btn[adjust + 2], x[i] + 140, y[i], null);
            }

            // Lighting
            if (alpha[i] > 0) {
                // Lit slices are drawn over the plain ones with the light paint at this button's
                // alpha, so an alpha of 0 skips them.
                light.setAlpha(alpha[i]);
                if (btn[adjust + 6] != null) {
                    canvas.drawBitmap(btn[adjust + 6], x[i], y[i], light);
                }
                if (btn[adjust + 7] != null) {
                    canvas.drawBitmap(btn[adjust + 7], x[i] + 40, y[i], light);
                    canvas.drawBitmap(btn[adjust + 7], x[i] + 90, y[i], light);
                }
                if (btn[adjust + 8] != null) {
                    canvas.drawBitmap(btn[adjust + 8], x[i] + 140, y[i], light);
                }
            }
        }

        // Text
        canvas.drawText("More", x[0] + width / 2, y[0] - 5 + height / 2, paint);
        // With centered alignment, x + width / 2 puts the text in the middle of the button; the
        // first button's two lines sit 5 above and 35 below the middle, and the single-line labels
        // sit 15 below.
        canvas.drawText("Games", x[0] + width / 2, y[0] + 35 + height / 2, paint);
        canvas.drawText("Exit", x[1] + width / 2, y[1] + 15 + height / 2, paint);
        canvas.drawText("Cancel", x[2] + width / 2, y[2] + 15 + height / 2, paint);
    }
}
