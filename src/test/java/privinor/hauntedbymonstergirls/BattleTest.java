/*
 * Checks the fight rules by building real Battle objects over a fresh Temp and ChDb and driving
 * their monsters and attacks directly. Where a random roll would decide the outcome, private
 * fields such as hp, missChance and monType are set through Host's reflection helpers. Results are
 * then read from ChDb, from Temp, or from the saved preferences.
 */
package privinor.hauntedbymonstergirls;

import android.content.Context;
import android.graphics.Paint;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import privinor.hauntedbymonstergirls.battle.Battle;
import privinor.hauntedbymonstergirls.battle.Damage;
import privinor.hauntedbymonstergirls.battle.Monster;
import privinor.hauntedbymonstergirls.battle.MonsterAtk;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of a fight: monsters' hits, burn and sleep, their attacks, the line-up and targets. */
public class BattleTest extends Host {
    Context context = RuntimeEnvironment.getApplication();
    Sound sound = new Sound(context);
    Temp temp;
    ChDb chDb;

    /**
     * Each call replaces the temp and chDb fields, so later checks read the newest battle's state.
     * Chapter, page and party are set in memory only before Battle reads them, and the area goes
     * both to Temp and to the Battle.
     */
    Battle battle(int chapter, int page, int area, int party) {
        temp = new Temp(context);
        chDb = new ChDb(context, temp, sound);
        temp.update("chapter", chapter);
        temp.update("page", page);
        temp.update("party", party);
        temp.setAreaMap(area);
        return new Battle(context, temp, chDb, sound, area);
    }

    static List<Monster> monsters(Battle battle) {
        return inside(battle, "monster");
    }

    static int hp(Monster m) {
        return inside(m, "hp");
    }

    @Test
    public void aHitCostsHpAndADeadMonsterPaysXpAndGold() {
        Monster m = monsters(battle(2, 0, 0, 0)).get(0);
        int hp = hp(m);
        m.damage(10);
        assertEquals(hp - 10, hp(m));
        assertEquals(-10, m.getDamage());
        m.damage(hp(m));
        assertTrue(m.dead());
        int lvl = inside(m, "lvl");
        // A monType 2 monster pays ten times as much. The reward is lvl × multiplier × gain / 5 in
        // integer division; for example, level 3 with a gain of 100 expects 60 under the saved xp
        // and gold keys.
        int mult = (int) inside(m, "monType") == 2 ? 10 : 1;
        assertEquals(lvl * mult * chDb.db("expGain", 0) / 5, save().getInt("dbChar0:1", 0));
        assertEquals(lvl * mult * chDb.db("goldGain", 0) / 5, save().getInt("db2", 0));
    }

    @Test
    public void aMissDoesNoHarmAndACritHitsTwice() {
        // These saved values are in place before the battle loads, and the crit expected below
        // depends on them.
        saved("dbChar0:4", 400);
        saved("dbChar0:6", 300);
        Monster m = monsters(battle(2, 0, 0, 0)).get(0);
        // With 100000 hp no hit can kill, so the drop in hp is the whole damage.
        setInside(m, "maxHp", 100000);
        setInside(m, "hp", 100000);
        // missChance 1000 forces a miss, and 0 rules one out for the next request.
        setInside(m, "missChance", 1000);
        m.request();
        assertEquals("miss", m.getDamageType());
        assertEquals(100000, hp(m));
        setInside(m, "missChance", 0);
        m.resetDamage();
        m.request();
        assertEquals("crit", m.getDamageType());
        // A crit takes at least twice the hero's minimum attack.
        assertTrue(100000 - hp(m) >= 2 * chDb.db("minAtk", 0));
    }

    @Test
    public void emberAndSeleneHealOnTheirHits() {
        Monster m = monsters(battle(2, 0, 0, 1)).get(0);
        setInside(m, "maxHp", 100000);
        setInside(m, "hp", 100000);
        // With attacker 1, a hit of 50 raises that hero from 10 to 20 hp. With attacker 3 the same
        // hit gives 10 to 15, and a crit gives 15 to 30.
        chDb.update("hp", 1, 10);
        setInside(m, "atker", 1);
        m.damage(50);
        assertEquals(20, chDb.db("hp", 1));
        chDb.update("hp", 3, 10);
        setInside(m, "atker", 3);
        m.damage(50);
        assertEquals(15, chDb.db("hp", 3));
        setInside(m, "damageType", "crit");
        m.damage(50);
        assertEquals(30, chDb.db("hp", 3));
    }

    @Test
    public void plainsAcidBurnsTheAttackerAndMawMonstersRegenerate() {
        Monster m = monsters(battle(2, 0, 2, 0)).get(0);
        setInside(m, "maxHp", 100000);
        setInside(m, "hp", 100000);
        setInside(m, "monType", 2);
        // The hero starts at full hp, so with maxHp 112 a hit on this monType 2 monster in area 2
        // leaves 112 - 5 = 107.
        int max = chDb.db("maxHp", 0);
        m.damage(10);
        assertEquals(max - max / 20, chDb.db("hp", 0));

        m = monsters(battle(2, 0, 4, 0)).get(0);
        setInside(m, "monType", 0);
        int full = inside(m, "maxHp");
        setInside(m, "hp", full / 2);
        // Sixty-one updates at half hp give one regen step; for example, maxHp 200 goes from 100
        // to 110.
        for (int i = 0; i < 61; i++) m.update();
        assertEquals(full / 2 + full / 20, hp(m));
    }

