/*
 * Map screen: the constructor switches to the map bgm, resets the loaded flag and menu 0, builds
 * the MapBtn set and starts from the given alpha. update() fades the background out while temp
 * reports loaded and the area is not 20, otherwise fades it back toward 255, and passes the
 * current alpha on to the buttons. draw() hides the buttons while menu 1 is open.
 */
package privinor.hauntedbymonstergirls.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

public class Map {
    private int editAlpha = 51;

    private Bitmap bg;

    private Paint paint = new Paint();
    private MapBtn mapBtn;
    private Temp temp;

    public Map(Context context, Temp temp, ChDb chDb, Music music, Sound sound, Bitmap chestBtn, int alpha) {
        this.temp = temp;

        music.setBgm("map");        // play the map bgm
        temp.setLoaded(0);
        temp.setMenu(0, false);

        mapBtn = new MapBtn(context, temp, chDb, music, sound, chestBtn);
        bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_map);
        paint.setAlpha(alpha);
    }

    public void update() {
        // Steps of 51 mean an alpha that is a multiple of 51, such as 255, lands exactly on 0 or
        // 255 after five frames, so both bounds are hit exactly.
        if (paint.getAlpha() > 0 && temp.getAreaMap() != 20 && temp.getLoaded()) paint.setAlpha(paint.getAlpha() - editAlpha);
        else if (paint.getAlpha() < 255) paint.setAlpha(paint.getAlpha() + editAlpha);
        mapBtn.update(paint.getAlpha());
    }

    public void draw(Canvas canvas) {
        if (bg != null) canvas.drawBitmap(bg, 0, 0, paint);
        if (!temp.getMenu(1)) mapBtn.draw(canvas);
    }

    /**
     * Each check that passes calls setLoaded(3); if temp still reports not loaded after all three,
     * it is set back with setLoaded(0).
     */
    public void checkBitmap() {
        if (bg != null) temp.setLoaded(3);
        if (paint.getAlpha() == 255) temp.setLoaded(3);
        if (mapBtn.checkBitmap()) temp.setLoaded(3);
        if (!temp.getLoaded()) temp.setLoaded(0);
    }

    public int getAlpha() { return paint.getAlpha(); }

    /**
     * Returns whatever MapBtn reports for this touch.
     */
    public boolean touchBtn(MotionEvent mEvent) { return mapBtn.touch(mEvent); }
}
