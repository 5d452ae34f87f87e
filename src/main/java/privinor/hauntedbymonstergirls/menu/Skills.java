/*
 * Runs the battle skill bar: up to four slots, where slot 0 shows an icon only, slot 1 casts a
 * shield for character 0, and slots 2 and 3 use the two skills of the current party member.
 * Cooldowns, cast time and shield time are held in Temp. request and btnPress read them, and each
 * update call counts them down. btnPress and draw both apply one readiness test: no cast running,
 * zero cooldown, the right character not asleep, and for party member 3 full HP. draw adds an
 * animated highlight frame and a cooldown number per slot, then draws the active shield or skill
 * effect.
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
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;
import privinor.hauntedbymonstergirls.skills.Shield;
import privinor.hauntedbymonstergirls.skills.Skill2;

public class Skills extends BtnMany {
    private Context context;

    private Shield shield;
    private Skill2 skill2;
    private Bitmap[] btn = new Bitmap[4];
    private Bitmap[] icon = new Bitmap[7];
    private Bitmap[] btnSelect = new Bitmap[9];
    private int[] selectCounter = new int[4];
    private Paint paint = new Paint();
    private int[] cdCounter = new int[4];

    private Temp temp;
    private ChDb chDb;

    public Skills(Context context, Temp temp, ChDb chDb, Sound sound, Bitmap res) {
        this.context = context;
        this.temp = temp;
        this.chDb = chDb;
        this.sound = sound;

        // The shield slot starts on its base cooldown from getAtkCd(0, 1), and slot 0 starts at
        // zero.
        temp.setCd(0,0);
        temp.setCd(1,temp.getAtkCd(0,1));

        x[0] = 70;
        // Slot 1 gets a position only past chapter 1 or after page 3, and slots 2 and 3 only with
        // a party member; draw skips any slot whose entry is not above zero.
        if(temp.db("chapter") > 1 || temp.db("page") > 3)
            x[1] = 220;
        if(temp.db("party") > 0) {
            x[2] = 370;
            x[3] = 520;
            temp.setCd(2,temp.getAtkCd(temp.db("party"),0));
            temp.setCd(3,temp.getAtkCd(temp.db("party"),1));
        }

        // btn[0] and btn[1] are plain backgrounds from row 0, and btn[2] and btn[3] are their lit
        // forms from row 1; slot 1 uses the first of each pair and slots 2 and 3 the second.
        for(int i = 0; i < btn.length; i++) {
            if(i < 2)
                btn[i] = Bitmap.createBitmap(res, width * i, 0, width, height);
            else
                btn[i] = Bitmap.createBitmap(res, width * (i - 2), height, width, height);
        }

        Bitmap btnSheet = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_select);
        // The select sheet is a 3 by 3 grid read row by row into btnSelect[0..8], giving the nine
        // animation frames that draw cycles through.
        for(int i = 0; i < 3; i++) {
            btnSelect[(i*3)+0] = Bitmap.createBitmap(btnSheet, 0, height * i, width, height);
            btnSelect[(i*3)+1] = Bitmap.createBitmap(btnSheet, width, height * i, width, height);
            btnSelect[(i*3)+2] = Bitmap.createBitmap(btnSheet, width * 2, height * i, width, height);
        }

        // Icons are 20 smaller than a button in each direction so they sit inset by 10 on every
        // side; icon[4], icon[5] and icon[6] are the lit icons for slots 1, 2 and 3.
        Bitmap[] iconSheetRes = new Bitmap[2];
        iconSheetRes[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_equip);
        icon[0] = Bitmap.createBitmap(iconSheetRes[0], 0, 0, width - 20, height - 20);
        icon[1] = Bitmap.createBitmap(iconSheetRes[0], 0, height - 20, width - 20, height - 20);
        icon[4] = Bitmap.createBitmap(iconSheetRes[0], 0, (height - 20) * 2, width - 20, height - 20);
        if(temp.db("party") > 0) {
            iconSheetRes[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_skill);
            // The party member's icons come from column party - 1 of the skill sheet, one row each
            // for icon 2, 3, 5 and 6.
            icon[2] = Bitmap.createBitmap(iconSheetRes[1], (width - 20) * (temp.db("party") - 1), 0, width - 20, height - 20);
            icon[3] = Bitmap.createBitmap(iconSheetRes[1], (width - 20) * (temp.db("party") - 1), height - 20, width - 20, height - 20);
            icon[5] = Bitmap.createBitmap(iconSheetRes[1], (width - 20) * (temp.db("party") - 1), (height - 20) * 2, width - 20, height - 20);
            icon[6] = Bitmap.createBitmap(iconSheetRes[1], (width - 20) * (temp.db("party") - 1), (height - 20) * 3, width - 20, height - 20);
        }

        paint.setTextSize(50);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void request(int index) {
        // Skills fire only in battle with no cast running; if the shield test fails, control falls
        // through to the party branches, which then need index 2 or 3.
        if(temp.getCasting() == 0 && temp.getBattle()) {
            if(index == 1&& temp.getCd(1) == 0 && chDb.db("slp",0) == 0) {
                shield = new Shield(context,temp);
                // The shield lasts 40 updates and blocks other casts for 40 updates; its cooldown
                // is set only when it ends, in update.
                temp.setShieldDuration(40);
                temp.setCasting(40);
            } else if(temp.db("party") == 1 && chDb.db("slp",1) == 0) {
                if(index == 2 && temp.getCd(2) == 0) {
                    // skillUsed is party * 2 for the first skill and party * 2 + 1 for the second,
                    // so party 3 gives 6 and 7.
                    temp.setSkillUsed(temp.db("party") * 2);
                    chDb.update("burn",1,60);
                } else if(index == 3 && temp.getCd(3) == 0) {
                    skill2 = new Skill2(context,temp);
                    temp.setSkillUsed((temp.db("party") * 2) + 1);
                    temp.setCasting(40);
                }
            } else if(temp.db("party") == 2 && chDb.db("slp",2) == 0) {
                if(index == 2 && temp.getCd(2) == 0) {
                    temp.setSkillUsed(temp.db("party") * 2);
                } else if(index == 3 && temp.getCd(3) == 0) {
                    skill2 = new Skill2(context,temp);
                    temp.setSkillUsed((temp.db("party") * 2) + 1);
                    temp.setCasting(40);
                }
            } else if(temp.db("party") == 3 && chDb.db("slp",3) == 0) {
                if(index == 2 && temp.getCd(2) == 0) {
                    temp.setSkillUsed(temp.db("party") * 2);
                } else if(index == 3 && temp.getCd(3) == 0 && chDb.db("hp",3) == chDb.db("maxHp",3)) {
                    skill2 = new Skill2(context,temp);
                    temp.setSkillUsed((temp.db("party") * 2) + 1);
                    chDb.save("hp",3,1);
                    temp.setCasting(40);
                }
            } else if(temp.db("party") == 4 && chDb.db("slp",4) == 0) {
                if(index == 2 && temp.getCd(2) == 0) {
                    temp.setSkillUsed(temp.db("party") * 2);
                } else if(index == 3 && temp.getCd(3) == 0) {
                    skill2 = new Skill2(context,temp);
                    // Party member 4's second skill copies that member's luk into character 0's
                    // luk2.
                    chDb.update("luk2",0,chDb.db("luk",4));
                    temp.setSkillUsed((temp.db("party") * 2) + 1);
                    temp.setCasting(40);
                }
            }
        }
    }

    @Override
    public void btnPress(int index) {
        // This test matches the readiness test in draw, so only a slot shown as ready moves down
        // by 5 and lights up.
        if(temp.getCasting() == 0 && temp.getCd(index) == 0 &&
                (index != 3 || temp.db("party") != 3 || chDb.db("hp",3) == chDb.db("maxHp",3)) &&
                ((index < 2 && chDb.db("slp",0) == 0) ||
                        (index > 1 && chDb.db("slp",temp.db("party")) == 0))) {
            press[index] = true;
            y[index] += 5;
            alpha[index] = 255;
        }
    }

    public void update(int scrollY) {
        // Party member 2's second skill fires by itself when character 0 is alive with HP below a
        // quarter of max: with maxHp 100 the limit is 100 / 4 = 25, so HP from 1 to 24 triggers
        // it.
        if(chDb.db("hp",0) < chDb.db("maxHp",0) / 4 && chDb.db("hp",0) > 0 &&
                temp.db("party") == 2  && temp.getCasting() == 0 && temp.getBattle()) {
            temp.setAtked(true);
            skill2 = new Skill2(context,temp);
            temp.setSkillUsed((temp.db("party") * 2) + 1);
            temp.setCasting(40);
        }

        // A cast runs 40 updates; when it reaches zero the skill effect is dropped, and the auto
        // trigger above is already reduced to 39 in the same call.
        if(temp.getCasting() > 0){
            temp.setCasting(temp.getCasting() - 1);
            if(temp.getCasting() == 0)
                skill2 = null;
        }

        // Each slot's cooldown drops by one every 20 updates, so a cooldown of 3 clears after 60;
        // a value of 99 or more never drops here.
        for(int i = 0; i < 4; i++) {
            if(temp.getCd(i) > 0) {
                cdCounter[i] += 1;
                if(cdCounter[i] >= 20 && temp.getCd(i) < 99) {
                    cdCounter[i] = 0;
                    temp.setCd(i,temp.getCd(i) - 1);
                }
            }
        }

        if(temp.getShieldDuration() > 0) {
            temp.setShieldDuration(temp.getShieldDuration() - 1);
            if(temp.getShieldDuration() == 0) {
                shield = null;
                // The shield cooldown starts only once the shield has ended.
                temp.setCd(1,temp.getAtkCd(0,1));
            }
        }

        // Above a scroll of 860 every slot is locked; otherwise slot 0 is always locked and other
        // slots stay locked while cooling down.
        if(scrollY > 860) {
            Arrays.fill(locked, true);
        } else {
            Arrays.fill(locked, false);
            locked[0] = true;
            for(int i = 1; i < 4; i++) {
                if(temp.getCd(i) > 0)
                    locked[i] = true;
            }
        }

        if(!press[0] && !press[1] && !press[2] && !press[3])
            Arrays.fill(y,scrollY);

        unlight();
    }

    public void draw(Canvas canvas) {
        for(int i = 0; i < 4; i++) {
            if(x[i] > 0) {
                if(btn[0] != null && i == 1)
                    canvas.drawBitmap(btn[0], x[i], y[i], null);
                else if(btn[1] != null && temp.db("party") > 0 && i > 1)
                    canvas.drawBitmap(btn[1], x[i], y[i], null);
                if(icon[i] != null)
                    canvas.drawBitmap(icon[i], x[i] + 10, y[i] + 10, null);
                if(alpha[i] > 0) {
                    light.setAlpha(alpha[i]);
                    if(btn[2] != null && icon[4] != null && i == 1) {
                        canvas.drawBitmap(btn[2], x[i], y[i], light);
                        canvas.drawBitmap(icon[4], x[i] + 10, y[i] + 10, null);
                    } else if(btn[3] != null && icon[5] != null && temp.db("party") > 0 && i == 2) {
                        canvas.drawBitmap(btn[3], x[i], y[i], light);
                        canvas.drawBitmap(icon[5], x[i] + 10, y[i] + 10, null);
                    } else if(btn[3] != null && icon[6] != null && temp.db("party") > 0 && i == 3) {
                        canvas.drawBitmap(btn[3], x[i], y[i], light);
                        canvas.drawBitmap(icon[6], x[i] + 10, y[i] + 10, null);
                    }
                }
                if(temp.getBattle()) {
                    if(temp.getCd(i) == 0 && temp.getCasting() == 0 &&
                            (i != 3 || temp.db("party") != 3 || chDb.db("hp",3) == chDb.db("maxHp",3)) &&
                            ((i < 2 && chDb.db("slp",0) == 0) ||
                                    (i > 1 && chDb.db("slp",temp.db("party")) == 0))) {
                        // selectCounter steps 0 to 8 and wraps to 0, so a ready slot loops the
                        // nine highlight frames, one per draw.
                        canvas.drawBitmap(btnSelect[selectCounter[i]], x[i], y[i], null);
                        if (selectCounter[i] < 8)
                            selectCounter[i] += 1;
                        else
                            selectCounter[i] = 0;
                    }
                    if (temp.getCd(i) > 0) {
                        // The count is drawn in black 5 right and 5 lower, then in white, giving a
                        // drop shadow.
                        paint.setColor(Color.argb(255, 0, 0, 0));
                        canvas.drawText("" + temp.getCd(i), x[i] + (width / 2) + 5, y[i] + (height / 2) + 25, paint);
                        paint.setColor(Color.argb(255, 255, 255, 255));
                        canvas.drawText("" + temp.getCd(i), x[i] + (width / 2), y[i] + (height / 2) + 20, paint);
                    }
                }
            }
        }
        // Only one effect is drawn per frame, and an active shield takes priority over skill2.
        if(shield != null)
            shield.draw(canvas);
        else if(skill2 != null)
            skill2.draw(canvas);
    }
}
