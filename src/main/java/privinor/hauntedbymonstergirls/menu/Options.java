/*
 * A four-button strip built on BtnMany: music toggle, sound toggle, an hourly reward button and an
 * exit button. Menu passes a y each frame. update() locks every button while the strip is still
 * below its resting 680, and also locks the reward in chapters 0 and 1. draw() chooses on or off
 * frames, the reward countdown and lock icons. request() either flips audio state or asks Temp for
 * another option panel.
 */
package privinor.hauntedbymonstergirls.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class Options extends BtnMany {
    private Temp temp;
    private Music music;
    private Bitmap btn[] = new Bitmap[4], icon[] = new Bitmap[4], lock;
    private Paint paint = new Paint();

    public Options(Context context, Temp temp, Music music, Sound sound, Bitmap res) {
        this.temp = temp; this.music = music; this.sound = sound;
        // Button columns sit 150 pixels apart.
        x[0] = 70; x[1] = 220; x[2] = 370; x[3] = 520;
        // res is a 2×2 grid of button-sized frames: row 0 holds faces and row 1 highlights. Column
        // 0 is the look used when draw()'s v is 0 (on or available); column 1 is used when v is 1.
        for (int i = 0; i < btn.length; i++) {
            if (i < 2) {
                btn[i] = Bitmap.createBitmap(res, width * i, 0, width, height);
            } else {
                btn[i] = Bitmap.createBitmap(res, width * (i - 2), height, width, height);
            }
        }
        Bitmap btn_options = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_options);
        // Icons are 20 pixels smaller than a button, cut from a 2×2 sheet and drawn inset by 10.
        icon[0] = Bitmap.createBitmap(btn_options, 0, 0, width - 20, height - 20);
        icon[1] = Bitmap.createBitmap(btn_options, width - 20, 0, width - 20, height - 20);
        icon[2] = Bitmap.createBitmap(btn_options, 0, height - 20, width - 20, height - 20);
        icon[3] = Bitmap.createBitmap(btn_options, width - 20, height - 20, width - 20, height - 20);
        lock =  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_lock);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.argb(255, 255, 255, 255));
    }

    @Override
    public void request(int btn_id) {
        if (btn_id == 0) {
            music.setOnOff();
        } else if (btn_id == 1) {
            sound.setOnOff();
        } else if (btn_id == 2) {
            if (!locked[2]) {
                // The reward opens only after 3,599,999 ms have passed since the stored cooldown
                // time; earlier taps do nothing.
                if (System.currentTimeMillis() >= temp.getRewardCD() + 3599999) {
                    temp.setOption("reward");
                }
            }
        } else if (btn_id == 3) {
            temp.setOption("exit");
        }
    }

    public void update(int y) {
        // While the strip is still sliding in (y above 680), every button is locked.
        if (y > 680) {
            Arrays.fill(locked, true);
        } else {
            Arrays.fill(locked, false);
        }
        if(temp.db("chapter") == 0 || temp.db("chapter") == 1) {
            locked[2] = true; // cant set reward
        }
        // Positions are frozen while any button is pressed.
        if (!press[0] && !press[1] && !press[2] && !press[3]) {
            Arrays.fill(this.y, y);
        }
        unlight();
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < icon.length; i++) {
            int v = 1;
            if ((i == 0) && (music.getOnOff())) {
                v = 0;
            } else if ((i == 1) && (sound.getOnOff())) {
                v = 0;
            } else if ((i == 2) && (!locked[2])) {
                if (System.currentTimeMillis() >= temp.getRewardCD() + 3599999) { // 59min 59sec 999ms
                    v = 0;
                }
            }
            if (btn[0 + v] != null) {
                canvas.drawBitmap(btn[0 + v], x[i], y[i], null);
            }
            if ((btn[2 + v] != null) && (alpha[i] > 0)) {
                light.setAlpha(alpha[i]);
                canvas.drawBitmap(btn[2 + v], x[i], y[i], light);
            }
            canvas.drawBitmap(icon[i], x[i] + 10, y[i] + 10, null);

            if (i == 2) {
                if (!locked[2]) { // reward timer
                    if (System.currentTimeMillis() < temp.getRewardCD() + 3599999) { // ms
                        // Minutes left are rounded up: with 90,000 ms remaining, 90000 / 60000 =
                        // 1, plus 1 gives 2.
                        long min = ((temp.getRewardCD() + 3599999) - System.currentTimeMillis()) / 60000; // ms per minute
                        min += 1;
                        // A count above 60 means the stored time lies more than one cooldown
                        // ahead, so the cooldown is set again through Temp and 60 is shown.
                        if (min > 60) {
                            temp.setRewardCD();
                            min = 60;
                        }
                        canvas.drawText("" + min, x[2] + (width / 2), y[2] + 15 + (height / 2), paint);
                        // stop blinking
                        blink[i] = false;
                    } else {
                        canvas.drawText("!", x[2] + (width / 2), y[2] + 15 + (height / 2), paint);
                        // start blinking
                        blink[i] = true;
                    }
                }
            }
            // Locked buttons get the lock icon drawn over them.
            if (locked[i]) {
                if (lock != null) {
                    canvas.drawBitmap(lock, x[i] + 40, y[i] + 35, null);
                }
            }
        }
    }
}
