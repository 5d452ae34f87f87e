/*
 * Slides a layered game menu in from below the screen and keeps it in step with flags held in
 * Temp. update() first runs an entry animation. After that it passes Temp's option and two tab
 * flags to menuCtrl(), which builds the matching sub-panel only when it is first needed, and it
 * moves three background layers toward their open or closed positions each frame. The layer
 * positions are passed to the panels and to the Hp, Rank, Names and Level widgets, so they all
 * move with the menu. draw() paints back to front, and touch() offers events to the panels in a
 * fixed priority.
 */
package privinor.hauntedbymonstergirls.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import privinor.hauntedbymonstergirls.MainActivity;
import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.info.Info;

public class Menu {
    private MainActivity activity;
    private Context context;
    /**
     * Last option adopted from Temp once bg[1] is fully raised; menuCtrl() picks which panel to
     * build from it.
     */
    private String option = "";
    private Temp temp;
    private ChDb chDb;
    private Music music;
    private Sound sound;
    /**
     * bg[0] is the main layer and bg[1] the lower layer drawn over the panels; bg[2] is decoded
     * only while tab 1 is open and released after it slides off.
     */
    private Bitmap res, bg[] = new Bitmap[3];
    /**
     * Per-frame step in pixels and top edge for each layer; every layer starts past 1280, e.g.
     * y[0] = 32 + 1280 = 1312, so the menu enters from below.
     */
    private int spd[] = {32, 34, 43}, y[] = {spd[0] + 1280, spd[0] + 1280 + 20, spd[2] + 1280};
    /**
     * menuTab[0] raises bg[1] and menuTab[1] brings in the top layer; playOnce turns true once the
     * entry slide ends.
     */
    private boolean playOnce, menuTab[] = {true, false};
    private Info info;
    private Skills skills;
    private Rank rank;
    private Options options;
    private Reward reward;
    private Names names;
    private Heal heal;
    private Hp hp;
    private Level level;
    private Exit exit;

    public Menu(MainActivity activity, Context context, Temp temp, ChDb chDb, Music music, Sound sound,
                Bitmap res) {
        this.activity = activity;  this.context = context;
        this.temp = temp; this.chDb = chDb;
        this.music = music; this.sound = sound;
        this.res = res;
        // Skills is built from the btn sheet here but from res when menuCtrl() builds it later.
        Bitmap btn = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn); // skills
        if (temp.db("chapter") > 0) {
            skills = new Skills(context, temp, chDb, sound, btn);
        }
        hp = new Hp(temp, chDb);
        rank = new Rank(context, temp, chDb, sound);
        names = new Names(temp, chDb);
        level = new Level(temp, chDb, sound);

