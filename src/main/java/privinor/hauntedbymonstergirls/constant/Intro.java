/*
 * Scrolls the intro background upward and then fades it out once loading has finished; callers can
 * poll getY and getAlpha to see how far it has gone.
 */
package privinor.hauntedbymonstergirls.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.data.Temp;

public class Intro {
    private int
            spd[] = {32, 51},
            y = spd[0];

    private Bitmap bg;

    private Paint paint = new Paint();
    private Temp temp;

    public Intro(Context context, Temp temp) {
        this.temp = temp;

        bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_intro);
    }

    public void update() {
        // y starts at 32 and drops 32 per frame, reaching -640 after 21 frames; only then, and
        // only while temp reports loaded, alpha falls by 51, from 255 to 0 in five steps.
        if (y > -640) y -= spd[0];
        else if (paint.getAlpha() > 0 && temp.getLoaded()) paint.setAlpha(paint.getAlpha() - spd[1]);
    }

    public void draw(Canvas canvas) {
        // draw only while alpha is above 0
        if (bg != null && paint.getAlpha() > 0) canvas.drawBitmap(bg, 0, y, paint);
    }

    public int getAlpha() { return paint.getAlpha(); }

    public int getY() { return y; }
}
