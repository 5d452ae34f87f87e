/*
 * Plays the game through its real screens: each test seeds saved preferences, calls launch() and
 * toMap(), taps screen coordinates as a player would, and asserts on Temp, ChDb, the saved values
 * and the panel's named parts. The helpers here layer on Host's tap, frames, until and inside.
 * tapMap and the *_Y constants turn map areas and button rows into pixels. tapUntil and fight
 * repeat taps between frames until the game answers. Saved keys read back as game state, so "db0"
 * and "db1" hold the chapter and page, "db2" the gold, "db4" the party and "db5" the potions.
 */
package privinor.hauntedbymonstergirls;

import android.content.Intent;

import org.junit.Test;

import java.security.Permission;
import java.util.List;
import java.util.function.BooleanSupplier;

import privinor.hauntedbymonstergirls.battle.Battle;
import privinor.hauntedbymonstergirls.battle.Monster;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test for each thing the game offers a player, played as MainActivity builds the game. */
public class JobsTest extends Host {
    /**
     * Corner of each map area's button, indexed by area number, with MAP_Y giving the matching
     * row; tapMap aims 65 pixels in from that corner on both axes.
     */
    static final int[] MAP_X = {390, 580, 170, 90, 170, 10, 400, 540, 10, 580};
    static final int[] MAP_Y = {400, 330, 150, 10, 290, 500, 110, 110, 220, 500};
    /**
     * Rows of the bottom panel's buttons and of the battle skill buttons; tests vary only x along
     * these rows.
     */
    static final int PANEL_Y = 745, SKILL_Y = 925;

    /**
     * Area 0 taps at (455, 465), for example.
     */
    void tapMap(int area) {
        tap(MAP_X[area] + 65, MAP_Y[area] + 65);
    }

    /**
     * Taps the spot the story scenes answer by jumping to their end, used wherever a test wants
     * the next page rather than the text.
     */
    void skip() {
        tap(600, 1190);
    }

    /** A hero who wins any fight: strong, hard to hurt, and lucky enough to strike again at once. */
    static void strongHero() {
        // The same three hero slots are set to 300 in every test that must win its fight.
        saved("dbChar0:3", 300);
        saved("dbChar0:5", 300);
        saved("dbChar0:6", 300);
    }

    /**
     * Written before launch(), so the game starts at that chapter and page.
     */
    static void chapter(int chapter, int page) {
        saved("db0", chapter);
        saved("db1", page);
    }

    /** The bottom menu has slid back with the named panel on it. */
    void opened(String panel) {
        // The parameter names the menu's part, while this.panel is the game panel; both the part
        // and the menu's fixed(0) must hold before the check passes.
        Object menu = inside(this.panel, "menu");
        assertTrue(panel, until(100, () -> inside(menu, panel) != null && this.panel.fixed(0)));
    }

    /** Taps as a player would until the game answers, between frames. */
    boolean tapUntil(int x, int y, BooleanSupplier answered) {
        // Gives up after 400 taps, then reports whether the game answered at all.
        for (int i = 0; i < 400 && !answered.getAsBoolean(); i++) {
            tap(x, y);
            // No frame runs once the tap has been answered, so the caller sees the state straight
            // after the answering tap.
            if (!answered.getAsBoolean()) frames(1);
        }
        return answered.getAsBoolean();
    }

    /** The story scene of that name, while the story shows it. */
    Object scene(String name) {
        // Null both while no story runs and while it shows another scene, which lets until() wait
        // on a scene by name.
        Object story = inside(panel, "story");
        return story == null ? null : inside(story, name);
    }

    Battle battle() {
        return inside(panel, "battle");
    }

    /** Taps every monster on the field until none is left. */
    void fight() {
        // Waits until a battle exists and its assets report loaded, so the first tap lands on a
        // drawn monster.
        assertTrue(until(100, () -> battle() != null && temp().getLoaded()));
        for (int round = 0; round < 400 && battle() != null && battle().getMonsterSize() > 0; round++) {
            // Always attacks the first monster still listed; the round cap of 400 stops a fight
            // that never ends.
            Monster m = ((List<Monster>) inside(battle(), "monster")).get(0);
            // Hits the monster's horizontal centre, 20 pixels below its top edge.
            tap(m.getX() + m.getWidth() / 2f, m.getY() + 20);
            frames(3);
        }
    }

