/*
 * Runs the game screen as a SurfaceView whose constructor builds the shared Temp store, character
 * data, sound, music and the overlays that last the whole session (gold, potion, intro, menu). A
 * MainThread is created with this panel on surfaceCreated, and update and draw are the per-frame
 * entry points. Each update reads temp.getAreaMap() and creates the one scene object for that
 * area. Once the new scene reports its bitmaps loaded, it releases the other scenes as they fade
 * to alpha 0, then advances every live layer. Touches go to the layers in priority order, and
 * MainActivity uses the remaining public methods for the back key and ad rewards.
 */
package privinor.hauntedbymonstergirls;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import privinor.hauntedbymonstergirls.battle.Battle;
import privinor.hauntedbymonstergirls.constant.Gold;
import privinor.hauntedbymonstergirls.constant.Intro;
import privinor.hauntedbymonstergirls.constant.Map;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Potion;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.mansion.EventBg;
import privinor.hauntedbymonstergirls.mansion.Mansion;
import privinor.hauntedbymonstergirls.mansion.Room;
import privinor.hauntedbymonstergirls.menu.Menu;
import privinor.hauntedbymonstergirls.story.Story;
import privinor.hauntedbymonstergirls.town.Store;
import privinor.hauntedbymonstergirls.town.Town;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder ourHolder;
    /**
     * Design canvas size that every layer draws in; draw scales it to the real view, so a
     * 1080x1920 view gives a factor of 1.5 on both axes.
     */
    public static final int WIDTH = 720, HEIGHT = 1280;
    /**
     * Built anew on each surfaceCreated, then stopped and joined in surfaceDestroyed.
     */
    private MainThread thread;
    public Context context;
    /**
     * Scene layers stay null until update builds the one for the current area map. They go back to
     * null once faded to alpha 0, or at once for battle when a non-battle area has loaded.
     */
    private Map map;
    private Battle battle;
    private Mansion mansion;
    private Town town;
    private Sound sound;
    private Music music;
    private Gold gold;
    private Potion potion;
    private Intro intro;
    private Menu menu;
    private Story story;
    private ChDb chDb;
    private Temp temp;
    private Room room;
    private Store store;
    private EventBg eventBg;
    /**
     * Checked first in update so that the lock screen stops the music and freezes the game for
     * that tick.
     */
    private KeyguardManager keyguardManager;

    /**
     * Decoded once and handed to the menu and to every scene constructor.
     */
    private Bitmap btn;
    /**
     * Used by draw for the red flash; the constructor sets its text size and alignment.
     */
    private Paint paint = new Paint();
    private MainActivity activity;

    /**
     * The Temp store is created first because every other component takes it; scenes are left for
     * update to build per area.
     */
    public GamePanel(Context context, MainActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        getHolder().addCallback(this);
        setFocusable(true);
        ourHolder = getHolder();
        btn = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);
        temp = new Temp(context);
        // A negative saved chapter is flipped positive at start-up, e.g. -2 becomes 2, matching
        // the negation that update applies around the area-12 fight.
        if (temp.db("chapter") < 0) temp.save("chapter", temp.db("chapter") * -1);
        sound = new Sound(context);
        music = new Music(context);
        chDb = new ChDb(context, temp, sound);
        gold = new Gold(context, temp);
        potion = new Potion(context, temp);
        intro = new Intro(context, temp);
        menu = new Menu(activity, context, temp, chDb, music, sound, btn);
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Stops the render thread and waits for it before the surface is released, so no frame is
     * drawn on a gone surface; an interrupt during the join is only logged.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        while (retry) {
            try {
                thread.setRunning(false);
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            retry = false;
        }
    }

    /**
     * A fresh thread is made on each creation because a finished Thread cannot be started again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = new MainThread(getHolder(), this);
        thread.setRunning(true);
        thread.start();
    }

    /**
     * Offers the touch to the layers in a fixed priority: menu, story, battle, map, then the exit
     * buttons of mansion, room, town and store. The first one returning true consumes it, so later
     * layers never see it; null layers are skipped, and false means nobody handled it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                if (menu != null) {
                    if (menu.touch(event)) return true;
                }
            } else if (i == 1) {
                if (story != null) {
                    if (story.touchStory(event)) return true;
                }
            } else if (i == 2) {
                if (battle != null && temp.getOption() != "info") {
                    if (battle.touch(event)) {
                        // A battle touch on chapter 1 page 2 moves the tutorial to page 3 and sets
                        // menu flag 1, the same step used whenever a story page advances.
                        if (temp.db("chapter") == 1 && temp.db("page") == 2) {
                            temp.update("page", 3);
                            temp.setMenu(1, true);
                        }
                        return true;
                    }
                }
            } else if (i == 3) {
                if (map != null) {
                    if (map.touchBtn(event)) return true;
                }
            } else if (i == 4) {
                if (mansion != null) {
                    if (mansion.touchExit(event)) return true;
                }
            } else if (i == 5) {
                if (room != null) {
                    if (room.touchExit(event)) return true;
                }
            } else if (i == 6) {
                if (town != null) {
                    if (town.touchExit(event)) return true;
                }
            } else if (i == 7) {
                if (store != null) {
                    if (store.touchExit(event)) return true;
                }
            }
        }
        return false;
    }

    ////////////////////////////////////////////  Update  /////////////////////////////////////////////

    public void update() {
        // Only the music stops while the lock screen restricts input; no game state changes in
        // that tick.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            music.stopBgm();
        } else {
                if (music.getBgm() == "") music.setBgm("");
            // The intro is dropped once its alpha reaches 0. While it runs and has scrolled to y
            // -640 or above on area 20, the map is built behind it with 255 as last argument
            // instead of the 0 used at area 20 below.
            if (intro != null) {
                if (intro.getAlpha() <= 0) {
                    intro = null;
                } else {
                    intro.update();
                    if (intro.getY() <= (-640)) {
                        if (map == null)
                            if (temp.getAreaMap() == 20) map = new Map(context, temp, chDb, music, sound, btn, 255);
                    }
                    if (!temp.getLoaded()) map.checkBitmap();
                }
            }

            // From chapter 1 on, HP regenerates normally outside battle. Otherwise (in battle, or
            // chapter 0 or below) the partner in slot temp.db("party") gets its own per-tick
            // effect.
            if (battle == null && temp.db("chapter") > 0) {
                chDb.regen(); // HP regen outside battle
            } else if (temp.getOption() != "info") {
                if (temp.db("party") == 1 && chDb.db("hp", 1) > 0) {
                    // Partner 1 gains 3% of max HP per tick in areas 0, 5, 7 and 9 and loses 3% in
                    // areas 2, 4, 6 and 8. With max HP 200 that is 6 either way; integer division
                    // makes it 0 below 34 max HP.
                    if (temp.getAreaMap() == 0 || temp.getAreaMap() == 5 || temp.getAreaMap() == 7 || temp.getAreaMap() == 9)
                        chDb.spRegen(1, chDb.db("maxHp", 1) * 3 / 100, false); // regen
                    if (temp.getAreaMap() == 2 || temp.getAreaMap() == 4 || temp.getAreaMap() == 6 || temp.getAreaMap() == 8)
                        chDb.spRegen(1, chDb.db("maxHp", 1) * 3 / -100, false); // removeHp
                } else if (temp.db("party") == 3 && chDb.db("hp", 3) > 0) {
                    // Partner 3 drains the hero while below its own max HP, taking maxHp(0)/50
                    // from character 0 and adding the same amount to itself. A hero max HP of 500
                    // moves 10 HP per tick.
                    if (chDb.db("hp", 3) < chDb.db("maxHp", 3)) {
                        chDb.spRegen(0, chDb.db("maxHp", 0) / -50, true);
                        chDb.spRegen(3, chDb.db("maxHp", 0) / 50, false);
                    }
                } else if (temp.db("party") == 4 && chDb.db("hp", 4) > 0) {
                    // Partner 4 regains 5% of its own max HP per tick only while its slp value is
                    // above 0, e.g. 20 for max HP 400.
                    if (chDb.db("hp", 4) > 0 && chDb.db("slp", 4) > 0) chDb.spRegen(4, chDb.db("maxHp", 4) / 20, false); //regen
                }
            }

            // Mirrors whether a Battle object exists into temp so other components can read it.
            if (battle != null && !temp.getBattle()) temp.setBattle(true);
            else if (battle == null && temp.getBattle()) temp.setBattle(false);

            // In chapter 0 the hero's HP is pinned to 1 on the map (area 20) and refilled to max
            // in the room (area 10).
            if (temp.getAreaMap() == 20 && (temp.db("chapter") == 0 && chDb.db("hp", 0) != 1))
                chDb.update("hp", 0, 1);
            else if (temp.getAreaMap() == 10 && (temp.db("chapter") == 0 && chDb.db("hp", 0) != chDb.db("maxHp", 0)))
                chDb.update("hp", 0, chDb.db("maxHp", 0));
            chDb.stats();

            // Battle areas are those below 10 other than 1 and 3, plus 12; entering one builds a
            // Battle for that area number.
            if ((temp.getAreaMap() != 1 && temp.getAreaMap() != 3 && temp.getAreaMap() < 10) || temp.getAreaMap() == 12) { // battle areas
                if (battle == null) battle = new Battle(context, temp, chDb, sound, temp.getAreaMap()); // proceed into battle
                else if (chDb.db("hp", 0) <= 0 || (temp.db("party") > 0 && chDb.db("hp", temp.db("party")) <= 0)) { // return to default location after losing

                    if (temp.getAreaMap() == 12) {
                        temp.setAreaMap(11);
                        temp.update("chapter", temp.db("chapter") * -1);
                        temp.setMenu(1, true);
                    } else if (temp.db("chapter") > 0) temp.setAreaMap(10);
                    else temp.setAreaMap(1);
                }

                // Until temp reports loaded, only the battle's checkBitmap runs; afterwards the
                // other scenes are released once faded to alpha 0.
                if (battle != null && !temp.getLoaded()) battle.checkBitmap();
                else {
                    if (mansion != null) if (mansion.getAlpha() == 0) mansion = null;
                    if (town != null) if (town.getAlpha() == 0) town = null;
                    if (map != null) if (map.getAlpha() == 0) map = null;
                    if (room != null) if (room.getAlpha() == 0) room = null;
                    if (store != null) if (store.getAlpha() == 0) store = null;
                    if (eventBg != null) if (eventBg.getAlpha() == 0) eventBg = null;
                }

                if (battle != null) {
                    // No monsters left means the battle is won. The regen timer resets and
                    // tutorial pages advance: chapter 1 page 4 to 5 or page 8 to 9, and chapter 2
                    // page 4 to 5 only in area 2.
                    if (battle.getMonsterSize() == 0) {
                        temp.setRegenMillis();
                        if (temp.db("chapter") == 1 && temp.db("page") == 4) {
                            temp.update("page", 5);
                            temp.setMenu(1, true);
                        } else if (temp.db("chapter") == 1 && temp.db("page") == 8) {
                            temp.update("page", 9);
                            temp.setMenu(1, true);
                        } else if (temp.db("chapter") == 2 && temp.db("page") == 4 && temp.getAreaMap() == 2) {
                            temp.update("page", 5);
                            temp.setMenu(1, true);
                        }
                        // Winning the area-12 fight saves chapter plus one and then stores it
                        // negated, e.g. chapter 2 is saved as 3 and then set to -3. It then resets
                        // the page and sends the player to the store in room state 2; any other
                        // win returns to the map (20).
                        if (temp.getAreaMap() == 12) {
                            temp.save("chapter", temp.db("chapter") + 1);
                            temp.update("chapter", temp.db("chapter") * -1);
                            temp.save("page", 0);
                            temp.setAreaMap(11);
                            temp.update("room", 2);
                            temp.setMenu(1, true);
                        } else temp.setAreaMap(20);
                    }
                }
            }
            else if (temp.getAreaMap() == 1) {
                // Every non-battle area follows this pattern. Its scene is created with last
                // argument 0 if missing, and checkBitmap runs until temp reports loaded. The other
                // scenes are then released once faded, while a leftover battle is dropped at once.
                if (mansion == null) mansion = new Mansion(context, temp, music, sound, btn, 0);
                if (!temp.getLoaded()) mansion.checkBitmap();
                else {
                    if (map != null) if (map.getAlpha() == 0) map = null;
                    if (town != null) if (town.getAlpha() == 0) town = null;
                    if (room != null) if (room.getAlpha() == 0) room = null;
                    if (store != null) if (store.getAlpha() == 0) store = null;
                    if (battle != null) battle = null;
                    if (eventBg != null) if (eventBg.getAlpha() == 0) eventBg = null;
                }
            }
            else if (temp.getAreaMap() == 3) {
                if (town == null) town = new Town(context, temp, music, sound, btn, 0);
                if (!temp.getLoaded()) town.checkBitmap();
                else {
                    if (map != null) if (map.getAlpha() == 0) map = null;
                    if (mansion != null) if (mansion.getAlpha() == 0) mansion = null;
                    if (room != null) if (room.getAlpha() == 0) room = null;
                    if (store != null) if (store.getAlpha() == 0) store = null;
                    if (battle != null) battle = null;
                    if (eventBg != null) if (eventBg.getAlpha() == 0) eventBg = null;
                }
            }
            else if (temp.getAreaMap() == 10) {
                if (room == null) room = new Room(context, temp, music, sound, btn, 0);
                if (!temp.getLoaded()) room.checkBitmap();
                else {
                    if (map != null) if (map.getAlpha() == 0) map = null;
                    if (mansion != null) if (mansion.getAlpha() == 0) mansion = null;
                    if (town != null) if (town.getAlpha() == 0) town = null;
                    if (battle != null) battle = null;
                    if (store != null) if (store.getAlpha() == 0) store = null;
                    if (eventBg != null) if (eventBg.getAlpha() == 0) eventBg = null;
                }
            }
            else if (temp.getAreaMap() == 11) {
                if (store == null) store = new Store(context, temp, music, sound, btn, 0);
                if (!temp.getLoaded()) store.checkBitmap();
                else {
                    if (map != null) if (map.getAlpha() == 0) map = null;
                    if (mansion != null) if (mansion.getAlpha() == 0) mansion = null;
                    if (town != null) if (town.getAlpha() == 0) town = null;
                    if (battle != null) battle = null;
                    if (room != null) if (room.getAlpha() == 0) room = null;
                    if (eventBg != null) if (eventBg.getAlpha() == 0) eventBg = null;
                }
            }
            else if (temp.getAreaMap() == 20) {
                // The map is only built here once the intro is gone; while the intro runs, the
                // intro branch above builds it.
                if (map == null && intro == null) map = new Map(context, temp, chDb, music, sound, btn, 0);
                if (!temp.getLoaded()) map.checkBitmap();
                else {
                    if (battle != null) battle = null;
                    if (mansion != null) if (mansion.getAlpha() == 0) mansion = null;
                    if (town != null) if (town.getAlpha() == 0) town = null;
                    if (room != null) if (room.getAlpha() == 0) room = null;
                    if (store != null) if (store.getAlpha() == 0) store = null;
                    if (eventBg != null) if (eventBg.getAlpha() == 0) eventBg = null;
                }
            }
            else if (temp.getAreaMap() > 20) {
                // All area numbers above 20 share one EventBg scene.
                if (eventBg == null) eventBg = new EventBg(context, temp, music);
                if (!temp.getLoaded()) eventBg.checkBitmap();
                else {
                    if (map != null) if (map.getAlpha() == 0) map = null;
                    if (room != null) if (room.getAlpha() == 0) room = null;
                    if (store != null) if (store.getAlpha() == 0) store = null;
                    if (battle != null) battle = null;
                    if (mansion != null) if (mansion.getAlpha() == 0) mansion = null;
                    if (town != null) if (town.getAlpha() == 0) town = null;
                }
            }

            // The story exists exactly while menu flag 1 is set: it is created when the flag turns
            // on and dropped when it turns off.
            if (menu.fixed(1) && story == null) story = new Story(context, temp, music, sound);
            else if (!menu.fixed(1)) story = null;

            // Battle logic advances only while no story is open and not on chapter 1 page 2, where
            // the tutorial waits for the battle touch handled in onTouchEvent.
            if (battle != null && story == null && temp.db("chapter") != 1 && temp.getOption() != "info"
                    || battle != null && story == null && temp.db("page") != 2 && temp.getOption() != "info")
                battle.update();
            if (mansion != null) mansion.update();
            if (room != null) room.update();
            if (town != null) town.update();
            if (store != null) store.update();
            if (map != null) map.update();
            if (eventBg != null) eventBg.update();

            // The red flash fades by 51 alpha per tick, so 255 reaches 0 after five ticks; draw
            // ignores values of 0 or less.
            if (temp.getRed() > 0) temp.setRed(temp.getRed() - 51);

            // Overlays update after the scenes so they reflect this tick's area and battle
            // changes.
            menu.update();
            gold.update();
            potion.update();
            if (story != null) story.update();
        }
    }

    /**
     * Layers are painted back to front: scenes, map, gold and potion counters, intro, red flash,
     * menu, character data, and the story on top. The canvas is saved before scaling and restored
     * afterwards so the scale does not carry into later drawing.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final float scaleFactorX = getWidth() / (WIDTH * 1.f);
        final float scaleFactorY = getHeight() / (HEIGHT * 1.f);

        if (canvas != null) {
            final int savedState = canvas.save();
            canvas.scale(scaleFactorX, scaleFactorY);
            if (battle != null) battle.draw(canvas);
            if (mansion != null) mansion.draw(canvas);
            if (room != null) room.draw(canvas);
            if (town != null) town.draw(canvas);
            if (store != null) store.draw(canvas);
            if (eventBg != null) eventBg.draw(canvas);
            if (map != null) map.draw(canvas);
            gold.draw(canvas);
            potion.draw(canvas);
            if (intro != null) intro.draw(canvas);
            if (temp.getRed() > 0) {
                paint.setColor(Color.argb(temp.getRed(), 158, 28, 40));
                // The flash covers only the top half, 720x640 in design units, tinted with the
                // current red alpha.
                canvas.drawRect(0, 0, WIDTH, HEIGHT / 2, paint);
            }
            menu.draw(canvas);
            chDb.draw(canvas);

            if (story != null) story.draw(canvas);
            canvas.restoreToCount(savedState);
        }
    }

    public String getOption() {
        return temp.getOption();
    }

    public void setOption(String s) {
        temp.setOption(s);
    }

    public boolean fixed(int i) {
        return menu.fixed(i);
    }

    /**
     * True as long as a Battle object exists, which lasts until update releases it after the area
     * changes.
     */
    public boolean getBattle() {
        return battle != null;
    }

    /**
     * Writes each character's current HP through chDb.save for indices 0 up to temp.getCharNum() -
     * 1; MainActivity calls it before exiting.
     */
    public void saveHp() {
        for (int i = 0; i < temp.getCharNum(); i++) {
            chDb.save("hp", i, chDb.db("hp", i));
        }
    }

    /**
     * Handles leaving a battle with the back key; in chapter 0 page 0 it only clears the option.
     * Otherwise the hero loses a quarter of max HP and the partner a fifth, e.g. 400 max HP costs
     * the hero 100. Either dropping to 0 or below marks the exit as a death.
     */
    public void exitBattle() {
        if (temp.getOption() != "info") {
            if (temp.db("chapter") == 0 && temp.db("page") == 0) {
            } else {
                boolean dead = false;
                chDb.update("hp", 0, chDb.db("hp", 0) - chDb.db("maxHp", 0) / 4);
                if (chDb.db("hp", 0) <= 0) dead = true;
                if (temp.db("party") > 0) {
                    chDb.update("hp", temp.db("party"), chDb.db("hp", temp.db("party")) - chDb.db("maxHp", temp.db("party")) / 5);
                    if (chDb.db("hp", temp.db("party")) <= 0) dead = true;
                }

            // Fleeing during chapter 1 pages 1 to 4 rewinds the tutorial to page 0, and pages 7 or
            // 8 rewind to page 6, clearing menu flag 1.
            if (temp.db("chapter") == 1) {
                if (temp.db("page") == 1 || temp.db("page") == 2 || temp.db("page") == 3 || temp.db("page") == 4) {
                    temp.update("page", 0);
                    temp.setMenu(1, false);
                } else if (temp.db("page") == 7 || temp.db("page") == 8) {
                    temp.update("page", 6);
                    temp.setMenu(1, false);
                }
            }
            // Chapter 0 keeps the current area. Otherwise the regen timer restarts and the player
            // goes to the map, or to the room after a death.
            if (temp.db("chapter") == 0) {
            } else if (!dead) {
                temp.setRegenMillis();
                temp.setAreaMap(20);
            } else {
                temp.setRegenMillis();
                temp.setAreaMap(10);
            }
        }
        }
        // The option is cleared on every path out of this method.
        temp.setOption("");
    }

    /**
     * Called from the rewarded-video callback; with option "reward" it grants potions, and hero XP
     * and gold of lvl × gain × 6 plus partner XP. For example, level 5 with expGain 2 gives 60 XP.
     * Every character is healed to max HP and the option cleared whether or not the option
     * matched.
     */
    public void reward() {
        sound.receive();
        if (temp.getOption() == "reward") {
            // Adds 3 potions while below 99 and then clamps, so 98 becomes 101 and is saved back
            // as 99.
            if (temp.db("potion") < 99) temp.save("potion", temp.db("potion") + 3);
            if (temp.db("potion") > 99) temp.save("potion", 99);
            chDb.save("xp", 0, chDb.db("xp", 0) + (chDb.db("lvl", 0) * chDb.db("expGain", 0) * 6));
            temp.save("gold", temp.db("gold") + (chDb.db("lvl", 0) * chDb.db("goldGain", 0) * 6));
            if (temp.db("party") > 0) chDb.save("xp", temp.db("party"), chDb.db("xp", temp.db("party")) + (chDb.db("lvl", temp.db("party")) * chDb.db("expGain", temp.db("party")) * 6));
            temp.setRewardCD();
        }
        for (int i = 0; i < temp.getCharNum(); i++) {
            chDb.save("hp", i, chDb.db("maxHp", i));
        }
        temp.setOption("");
    }
}