    @Test
    public void burnTakesATenthAndWakesAndSleepStopsTheAttack() {
        Monster m = monsters(battle(2, 0, 0, 0)).get(0);
        int hp = hp(m);
        m.setBurn(60);
        setInside(m, "slp", 50);
        // One update with burn 60 takes a tenth of hp in integer math, for example 95 to 85, and
        // clears sleep 50 to 0.
        m.update();
        assertEquals(hp * 9 / 10, hp(m));
        assertEquals(0, (int) inside(m, "slp"));
        setInside(m, "burn", 0);
        setInside(m, "prep", 0);
        // With burn and prep both at 0, one update starts an attack; with slp 40 the next update
        // leaves no attack.
        m.update();
        assertNotNull(inside(m, "ma"));
        setInside(m, "slp", 40);
        m.update();
        assertNull(inside(m, "ma"));
    }

    @Test
    public void monsterAttacksPassBurnAndKuromiSleep() {
        saved("dbChar0:4", -10);
        battle(2, 0, 0, 0);
        // The last flag set to true makes a landed hit give the hero 60 burn. The first update
        // only charges, and atk() lands after the second.
        MonsterAtk atk = new MonsterAtk(temp, chDb, sound, 0, 0, 400, 100, 0, 1, 1, 1, 1, true);
        atk.update();
        assertFalse("still charging", atk.atk());
        atk.update();
        assertTrue(atk.atk());
        assertEquals(60, chDb.db("burn", 0));
        atk = new MonsterAtk(temp, chDb, sound, 0, 0, 400, 100, 0, 1, 1, 1, 1, false);
        atk.update();
        atk.update();
        atk.atk();
        // With the flag false, a hero already burning at 60 gives Temp a burn of 10.
        assertEquals("a burning hero passes it back", 10, temp.db("burn"));

        saved("dbChar4:4", -10);
        saved("dbChar4:5", 300);
        battle(2, 0, 0, 4);
        // A fresh attack is built each try, up to 60 times, until Temp's slp is set. The hero is
        // healed back to full after each try so the hits never end the run. A landed sleep reads
        // 11.
        for (int i = 0; i < 60 && temp.db("slp") == 0; i++) {
            atk = new MonsterAtk(temp, chDb, sound, 1, 0, 400, 100, 0, 1, 1, 1, 1, false);
            atk.update();
            atk.update();
            atk.atk();
            chDb.update("hp", 4, chDb.db("maxHp", 4));
        }
        assertEquals(11, temp.db("slp"));
    }

    @Test
    public void lineUpHasOneMonsterEarlyAndTheBossInTheExam() {
        // Chapter 1 holds a single monType 0 monster, while chapter 3, page 6, area 12 holds at
        // least one monType 2 monster.
        List<Monster> early = monsters(battle(1, 0, 0, 0));
        assertEquals(1, early.size());
        assertEquals(0, (int) inside(early.get(0), "monType"));
        boolean boss = false;
        for (Monster m : monsters(battle(3, 6, 12, 0))) boss |= (int) inside(m, "monType") == 2;
        assertTrue(boss);
    }

    @Test
    public void emberSkillTargetsAMonsterNotYetBurningAndSeleneTheFrontRow() {
        Battle battle = battle(2, 8, 0, 1);
        List<Monster> monsters = monsters(battle);
        // All monsters but the last already burn, so skill 2 has only one possible target. After
        // the update that target burns, and cooldown slot 2 holds hero 1's attack cooldown.
        for (Monster m : monsters) m.setBurn(40);
        Monster last = monsters.get(monsters.size() - 1);
        last.setBurn(0);
        setInside(last, "missChance", 0);
        temp.setSkillUsed(2);
        battle.update();
        assertTrue(last.getBurn());
        assertEquals(temp.getAtkCd(1, 0), temp.getCd(2));

        // The line-up is random, so the battle is rebuilt up to 100 times until it holds ids above
        // 3 and below 4. If none does, the last one is used anyway.
        for (int tries = 0; tries < 100; tries++) {
            battle = battle(2, 8, 0, 3);
            monsters = monsters(battle);
            if (monsters.stream().anyMatch(m -> m.getId() > 3) && monsters.stream().anyMatch(m -> m.getId() < 4)) break;
        }
        int[] before = new int[monsters.size()];
        for (int i = 0; i < before.length; i++) {
            setInside(monsters.get(i), "missChance", 0);
            before[i] = hp(monsters.get(i));
        }
        temp.setSkillUsed(6);
        battle.update();
        // Skill 6 leaves monsters with id below 4 untouched; the other monsters' hp is not
        // checked.
        for (int i = 0; i < before.length; i++) {
            if (monsters.get(i).getId() < 4) assertEquals(before[i], hp(monsters.get(i)));
        }
        assertEquals(temp.getAtkCd(3, 0), temp.getCd(2));
    }

    @Test
    public void damageNumbersReadAsTheirTypeAndFadeIn15Updates() {
        // A negative crit gets a trailing "!", a positive value a "+", a miss reads "miss!", an xp
        // value keeps only its sign, and "str2" reads "str +2".
        assertEquals("-7!", inside(new Damage(-7, "crit", true, 0, 0), "txt"));
        assertEquals("+7", inside(new Damage(7, "crit", true, 0, 0), "txt"));
        assertEquals("miss!", inside(new Damage(0, "miss", true, 0, 0), "txt"));
        assertEquals("-3", inside(new Damage(-3, "xp", false, 0, 0), "txt"));
        assertEquals("str +2", inside(new Damage(2, "str2", false, 0, 0), "txt"));
        Damage d = new Damage(5, "", true, 0, 0);
        // the host's Paint keeps no alpha from setColor, so the full colour is set as on a device
        ((Paint) inside(d, "paint")).setAlpha(255);
        // Alpha is still above 0 after 14 updates and reaches 0 on the 15th.
        for (int i = 0; i < 14; i++) d.update();
        assertTrue(d.getAlpha() > 0);
        d.update();
        assertEquals(0, d.getAlpha());
    }
}
