/*
 * Holds fixed game data for skills: an array of skill descriptions, an array of passive
 * descriptions and a table of numbers, one per skill. Most description strings put a name first
 * and the effect text after a dash. Outside code reads only the number table, through getDmg, by
 * skill index. The text arrays are private, and this class gives no method that returns them.
 */
package privinor.hauntedbymonstergirls.data;

public class SkillDb {
    private int cd;
    private String effect;
    private int id;
    private String target;
    /**
     * Fourteen skill entries, one per index from 0 to 13. dmg also has 14 entries, so the same
     * index can address both arrays. Adding or removing an entry here without doing the same in
     * dmg puts the two arrays out of step.
     */
    private String[] name = {"SLASH - No cool down at the start of battle; Tap enemy to use.",
            "Block - 100% AGGRO and 75% chance to block all ATK for 2 SEC.",
            "HAUNTED FLAME - Burn 1 enemy, but damage it instead if already burning. Prioritize not burnt enemies. (Burn reduces remaining HP by 10% per 2 SEC and can be shared by contact)",
            "Fire Absorption - Damage (never miss) enemies with burn status then regenerate 20% of all damage (1 second delay); Remove all burn status.",
            "Dark Arms - Your attack is divided into 2 (ATK / 2).",
            "Thanks for the Food - 100% AGGRO for 2 seconds; Eats 1 enemy (miss if boss) to regenerate by it's remaining HP (1 second delay).",
            "Blood Slash - Attack damage (100 + (missing HP / max HP) * 100)%; Prioritze enemies at front.",
            "Vermilion Line - Sacrifice 50% of your max HP; Hit a line or (LUK / 2)% chance  to hit all enemies with Blood Slash (1 second delay); Can only be used once per battle.",
            "Chime - Cause enemies to sleep for 5 seconds. This skill chance to miss is increased by 50% or 25% only if enemy is casting an attack.",
            "Good Luck & Good Night- Give your party half of your LUK and 100% resistance to misfortune; Use chime then sleep (1 second delay).",
            "Water Barrage - Your attack is divided into 10 (ATK / 10).",
            "Flood - Damage all enemies and 5 HP damage per 2 seconds to everyone including your party; Can only be used once per battle",
            "Root stab - An attack that can only be used if tree guard is alive.",
            "Draining entanglement - Tree guard tangles 1 enemy and drain HP every 2 seconds, can target multiple enemys; HP drained is = to your STR; Untangles if enemy attacks or burned."};

    /**
     * Twenty-eight passive entries in the same name-and-effect form. Some texts repeat, such as
     * Gold Correction, and some begin with "x ". Each one is still its own entry, so deleting any
     * of them shifts the index of every later passive.
     */
    private String[] Passives = {"Rusty Sword - +10 atk.",
            "Wooden Shield- +5% block chance.",
            "x Plot Armor - You and your party recieve 50% reduction from attacks.",
            "x Wrath - +1 str & use QUICK SLASH whenever you're hit; sacrifice 10% of max HP if QUICK SLASH is cooling down.",
            "Greed - Initial exp and gold gain share is changed from 50-50 to 75-25; +10% Aggro. Boss encounter increased by (LUK / 5)%",
            "Bounded Ghost - Damaged by 3% of max HP outside the haunted forest but regenerate inside the haunted forest.",
            "Fire Starter - Starts burning when attacking or attacked; Recieve half damage from burn; Burn 1 enemy at the start of the turn.",
            "x Gold Correction - Gold received turns into experience.",
            "Glutony - 10% chance (20% if Thanks for the Food is active) to eat incoming attacks and turn it into HP; Eat your party if they have lessthan 25% HP.",
            "Mimic's Disguise - Removes Dark Arms cooldown whenever you're hit.",
            "Mimic's Treasure - Your party recieve 50% more gold.",
            "Gold Correction - Gold received turns into experience.",
            "Pride - Agi increase by the number of enemies present but reduced Str whenever you're hit.",
            "Blood Steal - 20% of the damage you inlicted will be added to your HP; Steal 2% of max HP from your party every 2 seconds.",
            "Crit Master - Won't receive dodge rate from agi anymore but critical rate is doubled; Double Blood Steal effect if critical.",
            "x Gold Correction - Gold received turns into experience.",
            "Sloth - Skills can only be used once and 50% chance for attackers to sleep for 5 seconds if hit.",
            "Sleep Master - Can't remove sleep status but regenerate 5% of max HP when sleeping.",
            "Misfortune - Every 2-3 seconds, attack someone randomly, it can be your party or a monster; Damage reduction base on target's LUK ((ATK * (100 - target's LUK)) / 100); Double damage if target is sleeping.",
            "x Gold Correction - Gold received turns into experience.",
            "Envy - Copy agi of your party if it's higher than yours; Heals party HP if invited; Kills party if removed from party.",
            "Water Dragon - Regenerate 5 HP per 2 seconds if flooded. Attacks remove burn status; Immunity to burn.",
            "Sharp Fin - When damaged, attacker recieve half of their damage and chance to poison base on the percentage of your luk. (Poison reduce HP by 5% of max HP per 2 seconds)",
            "Gold Correction - Gold received turns into experience.",
            "Lust - Choose one randomly who will gain 50% more str from your party or a monster, chance for your party to be chosen str / str + (average monster str) or chooses one from the monsters with highest str randomly.",
            "Tree guard - Recive incoming if you are attacked. Drain 3% of max HP from you. Agro +10% if tree guard is alive else agro -10%. Recieve double damage from burn.",
            "Share life - Max HP is halved while the other half is given to the Tree guard; Give agi effects to the Tree guard and change crit chance to block.",
            "Gold Correction - Gold received turns into experience."};

    /**
     * Holds one number per skill index. Most entries are zero; index 0 and index 4 hold 10, index
     * 7 holds 15, index 10 holds 20 and index 12 holds 5.
     */
    private int[] dmg = {10,0,0,0,10,0,0,15,0,0,20,0,5,0};

    /**
     * Returns dmg[i] with no bounds check. i must be 0 to 13; any other value throws
     * ArrayIndexOutOfBoundsException. Example: getDmg(10) returns 20 and getDmg(1) returns 0.
     */
    public int getDmg (int i){
        return dmg[i];
    }
}