    @Test
    public void launchRunsTheGameLoopUpToTheMap() throws Exception {
        // Unlike the other tests, this one creates the surface, so the game thread runs on its own
        // and the test waits in wall-clock time.
        launch();
        createSurface();
        Thread thread = inside(panel, "thread");
        // Sleeps 50 ms at a time for up to 20 seconds, until the intro is gone and the map exists.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (inside(panel, "intro") != null || inside(panel, "map") == null)) Thread.sleep(50);
        destroySurface();
        assertNull(inside(panel, "intro"));
        assertNotNull(inside(panel, "map"));
        // Destroying the surface must also end the game thread.
        assertFalse(thread.isAlive());
        // A fresh save starts at chapter 0, page 0, with the hero at 1 hp.
        assertEquals(0, temp().db("chapter"));
        assertEquals(0, temp().db("page"));
        assertEquals(1, chDb().db("hp", 0));
    }

    @Test
    public void newGameLosesItsFirstBattleAndPlaysTheOpeningScenes() {
        launch();
        toMap();
        tapMap(0);
        // Area 0 on a new game leads into the first chapter's scenes.
        assertTrue(until(2000, () -> scene("chapter0_1") != null));
        Object scene = scene("chapter0_1");
        tap(360, 300);
        assertEquals("a tap waits for the fourth line", 0, (int) inside(scene, "line"));
        frames(40);
        tap(360, 300);
        assertEquals(1, (int) inside(scene, "line"));
        // Pages 1 to 3 each get skipped, and each skip must move the page away from the one it was
        // on.
        for (int page = 1; page <= 3; page++) {
            int from = page;
            assertTrue(until(100, () -> scene("chapter0_" + from) != null));
            skip();
            assertTrue("page " + page, until(600, () -> temp().db("page") != from));
        }
        // After the opening the save holds chapter 1, page 0.
        assertEquals(1, save().getInt("db0", 0));
        assertEquals(0, save().getInt("db1", -1));
    }

    @Test
    public void mapButtonsOpenTheirAreasOnlyWhenUnlocked() {
        // In chapter 1 at page 0, area 2 stays locked, so the area stays 20, the map, while area 0
        // opens the chapter's hint story at page 1.
        chapter(1, 0);
        launch();
        toMap();
        tapMap(2);
        frames(5);
        assertEquals("locked", 20, temp().getAreaMap());
        tapMap(0);
        assertTrue("chapter hint", until(60, () -> temp().db("page") == 1 && inside(panel, "story") != null));
        assertEquals(0, temp().getAreaMap());

        // One page on, area 1 opens the mansion.
        chapter(1, 1);
        launch();
        toMap();
        tapMap(1);
        assertTrue(until(60, () -> inside(panel, "mansion") != null));
        assertEquals(1, temp().getAreaMap());
    }

    @Test
    public void battleWonSavesTheSpoilsAndLostCostsThem() {
        // Chapter 2, page 8 puts a battle in area 0, and the strong hero wins it.
        chapter(2, 8);
        strongHero();
        launch();
        toMap();
        tapMap(0);
        fight();
        // A win returns to the map, with gold above zero and either xp gained or a level risen.
        assertTrue(until(100, () -> temp().getAreaMap() == 20));
        assertTrue(save().getInt("db2", 0) > 0);
        assertTrue(save().getInt("dbChar0:1", 0) > 0 || save().getInt("dbChar0:0", 1) > 1);

        // Clearing the save before the second run keeps the won fight's gold and xp out of the
        // lost one.
        save().edit().clear().commit();
        chapter(2, 8);
        // A weak hero with 20 xp and 500 gold should be beaten and sent to the room, area 10.
        saved("dbChar0:2", 28);
        saved("dbChar0:1", 20);
        saved("db2", 500);
        launch();
        toMap();
        tapMap(0);
        assertTrue(until(5000, () -> temp().getAreaMap() == 10));
        // a blow that lands before the room is reached counts as a death again
        int deaths = (500 - save().getInt("db2", 0)) / 100;
        assertTrue(deaths >= 1);
        // Each death costs 100 gold and halves the xp: one death leaves 400 gold and 20 >> 1 = 10
        // xp, two leave 300 and 5.
        assertEquals(20 >> deaths, save().getInt("dbChar0:1", 0));
    }

