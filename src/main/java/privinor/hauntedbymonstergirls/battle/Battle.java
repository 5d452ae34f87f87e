/*
 * Runs one battle screen. The constructor picks a background and rolls monsters into seven slots.
 * update advances one frame: it applies the skill code stored in Temp to the monsters, ticks skill
 * effects and monsters, and turns monster damage into floating text. draw paints everything in
 * layers. Temp holds the shared skill code, casting value, party and cooldowns, and ChDb holds the
 * character stats that skills and misfortune strikes read and change.
 */
package privinor.hauntedbymonstergirls.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.MonDb;
import privinor.hauntedbymonstergirls.data.SkillDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.skills.Skill1;

public class Battle {

	private ArrayList<Monster> monster = new ArrayList<Monster>();
	private ArrayList<Damage> damage = new ArrayList<Damage>();
	private ArrayList<Skill1> skill1 = new ArrayList<Skill1>();
	private Bitmap bg;
	/**
	 * lukCounter starts at 1 and loses 1 per chime. misfortuneCounter is a random wait of 20 to 60
	 * frames, since Math.random() * 41 truncates to 0..40.
	 */
	private int lukCounter = 1,
		kuromiCounter,
		misfortuneCounter = (int) (Math.random() * 41 + 20),
		misfortune,
		variation = 1,
		mimiCounter;
	/**
	 * Set after the first chime under skill 9, so that chime plays only once.
	 */
	private boolean chimeUsed;
	protected Context context;
	private Temp temp;
	private ChDb chDb;
	private Sound sound;
	private MonDb md;
	private SkillDb skillDb;
	
