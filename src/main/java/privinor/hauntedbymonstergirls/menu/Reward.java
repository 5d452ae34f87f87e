/*
 * Shows two buttons, one granting an hourly reward and one asking the activity for a video ad, and
 * draws them. Each button is built from three slices of the sheet, stretched by repeating the
 * middle slice, with a second row of slices drawn over it while it is lit. update locks or unlocks
 * both buttons by scroll offset and moves them with the scroll while none is pressed. A press on
 * index 0 changes potion, gold and XP values in Temp and ChDb, then resets the reward cooldown and
 * clears the option.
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

public class Reward extends BtnMany {
    private Bitmap[] btn = new Bitmap[6];

    private int btnLength = 2;

    private Paint paint = new Paint();

    private MainActivity activity;

    private Temp temp;
    private ChDb chDb;

    public Reward(MainActivity activity, Temp temp, ChDb chDb, Sound sound, Bitmap res) {
        this.activity = activity;
        this.temp = temp;
        this.chDb = chDb;
        this.sound = sound;

        x[0] = 70;
        x[1] = 370;

        width = 280;

        // Row 0 of the sheet gives the plain slices btn[0..2] and row 1 the lit slices btn[3..5];
        // each row is a 40 wide left cap, a 50 wide middle and a 40 wide right cap.
        for(int i = 0; i < 2; i++) {
            btn[i * 3 + 0] = Bitmap.createBitmap(res, 0, height * i, 40, height);
            btn[i * 3 + 1] = Bitmap.createBitmap(res, 40, height * i, 50, height);
            btn[i * 3 + 2] = Bitmap.createBitmap(res, 90, height * i, 40, height);
        }

        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.argb(255, 255, 255, 255));
    }

    @Override
    public void request(int index) {
        // The hourly reward scales with level: with lvl 5 and expGain 3, XP rises by 5 * 3 * 2 =
        // 30, and gold rises by lvl * goldGain * 2 the same way.
        if(index == 0) {
            sound.receive();
            // The potion count only rises while below 99, so it caps at 99.
            if(temp.db("potion") < 99)
                temp.save("potion",temp.db("potion") + 1);
            chDb.save("xp",0,chDb.db("xp",0) + chDb.db("lvl",0) * chDb.db("expGain",0) * 2);
            temp.save("gold",temp.db("gold") + chDb.db("lvl",0) * chDb.db("goldGain",0) * 2);
            // A party member, if one is set, gets XP by the same formula from its own level and
            // expGain.
            if(temp.db("party") > 0)
                chDb.save("xp",temp.db("party"),chDb.db("xp",temp.db("party"))
                        + chDb.db("lvl",temp.db("party")) * chDb.db("expGain",temp.db("party")) * 2);
            // The cooldown and the cleared option are set only after all rewards are granted.
            temp.setRewardCD();
            temp.setOption("");
        }else if(index == 1) {
            activity.videoAd();
        }
    }

    public void update(int scrollY) {
        // Above a scroll of 680 both buttons are locked.
        if(scrollY > 680){
            Arrays.fill(locked, true);
        }else{
            Arrays.fill(locked, false);
        }

        // press is read at four indexes although only two buttons are drawn, so that array must
        // hold at least four entries.
        if(!press[0] && !press[1] && !press[2] && !press[3])
            Arrays.fill(y,scrollY);

        unlight();
    }

    public void draw(Canvas canvas) {
        // The left cap covers offsets 0 to 40, four middle slices cover 40 to 240, and the right
        // cap covers 240 to 280, matching width.
        for(int i = 0; i < btnLength; i++) {
            if(btn[0] != null)
                canvas.drawBitmap(btn[0], x[i], y[i], null);
            if(btn[1] != null) {
                canvas.drawBitmap(btn[1], x[i] + 40, y[i], null);
                canvas.drawBitmap(btn[1], x[i] + 90, y[i], null);
                canvas.drawBitmap(btn[1], x[i] + 140, y[i], null);
                canvas.drawBitmap(btn[1], x[i] + 190, y[i], null);
            }
            if(btn[2] != null)
                canvas.drawBitmap(btn[2], x[i] + 240, y[i], null);

            if(alpha[i] > 0) {
                light.setAlpha(alpha[i]);
                if(btn[3] != null)
                    canvas.drawBitmap(btn[3], x[i], y[i], light);
                if(btn[4] != null) {
                    canvas.drawBitmap(btn[4], x[i] + 40, y[i], light);
                    canvas.drawBitmap(btn[4], x[i] + 90, y[i], light);
                    canvas.drawBitmap(btn[4], x[i] + 140, y[i], light);
                    canvas.drawBitmap(btn[4], x[i] + 190, y[i], light);
                }
                if(btn[5] != null)
                    canvas.drawBitmap(btn[5], x[i] + 240, y[i], light);
            }
        }

        // Each label has two lines centred at width / 2 = 140, set 5 above and 35 below the
        // vertical middle of the button.
        canvas.drawText("Claim Hourly", x[0] + width / 2, y[0] - 5 + height / 2, paint);
        canvas.drawText("Reward", x[0] + width / 2, y[0] + 35 + height / 2, paint);

        canvas.drawText("Watch Video", x[1] + width / 2, y[1] - 5 + height / 2, paint);
        canvas.drawText("for Reward X3", x[1] + width / 2, y[1] + 35 + height / 2, paint);
    }
}
