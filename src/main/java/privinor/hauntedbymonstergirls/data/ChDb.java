/*
 * Keeps the stats of seven character rows in an int table backed by SharedPreferences, and derives
 * battle values from them. The constructor loads every cell. db(name, row) maps a name to a column
 * through decode, then returns the cell or computes a derived value such as attack, crit or max
 * hp. save writes a cell to memory and to preferences, while update changes memory only. stats
 * ticks burn and sleep and clears battle effects once a battle ends; damage and dead apply hits
 * and their penalties; draw paints the floating numbers queued in the damage list.
 */
package privinor.hauntedbymonstergirls.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;

import java.util.ArrayList;

import privinor.hauntedbymonstergirls.battle.Damage;
import privinor.hauntedbymonstergirls.constant.Sound;

// character misc data
public class ChDb {
	// save
	private SharedPreferences sp;
	/**
	 * Every save goes through this editor with apply, so preference writes happen asynchronously.
	 */
	SharedPreferences.Editor edit;
	private static final String save = "save";
	// data
	private String [][]db = new String[7][14];
	/**
	 * In-memory values with the same shape as db; every read goes here, never back to preferences.
	 */
	private int [][]load = new int[db.length][db[0].length];
	// combat format
	private Temp temp;
	private Sound sound;
	/**
	 * Frame counters for sleep ticks: index 0 for row 0, index 1 for the active party member.
	 */
	private int []sleepCounter = new int[2];
	/**
	 * Row that took the last hit after damage redirected it; getTarget returns it.
	 */
	private int target;
	/**
	 * Floating numbers on screen; stats advances them and drops faded ones, and draw paints them.
	 */
	private ArrayList<Damage> damage = new ArrayList<Damage>();
	public ChDb(Context context, Temp temp, Sound sound) {
		this.temp = temp;
		this.sound = sound;
		// save data
		sp = context.getSharedPreferences(save, Context.MODE_PRIVATE);
		edit = sp.edit();
		// load data
		for (int i = 0; i < db.length; i++) {
			// Vit is read ahead, since the default hp below needs it.
			load[i][5] = sp.getInt("dbChar" + i + ":5", 1);
			for (int j = 0; j < db[0].length; j++) {
				db[i][j] = "dbChar" + i + ":" + j;       
				// Default levels: rows 1-4 start at 5 and rows 5-6 at 50, while row 0 falls
				// through to the default of 1 for columns 0-6.
				if (i > 0 && i < 5 && j == 0) {
					load[i][j] = sp.getInt(db[i][j], 5);
				} else if (i > 4 && j == 0) {
					load[i][j] = sp.getInt(db[i][j], 50);
				} else if (j == 1) {
					// Xp defaults to 0, as do columns 7-13 (battle buffs, sleep, burn, stats) in
					// the last branch.
					load[i][j] = sp.getInt(db[i][j], 0);				
				} else if (j < 7 && j != 2) {
					load[i][j] = sp.getInt(db[i][j], 1);					
				} else if (j == 2) {
					// Current hp defaults to max hp, so this needs level and vit (columns 0 and 5)
					// already loaded for the row: level comes first in the j loop, vit is read ahead.
					load[i][j] = sp.getInt(db[i][j], db("maxHp", i));
				} else {
					load[i][j] = sp.getInt(db[i][j], 0);
				}
			}
		}
	}
	// xp data
	public int xpBar(int chara) {
		// Xp needed per level is level squared times 25, so level 3 needs 225.
		return load[chara][0] * load[chara][0] * 25;
	}
	/**
	 * Base names and "0" names share columns 3-6, "2" names are the battle buffs in columns 7-10,
	 * and any unknown name gives column 0.
	 */
	public int decode(String data) { 
		int column;
		if (data == "lvl") column = 0;
		else if (data == "xp") column = 1;
		else if (data == "hp") column = 2;
		else if (data == "str" || data == "str0") column = 3;
		else if (data == "agi" || data == "agi0") column = 4;
		else if (data == "vit" || data == "vit0") column = 5;
		else if (data == "luk" || data == "luk0") column = 6;
		else if (data == "str2") column = 7;
		else if (data == "agi2") column = 8;
		else if (data == "vit2") column = 9;
		else if (data == "luk2") column = 10;
		else if (data == "slp") column = 11;
		else if (data == "burn") column = 12;
		else if (data == "stats") column = 13;
		else column = 0;
		return column;		
	}	
	/**
	 * Plain names return the cell. str, agi, vit and luk add the matching buff column, and the
	 * other names are derived below, often through recursive db calls.
	 */
	public int db(String data, int target) {
		int result = 1;
		int i = decode(data);
		if (data == "str") {
			result = load[target][i] + load[target][7];
		} else if (data == "agi") {
			result = load[target][i] + load[target][8];
		} else if (data == "vit") {
			result = load[target][i] + load[target][9];
		} else if (data == "luk") {
			result = load[target][i] + load[target][10];
		} else if (data == "hp") {
			// Hp is clamped each time it is read. Rows 0-5 cap at (level + vit + 5) * 8, row 6 at
			// that sum times 4, and negatives go to 0; any clamp is saved. Level 1 with vit 1
			// gives a cap of 56.
			if (load[target][i] > (load[target][0] + load[target][5] + 5) * 8 && target < 6) {
				save(data, target, (load[target][0] + load[target][5] + 5) * 8);
			} else if (load[target][i] > (load[target][0] + load[target][5] + 5) * 4 && target == 6) {
				save(data, target, (load[target][0] + load[target][5] + 5) * 4);
			} else if (load[target][i] < 0) {
				save(data, target, 0);
			} 	
			result = load[target][i];
		} else if (data == "atk") {
			// Uniform roll between minAtk and maxAtk inclusive; str 1 and level 1 give 6 to 10.
			int atk = (int)(Math.random() * (db("maxAtk", target) - db("minAtk", target) + 1)) + db("minAtk", target);
			// Row 2 hits for half, and row 3 adds its missing hp to the roll.
			if (target == 2) {
				atk/=2;
			} else if (target == 3) {
				atk+=db("maxHp", 3) - db("hp", 3);
			}
			return (atk <= 0) ? 1 : atk;
		} else if (data == "minAtk") {
			int minAtk;
			// Row 0 gets a flat +10 once chapter is above 0; the same applies to maxAtk below.
			if (target == 0 && temp.db("chapter") > 0) minAtk = (db("str", target) * 4 + db("lvl", target) * 2)+10;
			else minAtk = db("str", target) * 4 + db("lvl", target) * 2;
			return (minAtk <= 0) ? 1 : minAtk;
		} else if (data == "maxAtk") {
			int maxAtk;
			if (target == 0 && temp.db("chapter") > 0) maxAtk = (db("str", target) * 4 + db("lvl", target) * 6) + 10;
			else maxAtk = db("str", target) * 4 + db("lvl", target) * 6;
			return (maxAtk <= 0) ? 1 : maxAtk;
		} else if (data == "crit") {
			// Both values use (agi + 10) * 3, so agi 1 gives 33; row 3 doubles crit and never
			// dodges.
			result = (target != 3) ? (db("agi", target) + 10) * 3 : (db("agi", target) + 10) * 6;
		} else if (data == "dodge") {
			result = (target != 3) ? (db("agi", target) + 10) * 3 : 0;
		} else if (data == "maxHp") {
			result = (target < 6) ? (db("vit", target) + db("lvl", target) + 5) * 8 : (db("vit", target) + db("lvl", target) + 5) * 4;
		} else if (data == "aggro") {
			// Solo play or an active shield gives 1000. Otherwise the base is 500, or 450 with
			// party 2, shifted by twice the vit gap between row 0 and the partner. Skill 5 while
			// casting gives 0.
			if (temp.db("party") == 0 || temp.getShieldDuration() > 0) return 1000;
			else if (temp.db("party") == 2) return 450 + (db("vit", 0)-db("vit", 2))*2;
			else if (temp.getSkillUsed() == 5 && temp.getCasting() > 0) return 0;
			else if (temp.db("party") > 0) return 500 + (db("vit", 0) - db("vit", temp.db("party")))*2;
			result = load[target][i];
		} else if (data == "expGain") {
			// Row 0 earns less xp with a partner; the partner that matches the party value gets a
			// higher base or luck factor.
			if (target == 0) {
				if (temp.db("party") == 0) {
					result = 100+(db("luk", target)*5);
				} else if (temp.db("party") == 1) {
					result = 25+(db("luk", target)*5);
				} else {
					result = 50+(db("luk", target)*5);
				}
			} else {
				if (temp.db("party") == 1 && target == 1) {
					result = 150+(db("luk", target)*10);
				} else if (temp.db("party") == 2 && target == 2) {
					result = 100+(db("luk", target)*15);
				} else {
					result = 100+(db("luk", target)*10);
				}
			}
			result = (result <= 0) ? 0 : result;
		} else if (data == "goldGain") {
			if (target == 0) {
				if (temp.db("party") == 0) {
					result = 100+(db("luk", target)*5);
				} else if (temp.db("party") == 1) {
					result = 25+(db("luk", target)*5);
				} else if (temp.db("party") == 2) {
					// With party 2, row 2's luck also adds to gold; only row 0 ever gains gold.
					result = 50+((db("luk", target) + db("luk", 2))*5);
				}
				else {
					result = 50+(db("luk", target)*5);
				}
			} else result = 0;
			result = (result <= 0) ? 0 : result;
		} else if (data == "stats") {
			// Unspent points are two per level plus two, minus the four base stats; level 1 with
			// all four at 1 leaves 0.
			result = (load[target][0] * 2) + 2 - (load[target][3] + load[target][4] + load[target][5] + load[target][6]);
		} else {
			result = load[target][i];
		} 
		return result;
	}
	// save data
	public void save(String data, int target, int point) {
		int i = decode(data);
		load[target][i] = point;
		edit.putInt(db[target][i], point);
		edit.apply();
	}
	/**
	 * Changes memory only, so the value is lost on restart unless save follows. For buffs, the
	 * change is queued as a floating number under row 0 (x 135) or the partner (x 435). 9999 is
	 * stored as 0 and shows nothing.
	 */
	public void update(String data, int target, int point) {
		int i = decode(data);
		if (point != db(data, target) && point != 9999) {
			if (data == "str2" || data == "agi2" || data == "vit2" || data == "luk2") {
				int x = 135;
				int y = 1040;
				if (target > 0) x = 435;
				damage.add(new Damage(point-db(data, target), data, false, x, y));	
			} 
		} 
		if (point < 9999) load[target][i] = point;
		else load[target][i] = 0;
	}
	// battle data
	boolean battleCleared = true;
	public void stats() {
		// battleCleared makes this reset run once per battle; the next line re-arms it when a
		// battle starts.
		if ((!temp.getBattle() && !battleCleared)) {
			for (int i = 0; i < temp.getCharNum(); i++) {
				update("str2", i, 0);
				update("agi2", i, 0);
				update("vit2", i, 0);
				update("luk2", i, 0);
				update("slp", i, 0);
				update("burn", i, 0);				
			}
			battleCleared = true;
		}
		if (temp.getBattle() && battleCleared) battleCleared = false; 
		if (temp.getBattle() && temp.getOption() != "info") {
			// Ticks row 0 and, when there is a partner, the party member's row.
			for (int c = 0; c < ((temp.db("party") > 0) ? 2 : 1); c++) {
				int chara;
				if (c == 0) chara = 0;
				else chara = temp.db("party");
				// burn
				if (db("burn", chara) > 0) {
					// Burn counts from 60 down to 1 and wraps around. Each time it is at 60, hp
					// falls to 90% (95% for row 1), so 200 becomes 180.
					if (db("burn", chara) == 60) {
						int hpDown = (chara != 1) ? 90 : 95;
						save("hp", chara, (db("hp", chara)*hpDown)/100);
						sound.atk("burn");
						dead(chara);								
					}
					if (db("burn", chara) > 1) update("burn", chara, db("burn", chara) - 1);				
					else update("burn", chara, 60);
				}
				// sleep
				if (db("slp", chara) > 0 && sleepCounter[(chara == 0) ? 0 : 1] == 20) {
					damage.add(new Damage(chara, "slp", false, (chara == 0) ? 135 : 435, 1040));
					// a sleep of 99 or more never wears off
					if (db("slp", chara) < 99) update("slp", chara, db("slp", chara) - 1);
					sleepCounter[(chara == 0) ? 0 : 1] = 0;
				} else if (db("slp", chara) > 0) { // sleep counter
					sleepCounter[(chara == 0) ? 0 : 1]++;
				} else if (sleepCounter[(chara == 0) ? 0 : 1] > 0) {
					sleepCounter[(chara == 0) ? 0 : 1] = 0;
				}
			}	
		}
		for (int i = 0; i < damage.size(); i++) {
			damage.get(i).update();
			if (damage.get(i).getAlpha() == 0)
				damage.remove(i);
		}
	}
	// regen
	public void regen() {
		// Runs once 3 seconds have passed since the regen stamp. The gain is elapsed ms / 1500,
		// scaled by 3/2 on area 10: 4500 ms gives 3, or 4 on area 10. The next hp read trims any
		// overshoot past max.
		if ((System.currentTimeMillis() - temp.getRegenMillis()) / 1000 >= 3) {
			for (int i = 0; i < temp.getCharNum(); i++) {
				if (db("hp", i) < db("maxHp", i)) {
					int regenSpd = (int) (System.currentTimeMillis() - temp.getRegenMillis()) / 1500;
					int multiplier = 2;
					if (temp.getAreaMap() == 10) multiplier++;
					regenSpd = (regenSpd * multiplier) / 2;
					save("hp", i, db("hp", i) + regenSpd);
				}
			}
			temp.setRegenMillis();
		}
	}
	// timed hp change
	public void spRegen(int chara, int spd, boolean type) {
		// Adds spd (negative drains) under the same 3-second gate, then checks death. With type
		// true the stamp is left alone, but dead has already reset it.
		if ((System.currentTimeMillis() - temp.getRegenMillis()) / 1000 >= 3) {
			save("hp", chara, db("hp", chara) + spd);
			dead(chara);
			if (!type) temp.setRegenMillis();
		}
	}
	public void heal(int target, int hp) {
		// The raised hp lives only in memory unless it reaches max, where the capped value is
		// saved.
		update("hp", target, db("hp", target) + hp);
		if (db("hp", target) >= db("maxHp", target))
			save("hp", target, db("maxHp", target));
	}
	public int xpTotal(int lvl) {
		// Total xp for a level is lvl * 10 + 2^lvl, so level 3 gives 38.
		return (int)(lvl * 10 + Math.pow(2, lvl)); 
	}
	// combat
	private String damageType = "";
	public void damage(int damage, boolean miss, boolean crit, int target) {
		damageType = "";
		temp.setRed(255);
		int finalDamage;
		if (crit) {
			finalDamage = damage*2;
			damageType = "crit";
		} else {
			finalDamage = damage;
		}
		this.target = target;

		int block = 0;
		// Roll from 1 to 100 against block; with a shield, block is 80, so 80 in 100 hits are
		// blocked.
		int chance = (int)(Math.random()*100) + 1;
		if (temp.getShieldDuration() > 0) {
			this.target = 0;
			block = 5 + 75;
		} else if (temp.getSkillUsed() == 5) {
			this.target = 2;
			if (temp.getCasting() == 0) temp.setSkillUsed(0);
		}
		// Solo play forces row 0, and in a party any nonzero target becomes the current party
		// member.
		if (temp.db("party") == 0) this.target = 0;
		else if (this.target != 0 && temp.db("party") > 0) this.target = temp.db("party");
		if (chance <= block) damageType = "block";
		else if (miss) damageType = "miss";
		else {
			if (finalDamage < 0) finalDamage = 1;
			if (this.target == 2) {
				// Row 2 has a 1 in 10 chance (1 in 5 under skill 5) of turning the hit into
				// healing, capped at max below, and its cooldown 2 is reset.
				int eatChance = (temp.getSkillUsed() != 5) ? 10 : 5;
				if ((int)(Math.random()*eatChance) == 0) finalDamage*=-1;
				temp.setCd(2, 0);
			} else if (this.target == 3) {
				update("str2", 3, db("str2", 3) - 1);
			} else if (this.target != 4) update("slp", this.target, 0);
			update("hp", this.target, db("hp", this.target) - finalDamage);
			if (db("hp", this.target) > db("maxHp", this.target))
				save("hp", this.target, db("maxHp", this.target));
		}
		// Runs even after a block or a miss, so the regen stamp is always reset.
		dead(this.target);
	}
	public String getDamageType() {
		return damageType;
	}
	public int getTarget() {
		return target;
	}
	public void resetDamage() {
		damageType = "";
		target = 0;
	}
	public void dead(int target) {
		temp.setRegenMillis();
		if (db("hp", target) <= 0) { // if dead
			// Death rewinds story progress: the first page advances past the intro, and some
			// chapter 1 pages return to 0 or 6.
			if (temp.db("chapter") == 0 && temp.db("page") == 0) {
				temp.update("page", 1);
				temp.setMenu(1, true);
				temp.setLoaded(0);
			} else if (temp.db("chapter") == 1) {
				if (temp.db("page") == 1 || temp.db("page") == 2 || temp.db("page") == 3 || temp.db("page") == 4) {
					temp.update("page", 0);
					temp.setMenu(1, false);	
				} else if (temp.db("page") == 7 || temp.db("page") == 8) {
					temp.update("page", 6);
					temp.setMenu(1, false);
				}
			}
			sound.fail();
			// Outside area 12, xp is halved and level * 100 gold is lost, floored at 0; level 3
			// loses 300.
			if (temp.getAreaMap() != 12) {
				save("xp", target, db("xp", target)/2);
				if (temp.db("gold") > db("lvl", target)*100) {
					temp.save("gold", temp.db("gold") - db("lvl", target)*100);
				} else temp.save("gold", 0);
			}
		}
	}
	public void draw(Canvas canvas) {
		for (Damage list: damage) {
			list.draw(canvas);
		}
	}
}