        bg[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu);
        bg[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu2);
    }

    /**
     * Records a tab state and builds what it now needs. With tab 0 open it builds Skills if it is
     * missing and chapter is past 0. With tab 0 closed it builds the panel for the current option,
     * where "" gives Options. Existing objects are kept, so repeated calls only store the flag.
     * Opening tab 1 decodes the menu3 layer for update() to slide in.
     */
    public void menuCtrl(int menu, boolean tab) {
        menuTab[menu] = tab;
        if (menuTab[0] && skills == null && temp.db("chapter") > 0) {
            skills = new Skills(context, temp, chDb, sound, res);
        } else if (!menuTab[0]) {
            if (option == "" && options == null) {
                options = new Options(context, temp, music, sound, res);
            } else if (option == "reward" && reward == null) {
                reward = new Reward(activity, temp, chDb, sound, res);
            } else if (option == "heal" && heal == null) {
                heal = new Heal(activity, temp, sound, res, chDb);
            } else if (option == "exit" && exit == null) {
                exit = new Exit(activity, context, temp, sound, res, chDb);
            } else if (option == "info" && info == null) {
                info = new Info(activity, context, temp, sound, res, chDb);
            }
        }
        if (menuTab[1]) {
            bg[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu3);
        }
    }

    /**
     * Entry slide: y[0] drops 32 per frame from 1312 and reaches exactly 640 after 21 frames; the
     * next frame sets playOnce, with y[1] kept 20 below y[0].
     */
    public void update() {
        if (!playOnce) {
            if (y[0] > 640) {
                y[0] -= spd[0];
                y[1] = y[0] + 20;
            } else {
                playOnce = true;
            }
        } else {
            // for chg //
            if (temp.getOption() != option) {
                // A new option first raises bg[1]; the reset step below adopts it and clears the
                // old panel only once bg[1] reaches y[0] + 20.
                menuCtrl(0, true);
            } else {
                // Otherwise Temp's tab flags are mirrored, calling menuCtrl() only when one
                // differs.
                if (temp.getMenu(0) != menuTab[0]) {
                    menuCtrl(0, temp.getMenu(0));
                }
                if (temp.getMenu(1) != menuTab[1]) {
                    menuCtrl(1, temp.getMenu(1));
                }
            }
            // menu control //
            if (temp.getLoaded()) {
                // With y[0] at 640, bg[1] moves 34 per frame between 660 and 830: 660 + 5 × 34 =
                // 830, so it lands exactly on both ends, which the equality checks below and
                // fixed(0) need.
                if (menuTab[0] && y[1] > y[0] + 20) {
                    y[1] -= spd[1];
                } else if (!menuTab[0] && y[1] < y[0] + 190) {
                    y[1] += spd[1];
                }
                if (bg[2] != null) {
                    // The top layer moves 43 per frame, from 1323 to 850 in 11 steps. When
                    // closing, 850 + 10 × 43 = 1280 still passes the <= test, so one more step
                    // reaches 1323 and the bitmap is released.
                    if (menuTab[1] && y[2] > 850) {
                        y[2] -= spd[2];
                    } else if (!menuTab[1] && y[2] <= 1280) {
                        y[2] += spd[2];
                        if (y[2] > 1280) {
                            bg[2] = null;
                        }
                    }
                }
                // menu reset //
                if (y[1] == y[0] + 20) {
                    option = temp.getOption();
                    if (options != null) {
                        options = null;
                    } else if (reward != null) {
                        reward = null;
                    } else if (heal != null) {
                        heal = null;
                    } else if (exit != null) {
                        exit = null;
                    } else if (info != null) {
                        info = null;
                    }
                }
                // Skills is dropped when bg[1] is fully lowered before chapter 2 or outside
                // battle, or when the top layer sits at y[0] + 210 (850) outside battle.
                if (y[1] == y[0] + 190 && skills != null && temp.db("chapter") < 2
                        || y[1] == y[0] + 190 && skills != null && !temp.getBattle()
                        || y[2] == y[0] + 210 && skills != null && !temp.getBattle()) {
                    skills = null;
                }
            }
        }
        // At most one panel is active; it rides 40 below the main layer's top, i.e. at 680 once
        // settled.
        if (options != null) {
            options.update(y[0] + 40);
        } else if (reward != null) {
            reward.update(y[0] + 40);
        } else if (heal != null) {
            heal.update(y[0] + 40);
        } else if (exit != null) {
            exit.update(y[0] + 40);
        } else if (info != null) {
            info.update(y[0] + 40);
        }
        // Skills is not advanced while the option is "info".
        if (skills != null && temp.getOption() != "info") {
            skills.update(y[0] + 220);
        }
        // Hp follows bg[1]; the other widgets follow the main layer.
        hp.update(y[1] + 110);
        rank.update(y[0] + 400);
        names.update(y[0] + 420);
        level.update(y[0] + 470);
    }

    /**
     * Back to front: main layer, active panel, skills, then bg[1] covering them, the status
     * widgets, and the top layer over everything.
     */
    public void draw(Canvas canvas) {
        if (bg[0] != null) {
            canvas.drawBitmap(bg[0], 0, y[0], null);
        }
        if (options != null) {
            options.draw(canvas);
        } else if (reward != null) {
            reward.draw(canvas);
        } else if (heal != null) {
            heal.draw(canvas);
        } else if (exit != null) {
            exit.draw(canvas);
        } else if (info != null) {
            info.draw(canvas);
        }
        if (skills != null) {
            skills.draw(canvas);
        }
        if (bg[1] != null) {
            canvas.drawBitmap(bg[1], 0, y[1], null);
        }
        hp.draw(canvas);
        rank.draw(canvas);
        names.draw(canvas);
        level.draw(canvas);
        if (bg[2] != null) {
            canvas.drawBitmap(bg[2], 0, y[2], null);
        }
    }

    /**
     * Offers the event to Rank (only while tab 1 is closed), then to Options, Reward, Heal, Exit,
     * Skills and Info, and stops at the first that handles it. can is cleared at i == 6 only after
     * Info's check fails, so false means nothing handled the event.
     */
    public boolean touch(MotionEvent e) {
        boolean can = true;
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                if (rank != null && !temp.getMenu(1) && rank.touchMany(e)) {
                    break;
                }
            } else if (i == 1) {
                if (options != null && options.touch(e)) {
                    break;
                }
            } else if (i == 2) {
                if (reward != null && reward.touch(e)) {
                    break;
                }
            } else if (i == 3) {
                if (heal != null && heal.touch(e)) {
                    break;
                }
            } else if (i == 4) {
                if (exit != null && exit.touch(e)) {
                    break;
                }
            } else if (i == 5) {
                if (skills != null && skills.touch(e)) {
                    break;
                }
            } else if (i == 6) {
                if (info != null && info.touch(e)) {
                    break;
                }
            }
            if (i == 6) {
                can = false;
            }
        }
        return can;
    }

    /**
     * id 0 is true when bg[1] rests at 830 (lowered, y[0] at 640) and id 1 when the top layer
     * rests at 850; any other id gives false.
     */
    public boolean fixed(int id) {
        boolean can = false;
        if (id == 0 && y[1] == 830 || id == 1 && y[2] == 850) {
            can = true;
        }
        return can;
    }
}
