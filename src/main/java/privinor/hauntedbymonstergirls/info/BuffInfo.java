/*
 * Food/buff page of the info board: draws two button-backed "N/A" slots that slide with the board.
 * Board calls update() with its offset and character before draw(), which picks the button colour
 * from the character.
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

public class BuffInfo {
    private int charId;
    private int slideY = -660;
    private Temp temp;
    private Paint paint = new Paint();
    private Bitmap btn[] = new Bitmap[2];
    private int width = 130, height = width;
    private int x[] = {70, 220}, y[] = {20, 340};

    public BuffInfo(Context context, Temp temp) {
        this.temp = temp;

        Bitmap btnRes = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);
        // Cuts two 130 px squares side by side from the btn drawable; index 0 serves character 0
        // and index 1 every other character.
        for (int i = 0; i < 2; i++)
            btn[i] = Bitmap.createBitmap(btnRes, width * i, 0, width, height);
    }

    public void update(int slideY, int charId) {
        this.slideY = slideY;
        this.charId = charId;
    }

    public void draw(Canvas canvas) {
        int index = 0;
        if (charId != 0) index = 1;

        int textY = 50;

        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 2; i++) {
            if (btn[index] != null) canvas.drawBitmap(btn[index], x[0], slideY + y[i], paint);

            paint.setColor(Color.argb(255, 0, 0, 0));
            // The black copy sits 5 px (textY / 10) right of and below the white one, acting as a
            // shadow. For the first slot, the white text is centred at x = 70 + 65 = 135 and y =
            // slideY + 20 + 65 + 25 - 5 = slideY + 105.
            canvas.drawText("N/A", x[0] + width / 2 + (textY / 10), slideY + y[i] + (height / 2) + (textY / 2), paint);
            paint.setColor(Color.argb(255, 255, 255, 255));
            canvas.drawText("N/A", x[0] + width / 2, slideY + y[i] + (height / 2) + (textY / 2) - (textY / 10), paint);
        }

        paint.setTextSize(30);
        paint.setColor(Color.argb(255, 255, 255, 255));
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