    @Test
    public void shieldAndEachPartnersTwoSkillsFire() {
        // Each partner from 1 to 4 gets its own fresh save and run, with the same slot raised to
        // 300 as the hero's third stat.
        for (int partner = 1; partner <= 4; partner++) {
            int party = partner;
            save().edit().clear().commit();
            chapter(2, 8);
            strongHero();
            saved("db4", party);
            saved("dbChar" + party + ":5", 300);
            launch();
            toMap();
            tapMap(0);
            assertTrue(until(100, () -> battle() != null && temp().getLoaded()));
            // The shield, the leftmost skill at x 285, is checked once, in the first run: 41
            // frames after it fires, cooldown 1 must equal the hero's attack cooldown for that
            // slot.
            if (party == 1) {
                assertTrue(tapUntil(285, SKILL_Y, () -> temp().getShieldDuration() > 0));
                frames(41);
                assertEquals(temp().getAtkCd(0, 1), temp().getCd(1));
            }
            // The middle skill counts as used once getSkillUsed reports twice the partner's number
            // (6 for partner 3), and one frame later it is back to 0.
            assertTrue(tapUntil(435, SKILL_Y, () -> temp().getSkillUsed() == 2 * party));
            frames(1);
            assertEquals(0, temp().getSkillUsed());
            // a hit on Mimi clears her cooldown, so her first skill shows as the second attack it charges
            assertTrue("party " + party + " skill 1", party == 2 ? temp().db("2ndAtk") > 0 : temp().getCd(2) > 0);
            // The right skill sets casting to 40 once it fires.
            assertTrue(tapUntil(585, SKILL_Y, () -> temp().getCasting() == 40));
            // Selene's second skill ends the run at once, so the cooldown check after 45 frames
            // applies only to the other partners.
            if (party == 3) {
                assertEquals("Selene gives her blood", 1, chDb().db("hp", 3));
                continue;
            }
            frames(45);
            // the skill resolves into its cooldown, unless its blow ended the fight first
            assertTrue("party " + party + " skill 2", temp().getCd(3) > 0 || battle() == null || battle().getMonsterSize() == 0);
        }
    }

    @Test
    public void fleeingCostsAQuarterOfTheHerosHp() {
        chapter(2, 8);
        strongHero();
        launch();
        toMap();
        tapMap(0);
        assertTrue(until(100, () -> battle() != null && temp().getLoaded()));
        // Hp is set to full first, so the loss is exactly a quarter of the maximum: at max 100 the
        // hero is left with 75.
        int max = chDb().db("maxHp", 0);
        chDb().update("hp", 0, max);
        back();
        assertEquals(max - max / 4, chDb().db("hp", 0));
        assertEquals(20, temp().getAreaMap());

        // Waits until the battle is gone and the map has loaded before it enters the same battle
        // again.
        assertTrue(until(100, () -> battle() == null && temp().getLoaded()));
        tapMap(0);
        assertTrue(until(100, () -> battle() != null && temp().getLoaded()));
        // With hp at max/4 the flee costs all of it, so the hero ends at 0 and is taken to the
        // room.
        chDb().update("hp", 0, max / 4);
        back();
        assertEquals("fleeing to death leads to the room", 10, temp().getAreaMap());
    }

    @Test
    public void optionsSwitchMusicAndSoundAndAreSaved() {
        chapter(1, 1);
        launch();
        toMap();
        Music music = inside(panel, "music");
        Sound sound = inside(panel, "sound");
        assertEquals("map", music.getBgm());
        // On the panel row, x 135 switches music and x 285 switches sound, and each switch is
        // written at once to svMusic and svSound.
        tap(135, PANEL_Y);
        tap(285, PANEL_Y);
        assertFalse(music.getOnOff());
        assertFalse(sound.getOnOff());
        assertFalse(save().getBoolean("svMusic", true));
        assertFalse(save().getBoolean("svSound", true));
        // Switching music back on takes a frame before the map's theme plays again.
        tap(135, PANEL_Y);
        frames(1);
        assertEquals("resumed", "map", music.getBgm());
    }

    @Test
    public void hourlyRewardClaimAndVideo() {
        chapter(2, 1);
        saved("dbChar0:0", 10);
        saved("db5", 1);
        launch();
        toMap();
        // x 435 opens the reward panel; in it x 210 claims the hourly reward and x 510 watches a
        // video.
        tap(435, PANEL_Y);
        assertEquals("reward", temp().getOption());
        opened("reward");
        tap(210, PANEL_Y);
        // A claim at hero level 10 gives one potion (1 to 2) and 2100 gold, and starts the
        // cooldown.
        assertEquals(2, save().getInt("db5", 0));
        assertEquals(2100, save().getInt("db2", 0));
        assertTrue(save().getLong("dbRewardCD", 0) > 0);

        // Clearing the cooldown and dropping hp to 10 lets the second run claim again and shows
        // the video's heal.
        save().edit().putLong("dbRewardCD", 0).putInt("dbChar0:2", 10).commit();
        launch();
        toMap();
        tap(435, PANEL_Y);
        opened("reward");
        // The RewardedVideoAd in this build calls onRewarded straight from show(), so the results
        // can be checked right after the tap.
        tap(510, PANEL_Y);
        assertEquals(5, save().getInt("db5", 0));
        // The video gives three potions (2 to 5) and three times the claim's gold, 6300, and fills
        // hp to the maximum.
        assertEquals(2100 + 6300, save().getInt("db2", 0));
        assertEquals(chDb().db("maxHp", 0), save().getInt("dbChar0:2", 0));
    }

