/*
 * Animates one dialogue character who slides in from a screen edge, shows a chosen face over a
 * body sprite and fades in a name label. The constructor picks a sprite sheet by name and cuts it
 * into a body and six stacked face crops, with a second sheet for some names. setStep picks a
 * target from the steps table, update moves x one speed unit per frame until the step counter
 * reaches it and fades the label, and draw paints body, face and label at x. exit reports when a
 * character sent back to step 0 has reached its starting edge.
 */
package privinor.hauntedbymonstergirls.mansion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;

public class Chara {

    /**
     * Index 0 is the body cut from the first sheet and index 1 the body from the second sheet;
     * only the four names with a second sheet fill index 1.
     */
    private Bitmap[] body = new Bitmap[2];
    private int width, height, x, y;

    /**
     * Indices 0 to 5 hold the six faces of the first sheet and 6 to 11 those of the second; which
     * half a face value falls in picks the matching body and face offset in draw.
     */
    private Bitmap[] faces = new Bitmap[12];
    /**
     * Offset of the face crop from the body's left and top edge, one pair per sheet.
     */
    private int[] faceX = new int[2], faceY = new int[2];
    private int faceWidth, faceHeight;

    private int speed, face;
    /**
     * Frame counts travelled from the start edge: with speed 20 a left-side character stops at
     * -200 + 20*28 = 360 for step 1, 140 for step 2 and 580 for step 3. A right-side one starting
     * at 920 stops at 360, 580 and 140, so steps 2 and 3 put the two sides opposite each other.
     */
    private int[] steps = {0, 28, 17, 39};
    private int step, stepCounter;
    private boolean left, speak;
    private Paint paint;

    private String name;

    public Chara(Context context, String name, int face, boolean left) {
        width = 410;
        height = 600;
        x = -200;
        y = 40;

        faceWidth = 110;
        faceHeight = 100;

        speed = 20;

        step = steps[1];
        speak = true;

        paint = new Paint();

        this.face = face;
        this.left = left;

        // A right-side character starts off the right edge at 920 and moves with negative speed,
        // so the same step counts carry it leftward.
        if (!left) {
            x = 920;
            speed = -speed;
        }

        Bitmap[] res = new Bitmap[2];

        if ("Ember".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_ember);
            res[1] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_ember2);
            faceX[0] = 110;
            faceY[0] = 100;
            faceX[1] = 130;
            faceY[1] = 110;
            this.name = "Ember";
        } else if ("Mimi".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_mimi);
            res[1] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_mimi2);
            faceX[0] = 140;
            faceY[0] = 190;
            faceX[1] = 120;
            faceY[1] = 180;
            this.name = "Mimi";
        } else if ("Selene".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_selene);
            res[1] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_selene2);
            faceX[0] = 180;
            faceY[0] = 150;
            faceX[1] = 270;
            faceY[1] = 160;
            this.name = "Selene";
        } else if ("Kuromi".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_kuromi);
            res[1] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_kuromi2);
            faceX[0] = 170;
            faceY[0] = 160;
            faceX[1] = 160;
            faceY[1] = 180;
            this.name = "Kuromi";
        } else if ("Tetsuo".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_tetsuo);
            faceX[0] = 230;
            faceY[0] = 130;
            this.name = "Tetsuo";
        } else if ("Gin".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_gin);
            faceX[0] = 60;
            faceY[0] = 90;
            this.name = "Gin";
        } else if ("Guild R.".equals(name)) {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_receptionist);
            faceX[0] = 100;
            faceY[0] = 140;
            this.name = "Guild R.";
        } else {
            res[0] = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.char_guard);
            faceX[0] = 120;
            faceY[0] = 80;
            this.name = "Guard";
        }

        // The body is the sheet region to the right of the 110-pixel face column; faces are
        // stacked in that column 100 pixels apart, so face i starts at y = 100*i.
        body[0] = Bitmap.createBitmap(res[0], faceWidth, 0, width, height);
        for (int i = 0; i < faces.length / 2; i++) {
            faces[i] = Bitmap.createBitmap(res[0], 0, faceHeight * i,
                    faceWidth, faceHeight);
        }

        // For the names without a second sheet, body[1] and faces 6 to 11 stay null and draw skips
        // them.
        if (res[1] != null) {
            body[1] = Bitmap.createBitmap(res[1], faceWidth, 0, width, height);
            for (int i = 0; i < faces.length / 2; i++) {
                faces[faces.length / 2 + i] = Bitmap.createBitmap(res[1], 0,
                        faceHeight * i, faceWidth, faceHeight);
            }
        }

        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);
        // Alpha 0 keeps the name hidden until update raises it.
        paint.setColor(Color.argb(0, 255, 255, 255));
    }

    public void setFace(int value) {
        face = value;
    }

    public void setStep(int value) {
        // Step 0 sends the character back and hides the name, step 1 brings it in and shows it,
        // and steps 2 and 3 keep the current speak flag; value must be 0 to 3 or the array lookup
        // throws.
        if (value == 0)
            speak = false;
        else if (value == 1)
            speak = true;
        step = steps[value];
    }

    public void setSpeak(boolean value) {
        speak = value;
    }

    // * ---------- Update ---------

    public void update() {
        // stepCounter moves one unit toward step per frame and x moves with it, so x stays at
        // start + stepCounter * speed; changing step mid-move continues or reverses from the
        // current position.
        if (body != null && stepCounter < step) {
            stepCounter++;
            x += speed;
        } else if (body != null && stepCounter > step) {
            stepCounter--;
            x -= speed;
        }

        // The label gains 17 alpha per frame once the character stands still and speaks, reaching
        // 255 in 15 frames, and loses 17 per frame while moving or silent.
        if (stepCounter == step && paint.getAlpha() < 255 && speak)
            paint.setAlpha(paint.getAlpha() + 17);
        else if (((stepCounter != step && paint.getAlpha() > 0)) || (!speak &&
                paint.getAlpha() > 0))
            paint.setAlpha(paint.getAlpha() - 17);
    }

    public boolean exit() {
        // -200 and 920 are the two start positions, so this is true only after a character sent to
        // step 0 has walked all the way back.
        return (step == 0 && x == -200) || (step == 0 && x == 920);
    }

    public void draw(Canvas canvas) {
        // Body and face are drawn with their left edge at x - 205, so x is the horizontal centre;
        // faces 0 to 5 use the first sheet's offsets and 6 to 11 the second's.
        if (face < faces.length / 2) {
            if (body[0] != null)
                canvas.drawBitmap(body[0], x - width / 2, y, null);
            if (faces[face] != null)
                canvas.drawBitmap(faces[face], x - width / 2 + faceX[0],
                        y + faceY[0], null);
        } else {
            if (body[1] != null)
                canvas.drawBitmap(body[1], x - width / 2, y, null);
            if (faces[face] != null)
                canvas.drawBitmap(faces[face], x - width / 2 + faceX[1],
                        y + faceY[1], null);
        }
        // The name is centred on x at baseline 930 and uses the fading label paint.
        canvas.drawText(name, x, 930, paint);
    }

}