	/**
	 * A map other than 0, 2, 4 or 12 leaves bg null.
	 */
	public Battle(Context context, Temp temp, ChDb chDb, Sound sound, int map) {
		this.context = context;
		this.temp = temp;
		this.chDb = chDb;
		this.sound = sound;
		md = new MonDb(context, map, temp.db("chapter"));
		skillDb = new SkillDb();
		temp.setLoaded(0);
		temp.setOption("");
		temp.setMenu(0, true);
		temp.setSkillUsed(0);
		if (map == 0) {
			bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_living_maze);
		} else if (map == 2) {
			bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_verde_planes);
		} else if (map == 4) {
			bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_forests_maw);
		} else if (map == 12) {
			chDb.update("hp", 0, chDb.db("maxHp", 0));
			bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_rank_exam);
		}
		// One random slot is the boss roll and always gets a monster, so the list is never empty
		// after this loop. The other slots stay empty (level 3) in chapter 1 up to page 3.
		int boss = (int) (Math.random() * 7);
		for (int i = 0; i < 7; i += 1) {
			int lvl = 3;
			if (boss == i) {
				int ratio = (int) (Math.random() * 500) + 1;
				int ratio2;
				if (temp.db("party") == 1) {
					ratio2 = 450 - chDb.db("luk", 1);
				} else {
					ratio2 = 450;
				}
				// Example: party 1 with luk 50 gives ratio2 400, so a roll of 1..200 gives level
				// 0, 201..400 level 1 and 401..500 level 2.
				if (ratio <= ratio2 / 2) {
					lvl = 0;
				} else if (ratio <= ratio2) {
					lvl = 1;
				} else {
					lvl = 2;
				}
				if (temp.db("chapter") < 2) {
					lvl = 0;
				} else if (temp.getAreaMap() == 12) {
					lvl = 2;
				}
			} else if (temp.db("chapter") != 1 || temp.db("page") > 3) {
				// Outside area map 12 a slot is level 0 or 1 with 20% chance each and stays empty
				// otherwise. On map 12 every slot is filled, half level 0 and half level 1.
				int ratio = (int) (Math.random() * 100) + 1;
				if (temp.getAreaMap() != 12) {
					if (ratio <= 20) {
						lvl = 0;
					} else if (ratio <= 40) {
						lvl = 1;
					}
				} else {
					if (ratio <= 50) {
						lvl = 0;
					} else {
						lvl = 1;
					}
				}
			}
			if (lvl < 3) {
				monster.add(new Monster(context, this, temp, chDb, sound, i, lvl, md.getImage(lvl), 
						md.getOrigin(lvl), md.getStats(lvl)));
			}
		}
		// MonDb is only needed to build the monsters, so the reference is dropped.
		md = null;
		if (temp.db("party") == 1) {
			int burn = (int) (Math.random() * monster.size());
			monster.get(burn).setBurn(40);
		}
	}
	
	/**
	 * The argument only counts when it is 3; otherwise the field's current value is used, which
	 * update may have set to 2. The field is reset to 1 after each effect.
	 */
	public void useSkill(int atker, int variation, int x, int y, int width, int height, 
			boolean scale) {
		if (variation == 3) {
			this.variation = variation;
		}
		skill1.add(new Skill1(context, atker, this.variation, x, y, width, height, 
				scale));
		this.variation = 1;
	}
	
	public void update() {
		// Effects are dropped once close() reports 0.
		for (int i = 0; i < skill1.size(); i += 1) {
			if (skill1.get(i).close() == 0) {
				skill1.remove(i);
			}
		}
		if (monster.size() > 0) {
			if (temp.db("party") == 1 && temp.getSkillUsed() == 3 
					&& temp.getCasting() == 20) {
				for (int i = 0; i < monster.size(); i += 1) {
					if (monster.get(i).getBurn()) {
						monster.get(i).skill(temp.getSkillUsed());
					}
				}
				chDb.update("burn", 0, 0);
				chDb.update("burn", 1, 0);
			} else if (temp.db("party") == 3 && chDb.db("agi2", 3) != monster.size()) {
				chDb.update("agi2", 3, monster.size());
			} else if (temp.db("party") == 4) {
				// Every 21 frames (20 increments, then one application) lukCounter is added to
				// character 4's luk2. After two chimes it is -1 and also lowers character 0's
				// luk2; after one chime it is 0 and nothing changes.
				if (kuromiCounter >= 20 && lukCounter != 0) {
					chDb.update("luk2", 4, chDb.db("luk2", 4) + lukCounter);
					if (lukCounter == -1) {
						chDb.update("luk2", 0, chDb.db("luk2", 0) + lukCounter);
					}
					kuromiCounter = 0;
				} else if (kuromiCounter < 20) {
					kuromiCounter += 1;
				}
				if (misfortune < misfortuneCounter) {
					misfortune += 1;
				} else {
					misfortuneCounter = (int) (Math.random() * 41 + 20);
					misfortune = 0;
					// The range is 0..size, and the value size means the party is struck. With 3
					// monsters each outcome has a 1-in-4 chance.
					int target = (int) (Math.random() * (monster.size() + 1));
					// -1 marks a misfortune strike in progress, unless a skill is pending. It is
					// cleared back to 0 afterwards.
					if (temp.getSkillUsed() == 0) {
						temp.setSkillUsed(-1);
					}
					if (target == monster.size()) {
						sound.atk("misfortune");
						temp.setAtked(true);
						boolean miss = false;
						// dodge is per mille: the strike misses when dodge is at least a roll of
						// 1..1000.
						if (chDb.db("dodge", 0) >= (int) (Math.random() * 1000) + 1) {
							miss = true;
						}
						if (temp.getSkillUsed() == 9) {
							chDb.damage(1, miss, false, 0);
						} else {
							int finalAtk;
							// Luk cuts the strike twice. For example, atk 80, luk 20 and slp 0
							// give finalAtk 80*80/200 = 32, then damage 80*32/100 = 25.
							if (chDb.db("slp", 0) == 0) {
								finalAtk = chDb.db("atk", 4) * 
										(100 - chDb.db("luk", 0)) / 200;
							} else {
								finalAtk = chDb.db("atk", 4) * 
										(100 - chDb.db("luk", 0)) / 100;
							}
							boolean crit = false;
							if (((int) (Math.random() * 1000)) + 1 <= chDb.db("crit", 4)) {
								crit = true;
							}
							chDb.damage((100 - chDb.db("luk", 0)) * finalAtk / 100, miss,
									crit, 0);
						}
					} else {
						monster.get(target).misfortune();
					}
					if (temp.getSkillUsed() == -1) {
						temp.setSkillUsed(0);
					}
				}
			}
			// Even codes from 2 up, except 8, hit one monster. Skill 2 prefers monsters that are
			// not burning, skill 6 prefers ids above 3, and the pick is random among all monsters
			// when none qualify.
			if (temp.getSkillUsed() > 1 && temp.getSkillUsed() % 2 == 0 && 
					temp.getSkillUsed() != 8) {
				variation = 1;
				int prioritySize = 0;
				int priority[] = new int[7];
				int target;
				if (temp.getSkillUsed() == 2 || temp.getSkillUsed() == 6) {
					for (int i = 0; i < monster.size(); i += 1) {
						if (!monster.get(i).getBurn() && temp.getSkillUsed() == 2 ||
								monster.get(i).getId() > 3 && temp.getSkillUsed() == 6) {
							priority[prioritySize] = i;
							prioritySize += 1;
						}
					}
				}
				if (prioritySize == 0) {
					target = (int) (Math.random() * monster.size());
				} else {
					target = priority[(int) (Math.random() * prioritySize)];
				}
				monster.get(target).skill(temp.getSkillUsed());
				// Each skill 4 adds 10 to 2ndAtk and trims cooldown slot 2 by one more, down to 1.
				// With base 5 the cooldowns go 4, 3, 2, 1, 1.
				if (temp.getSkillUsed() == 4) {
					temp.update("2ndAtk", temp.db("2ndAtk") + 10);
					if (mimiCounter < temp.getAtkCd(2, 0) - 1) {
						mimiCounter += 1;
					}
					temp.setCd(2, temp.getAtkCd(2, 0) - mimiCounter);
				}
				temp.setSkillUsed(0);
			} else if (temp.getSkillUsed() != 8 && 
					(temp.getSkillUsed() != 9 || temp.getCasting() != 20 || 
					chimeUsed)) {
				if (temp.getSkillUsed() == 5 && temp.getCasting() == 20) {
					// Skill 5: from a quarter of max hp up, a random monster eats. Below that,
					// character 0's hp moves into character 2's, capped at character 2's max, and
					// character 0's hp becomes 0.
					if (chDb.db("hp", 0) >= chDb.db("maxHp", 0) / 4) {
						int target = (int) (Math.random() * monster.size());
						monster.get(target).eat();
					} else {
						sound.atk("claw");
						chDb.save("hp", 2, chDb.db("hp", 2) + chDb.db("hp", 0));
						if (chDb.db("hp", 2) > chDb.db("maxHp", 2)) {
							chDb.save("hp", 2, chDb.db("maxHp", 2));
						}
						chDb.save("hp", 0, 0);
					}
				} else if (temp.getSkillUsed() == 7 && temp.getCasting() == 20) {
					// Skill 7 hits all monsters with chance luk(3) out of 200. Otherwise it hits
					// the monsters with id above 3, or the ones below 4 when there are none.
					if (chDb.db("luk", 3) >= (int) (Math.random() * 200) + 1) {
						for (int i = 0; i < monster.size(); i += 1) {
							monster.get(i).skill(temp.getSkillUsed());
						}
					} else {
						boolean vermilion = true;
						for (int i = 0; i < monster.size(); i += 1) {
							if (monster.get(i).getId() > 3) {
								monster.get(i).skill(temp.getSkillUsed());
								vermilion = false;
							}
						}
						if (vermilion) {
							for (int i = 0; i < monster.size(); i += 1) {
								if (monster.get(i).getId() < 4) {
									monster.get(i).skill(temp.getSkillUsed());
								}
							}
						}
					}
				} else if (temp.getCasting() <= 1 && temp.getSkillUsed() % 2 == 1) {
					if (temp.db("party") == 4) {
						temp.setCd(3, 99);
					} else {
						temp.setCd(3, temp.getAtkCd(temp.db("party"), 1));
					}
					if (temp.db("party") != 4) {
						temp.setSkillUsed(0);
					}
				}
			} else {
				// Reached for skill 8, or for skill 9 at casting 20 until chimeUsed is set.
				sound.atk("chime");
				lukCounter -= 1;
				for (int i = 0; i < monster.size(); i += 1) {
					monster.get(i).skill(8);
				}
				if (temp.getSkillUsed() == 8) {
					temp.setCd(2, 99);
					temp.setSkillUsed(0);
				} else if (temp.getSkillUsed() == 9) {
					chDb.update("slp", 4, 99);
					chimeUsed = true;
				}
			}
			// 2ndAtk counts down each frame, and each multiple of 10 fires a follow-up with
			// variation 2 and the current skill code. From 0, a skill 4 makes it 9 in the same
			// frame, so the strike comes nine frames later.
			if (temp.db("2ndAtk") > 0) {
				temp.update("2ndAtk", temp.db("2ndAtk") - 1);
				if (temp.db("2ndAtk") % 10 == 0) {
					variation = 2;
					int target = (int) (Math.random() * monster.size());
					monster.get(target).skill(temp.getSkillUsed());
				}
			}
			for (int i = 0; i < monster.size(); i += 1) {
				monster.get(i).update();
				// Pending damage or a damage type becomes text at the monster's horizontal centre
				// and is then reset, so it shows only once.
				if (monster.get(i).getDamage() != 0 || 
						monster.get(i).getDamageType() != "") {
					damage.add(new Damage(monster.get(i).getDamage(),
							monster.get(i).getDamageType(), true, 
							(monster.get(i).getX() + monster.get(i).getWidth() / 2),
							monster.get(i).getY()));
					monster.get(i).resetDamage();
				}
				if (monster.get(i).dead()) {
					monster.remove(i);
				}
			}
			for (int i = 0; i < damage.size(); i += 1) {
				damage.get(i).update();
				if (damage.get(i).getAlpha() == 0) {
					damage.remove(i);
				}
			}
		}
	}
	
	/**
	 * Layers, bottom to top: background, monsters with id below 4, back effects, the other
	 * monsters, front effects, then damage text.
	 */
	public void draw(Canvas canvas) {
		if (bg != null) {
			canvas.drawBitmap(bg, 0, 0, null);
		}
		for (Monster m : monster) {
			if (m.getId() < 4) {
				m.draw(canvas);
			}
		}
		for (Skill1 s : skill1) {
			if (s.getBack()) {
				s.draw(canvas);
			}
		}
		for (Monster m : monster) {
			if (m.getId() >= 4) {
				m.draw(canvas);
			}
		}
		for (Skill1 s : skill1) {
			if (!s.getBack()) {
				s.draw(canvas);
			}
		}
		for (Damage d : damage) {
			d.draw(canvas);
		}
	}
	
	/**
	 * Marks the screen as loaded in Temp once the background bitmap exists.
	 */
	public void checkBitmap() {
		if (bg != null) {
			temp.setLoaded(1);
		}
		if (!temp.getLoaded()) {
			temp.setLoaded(0);
		}
	}
	
	/**
	 * Monsters are asked from the last added to the first, and the first one that reports handling
	 * the event ends the search.
	 */
	public boolean touch(MotionEvent event) {
		for (int i = monster.size() - 1; i >= 0; i -= 1) {
			if (monster.get(i).touch(event)) {
				return true;
			}
		}
		return false;
	}
	
	public int getMonsterSize() {
		return monster.size();
	}
}
