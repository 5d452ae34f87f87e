/*
 * Tests each screen object on its own, with no activity or game loop: a Temp and a ChDb are built
 * from seeded saves, then the test calls the object's request, update, touch or draw by hand and
 * checks the shared state. One Sound, Music and button bitmap serve every object, and load() must
 * run before any object that takes temp or chDb. Null stands for the first constructor argument of
 * the menu panels here.
 */
package privinor.hauntedbymonstergirls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.info.Board;
import privinor.hauntedbymonstergirls.info.StatsInfo;
import privinor.hauntedbymonstergirls.mansion.Chara;
import privinor.hauntedbymonstergirls.mansion.Mansion;
import privinor.hauntedbymonstergirls.mansion.Room;
import privinor.hauntedbymonstergirls.menu.Heal;
import privinor.hauntedbymonstergirls.menu.Level;
import privinor.hauntedbymonstergirls.menu.Menu;
import privinor.hauntedbymonstergirls.menu.Options;
import privinor.hauntedbymonstergirls.menu.Reward;
import privinor.hauntedbymonstergirls.menu.Skills;
import privinor.hauntedbymonstergirls.skills.Burning;
import privinor.hauntedbymonstergirls.skills.Shield;
import privinor.hauntedbymonstergirls.skills.Skill2;
import privinor.hauntedbymonstergirls.story.Story;
import privinor.hauntedbymonstergirls.town.Store;
import privinor.hauntedbymonstergirls.town.Town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the screens: board, menu panels, skills, mansion, town and story. */
public class PartsTest extends Host {
    Context context = RuntimeEnvironment.getApplication();
    Sound sound = new Sound(context);
    Music music = new Music(context);
    Bitmap btn = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn);
    Temp temp;
    ChDb chDb;

    /**
     * Writes chapter and page first, then builds the Temp and ChDb, so the new pair starts from
     * those values and from any slot a test saved before calling it.
     */
    void load(int chapter, int page) {
        saved("db0", chapter);
        saved("db1", page);
        temp = new Temp(context);
        chDb = new ChDb(context, temp, sound);
    }

    /**
     * A single down event at (x, y) with both times and the meta state set to 0.
     */
    static MotionEvent down(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void boardSwallowsItsTouchesSwitchesPagesAndCloses() {
        load(2, 1);
        Board board = new Board(context, temp, chDb, sound, 0);
        // A touch at y 400 falls on the board and is swallowed, while one at y 700 is not.
        assertTrue(board.touch(down(100, 400)));
        assertFalse(board.touch(down(100, 700)));
        // Setting "info" to 2 moves the board to its passives page on the next update.
        temp.update("info", 2);
        board.update();
        assertNotNull(inside(board, "passives"));
        assertNull(inside(board, "stats"));
        // The first setClose(1) switches to character 1 and keeps the board open; a second one
        // closes it.
        board.setClose(1);
        assertFalse("the other character's button switches", board.getClose());
        assertEquals(1, (int) inside(board, "charId"));
        board.setClose(1);
        assertTrue(board.getClose());
    }

    @Test
    public void statsRiseOnlyWithPointsAndUpToTheLevel() {
        // Level 2 gives the stat points; update(0, 0) runs before each request, as the board's
        // frames would.
        saved("dbChar0:0", 2);
        load(2, 1);
        StatsInfo stats = new StatsInfo(context, temp, chDb, sound);
        stats.update(0, 0);
        stats.request(0);
        stats.update(0, 0);
        stats.request(0);
        // Two raises of str leave str2 at 1, since it stops at the level.
        assertEquals("str stops at the level", 1, chDb.db("str2", 0));
        stats.request(2);
        stats.update(0, 0);
        // With the points spent, the request at index 4 leaves vit2 at 0.
        stats.request(4);
        assertEquals("no points left", 0, chDb.db("vit2", 0));
        // Index 1 takes str2 back down to 0.
        stats.request(1);
        assertEquals(0, chDb.db("str2", 0));
    }

    @Test
    public void healTakesTheLowerFirstAndStaysOpenUntilBothAreAboveHalf() {
        // Partner 1 at 40 hp and the hero at 10 hp, with two potions.
        saved("db4", 1);
        saved("db5", 2);
        saved("dbChar0:2", 10);
        saved("dbChar1:2", 40);
        load(2, 1);
        temp.setOption("heal");
        Heal heal = new Heal(null, temp, sound, btn, chDb);
        // The first potion goes to the hero, the lower one, and the prompt stays open while the
        // partner is still hurt.
        heal.request(0);
        assertEquals(chDb.db("maxHp", 0), chDb.db("hp", 0));
        assertEquals(40, chDb.db("hp", 1));
        assertEquals("heal", temp.getOption());
        // The second potion fills the partner and closes the prompt; a third request leaves the
        // potion count at 0.
        heal.request(0);
        assertEquals(chDb.db("maxHp", 1), chDb.db("hp", 1));
        assertEquals("", temp.getOption());
        heal.request(0);
        assertEquals(0, temp.db("potion"));
    }

    @Test
    public void levelsAreCappedByTheChapter() {
        load(1, 1);
        Level level = new Level(temp, chDb, sound);
        // In chapter 1, 30 xp leaves the hero at level 1 with xp cut to 25.
        chDb.save("xp", 0, 30);
        level.update(0);
        assertEquals(1, chDb.db("lvl", 0));
        assertEquals(25, chDb.db("xp", 0));
        // Once chapter 2 lifts the cap, 30 xp gives level 2, xp 0 and full hp, and the level is
        // saved to the first slot at once.
        temp.update("chapter", 2);
        chDb.update("hp", 0, 3);
        chDb.save("xp", 0, 30);
        level.update(0);
        assertEquals(2, save().getInt("dbChar0:0", 0));
        assertEquals(0, chDb.db("xp", 0));
        assertEquals(chDb.db("maxHp", 0), chDb.db("hp", 0));
    }

    @Test
    public void rewardIsLockedEarlyAndWaitsAnHourAndPotionsStopAt99() {
        load(1, 1);
        Options options = new Options(context, temp, music, sound, btn);
        // Index 2 of the option buttons, the reward, is locked in chapter 1 and unlocked from
        // chapter 2.
        options.update(680);
        assertTrue(((boolean[]) inside(options, "locked"))[2]);
        temp.update("chapter", 2);
        options.update(680);
        assertFalse(((boolean[]) inside(options, "locked"))[2]);
        // A cooldown set just now keeps the reward panel closed; a stamp 3600000 ms (one hour) old
        // opens it.
        temp.setRewardCD();
        options.request(2);
        assertEquals("", temp.getOption());
        save().edit().putLong("dbRewardCD", System.currentTimeMillis() - 3600000).commit();
        load(2, 1);
        options = new Options(context, temp, music, sound, btn);
        options.update(680);
        options.request(2);
        assertEquals("reward", temp.getOption());

        // With 99 potions a claim still leaves 99.
        temp.save("potion", 99);
        new Reward(null, temp, chDb, sound, btn).request(0);
        assertEquals(99, temp.db("potion"));
    }

    @Test
    public void skillsWaitForCastingSleepCooldownAndSelenesFullHp() {
        saved("db4", 3);
        load(2, 8);
        // Partner 3 in a battle, with the shield's cooldown cleared.
        temp.setBattle(true);
        Skills skills = new Skills(context, temp, chDb, sound, btn);
        temp.setCd(1, 0);
        temp.setCasting(5);
        // Casting 5 blocks the shield, and so does slp 3 on the hero.
        skills.request(1);
        assertEquals(0, temp.getShieldDuration());
        temp.setCasting(0);
        chDb.update("slp", 0, 3);
        skills.request(1);
        assertEquals("asleep", 0, temp.getShieldDuration());
        chDb.update("slp", 0, 0);
        temp.setCd(3, 0);
        chDb.update("hp", 3, 5);
        skills.request(3);
        assertEquals("Selene needs full hp", 0, temp.getSkillUsed());
        // Cooldown 2 stays at 2 through 19 updates and drops to 1 on the 20th.
        temp.setCd(2, 2);
        for (int i = 0; i < 19; i++) skills.update(860);
        assertEquals(2, temp.getCd(2));
        skills.update(860);
        assertEquals(1, temp.getCd(2));
    }

    @Test
    public void menuSlidesInAndRestsWhereFixedSaysIt() {
        load(2, 1);
        Menu menu = new Menu(null, context, temp, chDb, music, sound, btn);
        // A new menu is not yet fixed; after setMenu(0, false) it settles within 40 updates.
        assertFalse(menu.fixed(0));
        temp.setMenu(0, false);
        for (int i = 0; i < 40 && !menu.fixed(0); i++) menu.update();
        assertTrue(menu.fixed(0));
        // Once settled, a touch at the top right passes through while the rank button at (135,
        // 1105) is taken.
        assertFalse(menu.touch(down(700, 20)));
        assertTrue("the rank button", menu.touch(down(135, 1105)));
    }

    @Test
    public void mansionRoomTownAndGuildRequestsMoveThePlayer() {
        load(3, 1);
        // Mansion request 3 opens room 2: chapter -3 while the invite waits, menu 1 on and area
        // 10.
        new Mansion(context, temp, music, sound, btn, 0).request(3);
        assertEquals(2, temp.db("room"));
        assertEquals(-3, temp.db("chapter"));
        assertTrue(temp.getMenu(1));
        assertEquals(10, temp.getAreaMap());
        Room room = new Room(context, temp, music, sound, btn, 0);
        // Each room request 1 toggles the partner, to 2 and back to 0, and request 0 leaves with
        // chapter 3 restored and area 1.
        room.request(1);
        assertEquals(2, save().getInt("db4", 0));
        room.request(1);
        assertEquals(0, save().getInt("db4", -1));
        room.request(0);
        assertEquals(3, temp.db("chapter"));
        assertEquals(1, temp.getAreaMap());
        Town town = new Town(context, temp, music, sound, btn, 0);
        // Town request 2 goes to area 11.
        town.request(2);
        assertEquals(11, temp.getAreaMap());
        Store store = new Store(context, temp, music, sound, btn, 0);
        // In chapter 3, store request 1 sets page 6; in chapter 4 at page 0 it sets page 100.
        store.request(1);
        assertEquals(6, temp.db("page"));
        temp.update("chapter", 4);
        temp.update("page", 0);
        store.request(1);
        assertEquals(100, temp.db("page"));
        // Store request 0 goes back to the town, area 3, and town request 5 goes to the map, area
        // 20.
        store.request(0);
        assertEquals(3, temp.getAreaMap());
        town.request(5);
        assertEquals(20, temp.getAreaMap());
    }

    @Test
    public void burningShieldAndCastingFade() {
        load(2, 8);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        Burning burning = new Burning(context, 0, 0, 140, 140);
        // Five draws bring the burn to 255; five more fade it to 0.
        for (int i = 0; i < 5; i++) burning.draw(canvas);
        assertEquals(255, burning.close());
        for (int i = 0; i < 5; i++) burning.draw(canvas);
        assertEquals(0, burning.close());
        Shield shield = new Shield(context, temp);
        // Shield alpha is 17 at duration 40 and 102 at 35, and Skill2 shows 34 at casting 2.
        temp.setShieldDuration(40);
        shield.draw(canvas);
        assertEquals(17, ((Paint) inside(shield, "paint")).getAlpha());
        temp.setShieldDuration(35);
        shield.draw(canvas);
        assertEquals(102, ((Paint) inside(shield, "paint")).getAlpha());
        Skill2 skill2 = new Skill2(context, temp);
        temp.setCasting(2);
        skill2.draw(canvas);
        assertEquals(34, ((Paint) inside(skill2, "paint")).getAlpha());
    }

    @Test
    public void storyPicksTheExamBeforeTheInviteAndScenesEndAsTheyShould() {
        // Chapter -4 in area 11 picks the exam, failed, ahead of the invite; area 10 picks the
        // invite instead.
        load(-4, 1);
        temp.setAreaMap(11);
        Story story = new Story(context, temp, music, sound);
        story.update();
        assertNotNull(inside(story, "exam"));
        assertNull(inside(story, "invite"));
        Object exam = inside(story, "exam");
        assertEquals("Oops, looks like you just failed.", ((String[]) inside(exam, "txt"))[0]);
        // Once requested, the failed exam plays out within 300 updates to chapter 4 with menu 1
        // off.
        story.request();
        for (int i = 0; i < 300 && inside(story, "exam") != null; i++) story.update();
        assertEquals(4, temp.db("chapter"));
        assertFalse(temp.getMenu(1));

        temp.update("chapter", -4);
        temp.setAreaMap(10);
        story = new Story(context, temp, music, sound);
        story.update();
        assertNotNull(inside(story, "invite"));

        // Chapter 4 at page 100 in area 11 shows takeExam, and ending it sets page 0.
        temp.update("chapter", 4);
        temp.update("page", 100);
        temp.setAreaMap(11);
        story = new Story(context, temp, music, sound);
        story.update();
        assertNotNull(inside(story, "takeExam"));
        story.request();
        for (int i = 0; i < 300 && inside(story, "takeExam") != null; i++) story.update();
        assertEquals(0, temp.db("page"));
    }
    @Test
    public void aCharacterWalksInToItsStepAndOutToExit() {
        // Both characters walk to x 360 within 40 updates, whichever way the boolean points.
        Chara ember = new Chara(context, "Ember", 0, true);
        Chara kuromi = new Chara(context, "Kuromi", 0, false);
        for (int i = 0; i < 40; i++) {
            ember.update();
            kuromi.update();
        }
        assertEquals(360, (int) inside(ember, "x"));
        assertEquals(360, (int) inside(kuromi, "x"));
        // Step 2 moves Ember to x 140 without leaving; step 0 walks both off until exit() is true.
        ember.setStep(2);
        for (int i = 0; i < 40; i++) ember.update();
        assertEquals(140, (int) inside(ember, "x"));
        assertFalse(ember.exit());
        ember.setStep(0);
        kuromi.setStep(0);
        for (int i = 0; i < 40; i++) {
            ember.update();
            kuromi.update();
        }
        assertTrue(ember.exit());
        assertTrue(kuromi.exit());
    }

    @Test
    public void everySceneEndsOnItsNextPage() {
        // chapter, page, then the chapter, page, area and party it leaves (-1: as it was)
        int[][] scenes = {
                {0, 1, 0, 2, 21, -1}, {0, 2, 0, 3, 10, -1}, {0, 3, 1, 0, 20, -1},
                {1, 1, 1, 2, 20, -1}, {1, 3, 1, 4, 20, -1}, {1, 5, 1, 6, 20, 1}, {1, 7, 1, 8, 20, -1},
                {1, 9, 2, 0, 20, -1}, {2, 1, 2, 2, 20, 0}, {2, 3, 2, 4, 20, 2}, {2, 5, 2, 6, 20, 0},
                {2, 7, 3, 0, 20, -1}, {3, 1, 3, 2, 3, -1}, {3, 2, 3, 3, 20, -1}, {3, 4, 3, 5, 20, -1},
                {3, 6, 3, 6, 20, -1}};
        // Each row gets a fresh Temp with menu 1 on, plays its scene within 400 updates, and
        // checks where it lands.
        for (int[] scene : scenes) {
            String name = "chapter" + scene[0] + "_" + scene[1];
            load(scene[0], scene[1]);
            temp.setMenu(1, true);
            Story story = new Story(context, temp, music, sound);
            story.update();
            assertNotNull(name, inside(story, name));
            story.request();
            for (int i = 0; i < 400 && inside(story, name) != null; i++) story.update();
            assertEquals(name, scene[2], temp.db("chapter"));
            assertEquals(name, scene[3], temp.db("page"));
            assertEquals(name, scene[4], temp.getAreaMap());
            if (scene[5] >= 0) assertEquals(name, scene[5], save().getInt("db4", -1));
            // A scene that ends on the map must also have turned menu 1 off.
            assertFalse(name, temp.getMenu(1) && scene[4] == 20);
        }
        assertEquals("Chapter1_9 takes the gold", 0, save().getInt("db2", -1));
    }
}
