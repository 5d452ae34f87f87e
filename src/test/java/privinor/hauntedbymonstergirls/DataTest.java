/*
 * Checks the rules of the saved game by writing preferences first and then loading a fresh Temp
 * and ChDb over them. Derived values such as attack, crit, dodge, maxHp, aggro and the gains are
 * read back through ChDb.db after Temp's chapter, party, area or skill state is changed. Writes
 * are checked against the raw preference keys, which shows update staying in memory and save going
 * to storage.
 */
package privinor.hauntedbymonstergirls;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the saved game: Temp's keys and state, ChDb's derived values, death and regen. */
public class DataTest extends Host {
    Context context = RuntimeEnvironment.getApplication();
    Temp temp;
    ChDb chDb;

    /**
     * Rebuilds both objects from the saved preferences, so any saved values must be written before
     * the call.
     */
    void load() {
        temp = new Temp(context);
        chDb = new ChDb(context, temp, new Sound(context));
    }

    @Test
    public void attackCritDodgeAndMaxHpFollowTheStats() {
        saved("dbChar0:0", 5);
        saved("dbChar0:3", 3);
        saved("dbChar0:4", 2);
        saved("dbChar0:5", 4);
        saved("dbChar3:4", 2);
        saved("dbChar6:5", 4);
        saved("dbChar6:0", 5);
        saved("dbChar2:3", -10);
        load();
        // With these saves hero 0 hits for 22 to 42 at chapter 0, while hero 2's -10 floors its
        // minimum and its attack at 1.
        assertEquals(22, chDb.db("minAtk", 0));
        assertEquals(42, chDb.db("maxAtk", 0));
        assertEquals("the floor", 1, chDb.db("minAtk", 2));
        assertEquals(1, chDb.db("atk", 2));
        temp.update("chapter", 1);
        // Changing the chapter after load raises minAtk to 32, so the chapter is read on each
        // call.
        assertEquals(32, chDb.db("minAtk", 0));
        assertEquals(36, chDb.db("crit", 0));
        assertEquals(36, chDb.db("dodge", 0));
        assertEquals("Selene crits twice as often", 72, chDb.db("crit", 3));
        assertEquals("and never dodges", 0, chDb.db("dodge", 3));
        // (4 + 5 + 5) × 8 = 112 for row 0, and (4 + 5 + 5) × 4 = 56 for row 6.
        assertEquals((4 + 5 + 5) * 8, chDb.db("maxHp", 0));
        assertEquals("row 6 has half", (4 + 5 + 5) * 4, chDb.db("maxHp", 6));
        assertEquals("a new character starts at full hp", chDb.db("maxHp", 0), chDb.db("hp", 0));
    }

    @Test
    public void aggroSendsHitsToTheHeroByShieldPartyAndSkill() {
        saved("dbChar0:5", 10);
        load();
        // Alone the hero draws 1000. Party 2 gives 468 and party 1 gives 518. A shield restores
        // 1000, and skill 5 while casting 3 gives 0.
        assertEquals(1000, chDb.db("aggro", 0));
        temp.update("party", 2);
        assertEquals(450 + 9 * 2, chDb.db("aggro", 0));
        temp.setShieldDuration(5);
        assertEquals(1000, chDb.db("aggro", 0));
        temp.setShieldDuration(0);
        temp.update("party", 1);
        assertEquals(500 + 9 * 2, chDb.db("aggro", 0));
        temp.setSkillUsed(5);
        temp.setCasting(3);
        assertEquals(0, chDb.db("aggro", 0));
    }

    @Test
    public void expAndGoldGainDependOnTheParty() {
        saved("dbChar0:6", 2);
        saved("dbChar2:6", 3);
        load();
        // Alone each gain is 110. In party 1 it is 35 and 35 for hero 0, and 160 and 0 for partner
        // 1. In party 2 hero 0 gets 60 and 75, hero 2 gets 145 xp and hero 3 gets 110 xp.
        assertEquals(110, chDb.db("expGain", 0));
        assertEquals(110, chDb.db("goldGain", 0));
        temp.update("party", 1);
        assertEquals(35, chDb.db("expGain", 0));
        assertEquals(35, chDb.db("goldGain", 0));
        assertEquals(160, chDb.db("expGain", 1));
        assertEquals(0, chDb.db("goldGain", 1));
        temp.update("party", 2);
        assertEquals(60, chDb.db("expGain", 0));
        assertEquals(50 + 5 * 5, chDb.db("goldGain", 0));
        assertEquals(145, chDb.db("expGain", 2));
        assertEquals(110, chDb.db("expGain", 3));
    }

    @Test
    public void unspentStatPointsAndHpClamps() {
        saved("dbChar0:0", 4);
        saved("dbChar0:3", 3);
        saved("dbChar0:2", 9999);
        saved("dbChar1:2", -5);
        load();
        // 4 × 2 + 2 - 6 = 4 unspent points.
        assertEquals(4 * 2 + 2 - 6, chDb.db("stats", 0));
        // A saved hp of 9999 is clamped to maxHp and written back, and -5 becomes 0 and is written
        // back too.
        assertEquals(chDb.db("maxHp", 0), chDb.db("hp", 0));
        assertEquals("clamped and saved", chDb.db("maxHp", 0), save().getInt("dbChar0:2", 0));
        assertEquals(0, chDb.db("hp", 1));
        assertEquals(0, save().getInt("dbChar1:2", -1));
    }

