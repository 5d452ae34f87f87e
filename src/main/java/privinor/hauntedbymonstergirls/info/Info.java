/*
 * Row of four tab buttons that choose the info board's page: request(i) stores i as Temp's "info"
 * value, which Board.update() reads to swap its page. update() sets the row's height and lock
 * state each frame, and draw() paints each tab with its icon, using the second colour variant when
 * Temp's "color" value is positive.
 */
package privinor.hauntedbymonstergirls.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.MainActivity;
import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class Info extends BtnMany {
    private MainActivity activity;
    private Context context;
    private Temp temp;
    private ChDb chDb;
    private Bitmap btn[] = new Bitmap[4], icon[] = new Bitmap[4];
    private int btnLength = 4;

    public Info(MainActivity activity, Context context, Temp temp, Sound sound, Bitmap btnRes, ChDb chDb) {
        this.activity = activity;
        this.context = context;
        this.temp = temp;
        this.sound = sound;
        this.chDb = chDb;

        // The tabs sit 150 px apart.
        x[0] = 70;
        x[1] = 220;
        x[2] = 370;
        x[3] = 520;

        for (int i = 0; i < 2; i++) {
            // btn[0] and btn[1] are the two colour variants from the top row; btn[2] and btn[3]
            // are their highlighted forms from the row below.
            btn[0 + (i * 2)] = Bitmap.createBitmap(btnRes, 0, height * i, width, height);
            btn[1 + (i * 2)] = Bitmap.createBitmap(btnRes, width, height * i, width, height);
        }

        Bitmap iconRes = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_info);
        // Each icon is (width - 20) px square and is drawn 10 px in from its button's corner,
        // which centres it within the button.
        for (int i = 0; i < icon.length; i++) icon[i] = Bitmap.createBitmap(iconRes, (width - 20) * i, 0, (width - 20), (height - 20));
    }

    @Override
    public void request(int index) {
        temp.update("info", index);
    }

    /**
     * Locks every tab once y exceeds 680. The row follows y only while no tab is pressed, so a
     * held tab stays where the finger is.
     */
    public void update(int y) {
        if (y > 680) Arrays.fill(locked, true);
        else Arrays.fill(locked, false);

        if (!press[0] && !press[1] && !press[2] && !press[3]) Arrays.fill(this.y, y);
        unlight();
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < btnLength; i++) {
            int index = 0;
            if (temp.db("color") > 0) index = 1;

            if (btn[0 + index] != null) canvas.drawBitmap(btn[0 + index], x[i], y[i], null);
            if (alpha[i] > 0) {
                light.setAlpha(alpha[i]);
                if (btn[2 + index] != null) canvas.drawBitmap(btn[2 + index], x[i], y[i], light);
            }

            if (icon[i] != null) canvas.drawBitmap(icon[i], x[i] + 10, y[i] + 10, null);
        }
    }
}