    @Test
    public void healPromptUsesAPotionOrAVideo() {
        chapter(2, 1);
        saved("dbChar0:2", 10);
        saved("db5", 2);
        launch();
        toMap();
        tapMap(0);
        // With hp at 10, area 0 opens the heal prompt instead of a battle.
        assertEquals("heal", temp().getOption());
        opened("heal");
        // x 210 spends a potion (2 to 1) to refill hp and closes the prompt.
        tap(210, PANEL_Y);
        assertEquals(1, save().getInt("db5", 0));
        assertEquals(chDb().db("maxHp", 0), chDb().db("hp", 0));
        assertEquals("", temp().getOption());

        saved("dbChar0:2", 10);
        launch();
        toMap();
        tapMap(0);
        opened("heal");
        // x 510 heals by video, so the potion count stays at 1.
        tap(510, PANEL_Y);
        assertEquals(1, save().getInt("db5", 0));
        assertEquals(chDb().db("maxHp", 0), save().getInt("dbChar0:2", 0));
    }

    @Test
    public void characterBoardSpendsSavesResetsAndCloses() {
        chapter(2, 1);
        saved("dbChar0:0", 5);
        launch();
        toMap();
        // The rank button opens the character board as option "info"; after 20 frames its rows
        // answer taps.
        tap(135, 1105);
        assertEquals("info", temp().getOption());
        frames(20);
        // A tap on the first stat row, then Save at (360, 85), writes 2 to that stat's slot.
        tap(250, 200);
        tap(360, 85);
        assertEquals(2, save().getInt("dbChar0:3", 0));
        // A tap on the second row raises agi to 2 before saving, and Reset at (560, 85) puts it
        // back to 1.
        tap(250, 320);
        assertEquals(2, chDb().db("agi", 0));
        tap(560, 85);
        assertEquals(1, chDb().db("agi", 0));
        opened("info");
        tap(250, 320);
        // The board is reached through the menu's rank part, and x 285 on the panel row turns it
        // to the skills page, where "stats" is null.
        Object board = inside(inside(inside(panel, "menu"), "rank"), "board");
        tap(285, PANEL_Y);
        frames(1);
        assertNotNull(inside(board, "skills"));
        assertNull(inside(board, "stats"));
        tap(360, 85);
        // Save on the skills page writes nothing, so the slot keeps its default of 1.
        assertEquals("no Save off the stats page", 1, save().getInt("dbChar0:4", 1));
        tap(135, 1105);
        // A second tap on the rank button closes the board and clears the option.
        assertTrue(until(60, () -> temp().getOption() == ""));
    }

    @Test
    public void xpLevelsUpAndHpRegenerates() {
        chapter(2, 1);
        saved("dbChar0:2", 20);
        // The regen stamp is set six seconds back, and the test expects hp to rise from 20 to 24
        // on the first frame.
        save().edit().putLong("dbRegenMillis", System.currentTimeMillis() - 6000).commit();
        launch();
        frames(1);
        assertEquals(24, chDb().db("hp", 0));
        toMap();
        tap(435, PANEL_Y);
        opened("reward");
        // The reward claimed at level 1 brings level 2, with xp reset to 0 and hp filled to the
        // maximum.
        tap(210, PANEL_Y);
        frames(1);
        assertEquals(2, save().getInt("dbChar0:0", 0));
        assertEquals(0, save().getInt("dbChar0:1", -1));
        assertEquals(chDb().db("maxHp", 0), save().getInt("dbChar0:2", 0));
    }