    @Test
    public void updateKeepsInMemoryAndSaveWrites() {
        load();
        // update changes only the values in memory, so neither key exists in the preferences until
        // save writes 8 under dbChar0:1 and 10 under db2.
        chDb.update("xp", 0, 7);
        temp.update("gold", 9);
        assertEquals(7, chDb.db("xp", 0));
        assertEquals(9, temp.db("gold"));
        assertFalse(save().contains("dbChar0:1"));
        assertFalse(save().contains("db2"));
        chDb.save("xp", 0, 8);
        temp.save("gold", 10);
        assertEquals(8, save().getInt("dbChar0:1", 0));
        assertEquals(10, save().getInt("db2", 0));
    }

    @Test
    public void deathHalvesXpAndCostsGoldExceptInTheExam() {
        saved("db0", 2);
        saved("dbChar0:0", 3);
        saved("dbChar0:1", 41);
        saved("db2", 1000);
        load();
        chDb.save("hp", 0, 0);
        // At chapter 2 a death halves xp, 41 to 20 in integer math, and cuts gold from 1000 to
        // 700. A second death cuts 250 gold to 0.
        chDb.dead(0);
        assertEquals(20, save().getInt("dbChar0:1", 0));
        assertEquals(700, save().getInt("db2", 0));
        temp.save("gold", 250);
        chDb.dead(0);
        assertEquals("never below 0", 0, temp.db("gold"));
        temp.save("gold", 500);
        temp.setAreaMap(12);
        chDb.dead(0);
        // In area 12 xp still halves, 20 to 10, but the 500 gold is kept.
        assertEquals(10, save().getInt("dbChar0:1", 0));
        assertEquals(500, temp.db("gold"));
    }

    @Test
    public void newGameDeathOpensTheStoryAndTutorialDeathRewinds() {
        load();
        chDb.save("hp", 0, 0);
        // On a fresh save a death turns to page 1, opens menu 1 and clears loaded. At chapter 1,
        // page 8, a death rewinds to page 6 and closes menu 1.
        chDb.dead(0);
        assertEquals(1, temp.db("page"));
        assertTrue(temp.getMenu(1));
        assertFalse(temp.getLoaded());
        temp.update("chapter", 1);
        temp.update("page", 8);
        chDb.dead(0);
        assertEquals(6, temp.db("page"));
        assertFalse(temp.getMenu(1));
    }

    @Test
    public void regenWaitsThreeSecondsAndIsFasterInTheRoom() {
        saved("dbChar0:2", 10);
        saved("dbChar1:2", 10);
        load();
        // Straight after load no hp is regained.
        chDb.regen();
        assertEquals("the gate", 10, chDb.db("hp", 0));
        long ago = System.currentTimeMillis() - 9000;
        save().edit().putLong("dbRegenMillis", ago).commit();
        load();
        chDb.regen();
        // With the regen time nine seconds back, hp goes from 10 to 16 and the stored time moves
        // forward. In area 10 the same wait gives 19.
        assertEquals(16, chDb.db("hp", 0));
        assertTrue(temp.getRegenMillis() > ago);
        save().edit().putLong("dbRegenMillis", ago).putInt("dbChar0:2", 10).commit();
        load();
        temp.setAreaMap(10);
        chDb.regen();
        assertEquals(19, chDb.db("hp", 0));
    }

    @Test
    public void tempKeysDecodeAndPartyHidesInTownGuildAndExam() {
        saved("db0", 3);
        saved("db4", 2);
        saved("db9", 4);
        load();
        // db0 reads as the chapter, db9 as the room and db4 as the party.
        assertEquals(3, temp.db("chapter"));
        assertEquals(4, temp.db("room"));
        // A String built at run time, though equal to "room", is not matched as that key, so
        // callers pass the literal keys.
        assertEquals("an unknown key reads the chapter", 3, temp.db(new String("room")));
        assertEquals(2, temp.db("party"));
        // Areas 3, 11 and 12 read the party as 0, while area 1 shows the saved 2.
        for (int area : new int[]{3, 11, 12}) {
            temp.setAreaMap(area);
            assertEquals(0, temp.db("party"));
        }
        temp.setAreaMap(1);
        assertEquals(2, temp.db("party"));
    }

    @Test
    public void loadedAfterTheCountOfCallsAndBattleEndClearsStatus() {
        load();
        // setLoaded(0) leaves loaded false. setLoaded(3) turns it true only on its third call.
        temp.setLoaded(0);
        assertFalse(temp.getLoaded());
        temp.setLoaded(3);
        temp.setLoaded(3);
        assertFalse(temp.getLoaded());
        temp.setLoaded(3);
        assertTrue(temp.getLoaded());

        temp.setBattle(true);
        temp.update("burn", 12);
        temp.update("slp", 11);
        temp.update("2ndAtk", 5);
        temp.setSkillUsed(4);
        temp.setCasting(9);
        // Ending the battle clears burn, slp, 2ndAtk, the skill used and casting.
        temp.setBattle(false);
        assertEquals(0, temp.db("burn"));
        assertEquals(0, temp.db("slp"));
        assertEquals(0, temp.db("2ndAtk"));
        assertEquals(0, temp.getSkillUsed());
        assertEquals(0, temp.getCasting());
    }
}