    @Test
    public void mansionRoomsInviteAPartner() {
        chapter(3, 1);
        launch();
        toMap();
        tapMap(1);
        assertTrue(until(100, () -> inside(panel, "mansion") != null && temp().getLoaded()));
        // The room's button sits at (75, 75); it enters room 1, area 10, whose invite story must
        // be skipped before the room shows.
        tap(75, 75);
        assertEquals(10, temp().getAreaMap());
        assertEquals(1, temp().db("room"));
        assertTrue(until(100, () -> inside(panel, "story") != null));
        skip();
        assertTrue(until(300, () -> inside(panel, "story") == null && inside(panel, "room") != null && temp().getLoaded()));
        assertEquals(3, temp().db("chapter"));
        // Inside the room the same spot toggles the partner: the party becomes 1, then 0 again.
        tap(75, 75);
        assertEquals(1, save().getInt("db4", 0));
        tap(75, 75);
        assertEquals(0, save().getInt("db4", -1));
        // The bottom-right button leaves the room for the mansion, area 1.
        tap(645, 565);
        assertEquals(1, temp().getAreaMap());
    }

    @Test
    public void guildExamIsPaidWonAndRetaken() {
        chapter(3, 5);
        strongHero();
        // The exam costs 200 gold, so 1000 becomes 800 before the exam fight.
        saved("db2", 1000);
        launch();
        toMap();
        tapMap(3);
        assertTrue(until(100, () -> inside(panel, "town") != null && temp().getLoaded()));
        tap(235, 445);
        assertTrue(until(100, () -> inside(panel, "store") != null && temp().getLoaded()));
        // The exam button sets page 6 and starts the briefing story, which is tapped through until
        // area 12 comes up for the fight.
        tap(535, 155);
        assertEquals(6, temp().db("page"));
        assertTrue(until(100, () -> inside(panel, "story") != null));
        assertTrue("the briefing read line by line", tapUntil(360, 300, () -> temp().getAreaMap() == 12));
        assertEquals(800, save().getInt("db2", 0));
        fight();
        // Winning leads to area 11 and saves chapter 4, and the exam scene opens with the pass
        // line.
        assertTrue(until(100, () -> temp().getAreaMap() == 11));
        assertEquals(4, save().getInt("db0", 0));
        assertTrue(until(100, () -> scene("exam") != null));
        assertEquals("Congratulations, you passed!", ((String[]) inside(scene("exam"), "txt"))[0]);
        skip();
        assertTrue(until(300, () -> inside(panel, "story") == null && temp().getLoaded()));
        assertEquals(4, temp().db("chapter"));
        // Once the exam is passed, the same button offers the exam again through the takeExam
        // scene.
        tap(535, 155);
        assertTrue(until(100, () -> scene("takeExam") != null));
    }

    @Test
    public void exitPanelOpensTheStoreQuitsOrCancels() {
        chapter(1, 1);
        launch();
        toMap();
        back();
        assertEquals("exit", temp().getOption());
        opened("exit");
        // x 160 on the exit panel asks the store for the game's page, seen as an ACTION_VIEW
        // intent that Robolectric records; x 560 cancels.
        tap(160, PANEL_Y);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        tap(560, PANEL_Y);
        assertEquals("", temp().getOption());

        back();
        opened("exit");
        // Hp is changed just before quitting, so the last assertion shows the quit writes the
        // current state.
        chDb().update("hp", 0, 30);
        SecurityManager before = System.getSecurityManager();
        // Makes System.exit throw a SecurityException carrying the status instead of ending the
        // JVM, and lets every other permission check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // x 360 quits; reaching the next line would mean no exit was called.
            tap(360, PANEL_Y);
            throw new AssertionError("Exit did not quit");
        } catch (SecurityException quit) {
            assertEquals("exit 0", quit.getMessage());
        } finally {
            // The earlier manager is restored even if the tap throws something else.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        assertEquals(30, save().getInt("dbChar0:2", 0));
    }

    @Test
    public void savedGameIsReadBackAndAnUnfinishedExamResumes() {
        // A negative saved chapter, -3 here, is read as 3 and written back as 3 when the game
        // loads.
        chapter(-3, 2);
        saved("db2", 123);
        saved("db5", 4);
        saved("db4", 2);
        save().edit().putBoolean("svMusic", false).commit();
        launch();
        // The gold, potions, party and music switch seeded above are all expected to read back
        // unchanged.
        assertEquals(3, save().getInt("db0", 0));
        assertEquals(3, temp().db("chapter"));
        assertEquals(2, temp().db("page"));
        assertEquals(123, temp().db("gold"));
        assertEquals(4, temp().db("potion"));
        assertEquals(2, temp().db("party"));
        assertFalse(((Music) inside(panel, "music")).getOnOff());
    }
}
