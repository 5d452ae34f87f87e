/*
 * Models one enemy on the battle screen that the player can tap or target with skills. The
 * constructor derives combat stats and a screen box from the slot id. Each update call runs
 * regeneration, the burn and sleep timers, and an attack countdown that creates a MonsterAtk
 * charge bar. Player hits pass through request, skill, eat or misfortune into finalAtk and then
 * damage, which store the hp change and a label for the caller to read and later clear with
 * resetDamage. Status reaches a monster through Temp keys set to id+10, and dead pays out xp and
 * gold once hp is at or below zero.
 */
package privinor.hauntedbymonstergirls.battle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnOne;
import privinor.hauntedbymonstergirls.skills.Burning;

public class Monster extends BtnOne
{
  private Context context;
  private Battle battle;
  private Temp temp;
  private ChDb chDb;
  
  private int id;
  
  private int monType;
  private int lvl;
  private int str;
  private int agi;
  private int vit;
  
  private int missChance;
  
  private int maxHp;
  private int hp;
  
  private int atkDelay;
  private int atkPrep;
  private int prep;
  
  private int originWidth;
  private int originHeight;
  private Bitmap image;

  private Burning burning;
  
  private int burn;
  private int slp;
  
  private int damage;
  private int skillSlot;
  
  private MonsterAtk ma;

  public Monster(Context context, Battle battle, Temp temp, ChDb chDb, Sound sound, int id, int monType, Bitmap image, int[] origin, int[] stats)
  {
    this.context = context;
    this.battle = battle;
    this.temp = temp;
    this.chDb = chDb;
    this.sound = sound;
    
    this.id = id;
    
    this.monType = monType;
    lvl = stats[0];
    str = stats[1];
    agi = stats[2];
    vit = stats[3];
    
    // Type 2 monsters get doubled stats. Elsewhere they also regenerate faster, always dodge eat,
    // and give ten times the rewards.
    if (monType == 2)
    {
      str*= 2;
      agi*= 2;
      vit*= 2;
    }
    
    // This is a chance out of 1000, checked against a roll of 1..1000. For example, agi 5 gives
    // 45, a 4.5% dodge.
    missChance = (agi+10)*3;
    
    // For example, lvl 3 and vit 4 give (3+4+5)*8 = 96.
    maxHp = (lvl+vit+5)*8;
    hp = maxHp;
    
    atkDelay = stats[4];
    atkPrep = stats[5];
    // On chapter 0, page 0 the first attack starts at once. Otherwise the countdown is 20 to
    // atkPrep*20+19 updates; atkPrep 3 gives 20..79.
    prep = (temp.db("chapter") == 0 && temp.db("page") == 0 ? 0 : (int) (Math.random() * (atkPrep*20)) + 20);
    
    // Ids 0-3 form a row of four small slots at y 330, and ids 4-6 a row of three large slots at y
    // 400. Any other id leaves x unchanged.
    if (id == 0) x = 50;
    else if (id == 1) x = 210;
    else if (id == 2) x = 370;
    else if (id == 3) x = 530;
    else if (id == 4) x = 15;
    else if (id == 5) x = 255;
    else if (id == 6) x = 495;
    
    if (id < 4) y = 330;
    else y = 400;
    
    originWidth = origin[0];
    originHeight = origin[1];
    
    // This must run after x and y are set, because scale adds offsets to them. Calling it again
    // shifts the sprite further.
    scale();
    
    if (id < 4) this.image = Bitmap.createScaledBitmap(image, width, height, false);
    else this.image = image;
  }
  
  /**
   * Fits the sprite into a 140 px square for small slots (at 2/3 size) or a 210 px square for
   * large slots. It centres the sprite horizontally and aligns it to the bottom. For example, a
   * 150x180 origin in a small slot becomes 100x120, with x+=20 and y+=20.
   */
  public void scale()
  {
    if (id < 4)
    {
      width = originWidth*2/3;
      height = originHeight*2/3;
      x+= (140-width)/2;
      y+= 140-height;
    }
    else
    {
      width = originWidth;
      height = originHeight;
      x+= (210-width)/2;
      y+= 210-height;
    }
  }
  
  /**
   * Counts update calls between regeneration ticks on area map 4.
   */
  private int regenCounter;
  
  public void update()
  {
    // The counter climbs to 60, and the next call heals and resets it, so a heal comes every 61
    // calls. Type 0 heals maxHp/20 and type 2 heals maxHp/10. The positive damage value shows as a
    // heal.
    if (temp.getAreaMap() == 4)
    {
      if (monType == 0 && regenCounter >= 60)
      {
        regenCounter = 0;
        
        if (hp < maxHp)
        {
          damage = maxHp/20;
          hp+= damage;
          damageType = "";
        }
      }
      else if (monType == 2 && regenCounter >= 60)
      {
        regenCounter = 0;
        
        if (hp < maxHp)
        {
          damage = maxHp/10;
          hp+= damage;
          damageType = "";
        }
      }
      else if (monType == 0 || monType == 2) regenCounter++;
      
      if (hp > maxHp) hp = maxHp;
    }
    
    // Temp "burn" holding id+10 targets this monster, and the key is cleared once it is consumed.
    // The timer counts from 60 down to 1 and wraps back to 60, so here it never ends. Only skill 3
    // or setBurn clears it.
    if (temp.db("burn")-id == 10)
    {
      burn = 60;
      temp.update("burn", 0);
    }
    else if (burn > 0)
    {
      if (burning == null) burning = new Burning(context, x, y, width, height);
      burning.open();
      
      if (burn == 60)
      {
        // This takes a tenth of the current hp, rounded through integer division. For example, hp
        // 95 gives 85-95 = -10. A burn tick also wakes the monster.
        damage = hp*9/10-hp;
        hp+= damage;
        damageType = "";
        
        sound.atk("burn");
        
        slp = 0;
      }
      
      if (burn > 1) burn--;
      else burn = 60;
    }
    else if (burn == 0 && burning != null)
    {
      // The overlay is closed on each update, and it is released once close() returns 0.
      burning.close();
      if (burning.close() == 0) burning = null;
    }
    
    // Sleep lasts 100 updates. Every 20th update raises an "slp" label. Sleep cancels any charging
    // attack and, below, freezes the prep countdown.
    if (temp.db("slp")-id == 10)
    {
      slp = 100;
      temp.update("slp", 0);
    }
    else if (slp > 0)
    {
      if (slp%20 == 0) damageType = "slp";
      slp--;
      
      if (ma != null) ma = null;
    }
    
    // When prep reaches 0, an attack bar is created with atkDelay*20 updates of delay and the
    // current burn state, and prep is rolled again. The bar is dropped once atk() reports that it
    // fired.
    if (ma == null)
    {
      if (prep > 0 && slp == 0) prep--;
      else if (prep == 0)
      {
        ma = new MonsterAtk(temp, chDb, sound, id, x, y, width, monType, lvl, str, agi, atkDelay*20, burn > 0);
        prep = (int) (Math.random() * (atkPrep*20)) + 20;
      }
    }
    else
    {
      ma.update();
      if (ma.atk()) ma = null;
    }
  }
  
  /**
   * The sprite is drawn first, so the burn overlay and the attack bar appear on top of it.
   */
  public void draw(Canvas canvas)
  {
    canvas.drawBitmap(image, x, y, null);
    
    if (burning != null) burning.draw(canvas);
    
    if (ma != null) ma.draw(canvas);
  }
  
  /**
   * Holds the label for the latest hp change: "", "miss", "crit" or "slp".
   */
  private String damageType = "";
  /**
   * Holds the party member index whose chDb stats drive the current hit.
   */
  private int atker;
  
  @Override
  public void request()
  {
    atker = 0;
    skillSlot = 0;
    
    battle.useSkill(atker, 1, x, y, width, height, id < 4);
    
    finalAtk();
    
    if (chDb.db("luk", 0) < (int) (Math.random() * 300) + 1) temp.setCd(0, temp.getAtkCd(0, 0));
  }
  
  @Override
  public void btnPress()
  {
    if (temp.db("chapter") > 0 && temp.getCd(0) == 0 && temp.getCasting() == 0)
    {
      press = true;
      y+= 5;
      alpha = 255;
    }
  }
  
  public void skill(int skillUsed)
  {
    atker = temp.db("party");
    // Odd skills use cooldown slot 3 and even skills use slot 2.
    skillSlot = skillUsed%2+2;
    
    // Skill 8 puts the monster to sleep. Skill 3 acts only on a burning monster: it clears the
    // burn and strikes. Skill 2 ignites a monster that is not burning, unless the miss roll
    // succeeds, and hits a burning one like any other skill.
    if (skillUsed != 3 && (burn > 0 || skillUsed != 2))
    {
      if (skillUsed == 8) slp = 100;
      else
      {
        battle.useSkill(atker, 1, x, y, width, height, id < 4);
        finalAtk();
      }
    }
    else if (skillUsed != 2)
    {
      if (burn > 0)
      {
        burn = 0;
        battle.useSkill(1, 1, x, y, width, height, id < 4);
        finalAtk();
      }
    }
    else
    {
      if ((int) (Math.random() * 1000) + 1 <= missChance) damageType = "miss";
      else burn = 60;
      
      temp.setCd(2, temp.getAtkCd(1, 0));
    }
  }
  
  public boolean getBurn()
  {
    return burn > 0;
  }
  
  /**
   * Member 2 devours the monster. On success, member 2 gains the monster's remaining hp, capped at
   * maxHp, and catches its burn. The monster then takes damage equal to its hp, leaving 0. A miss,
   * which is certain against type 2, passes 0, so nothing changes.
   */
  public void eat()
  {
    atker = 2;
    
    battle.useSkill(atker, 3, x, y, width, height, id < 4);
    sound.atk("claw");
    
    if ((int) (Math.random() * 1000) + 1 <= missChance || monType == 2)
    {
      damageType = "miss";
      damage(0);
    }
    else
    {
      if (burn > 0) chDb.update("burn", atker, 60);
      chDb.save("hp", 2, chDb.db("hp", 2)+hp);
      if (chDb.db("hp", 2) > chDb.db("maxHp", 2)) chDb.save("hp", 2, chDb.db("maxHp", 2));
      damage(hp);
    }
  }
  
  public void setBurn(int time)
  {
    burn = time;
  }
  
  /**
   * Member 4 attacks using cooldown slot 2.
   */
  public void misfortune()
  {
    atker = 4;
    
    battle.useSkill(atker, 1, x, y, width, height, id < 4);
    skillSlot = 2;
    
    finalAtk();
  }
  
  public void finalAtk()
  {
    // Hitting a burning monster sets the attacker burning for 60, except member 1.
    if (atker != 1 && burn > 0) chDb.update("burn", atker, 60);
    
    int finalAtk = chDb.db("atk", atker);
    if (finalAtk <= 0) finalAtk = 1;
    
    if (atker == 4 && slp > 0) finalAtk*= 2;
    
    if (atker == 0) sound.atk("sword");
    else if (atker == 1) sound.atk("ghost");
    else if (atker == 2) sound.atk("claw");
    else if (atker == 3) sound.atk("sword");
    else if (atker == 4 && temp.getSkillUsed() != 8) sound.atk("misfortune");
    
    // Skill 3 never misses. The crit roll runs only when the miss roll fails. For example, atk 40
    // becomes 80 on a crit.
    if ((int) (Math.random() * 1000) + 1 <= missChance && temp.getSkillUsed() != 3) damageType = "miss";
    else if ((int) (Math.random() * 1000) + 1 <= chDb.db("crit", atker))
    {
      damageType = "crit";
      finalAtk*= 2;
    }
    
    // Skills 0, 3, 5, 8, 9 and -1 leave the cooldown untouched.
    if (temp.getSkillUsed() != 0 && temp.getSkillUsed() != 3 && temp.getSkillUsed() != 5 && temp.getSkillUsed() != 8 && temp.getSkillUsed() != 9 && temp.getSkillUsed() != -1) temp.setCd(skillSlot, temp.getAtkCd(atker, skillSlot%2));
    
    damage(finalAtk);
  }
  
  public void damage(int finalAtk)
  {
    int prevHp = hp;
    
    if (finalAtk > 0 && damageType != "miss")
    {
      if (atker == 1 && temp.getSkillUsed() != 2) chDb.heal(1, finalAtk/5);
      else if (atker == 3) chDb.heal(3, (damageType != "crit" ? finalAtk/10 : finalAtk*3/10));
      
      slp = 0;
      
      hp-= finalAtk;
      
      if (monType < 2 || temp.getAreaMap() != 0 || hp <= 0) ma = null;
      
      if (monType == 2 && temp.getAreaMap() == 2)
      {
        chDb.save("hp", atker, chDb.db("hp", atker)-chDb.db("maxHp", atker)/20);
        chDb.dead(atker);
      }
      
      if (temp.getAreaMap() == 4 && monType == 0)
      {
        if (atker == 0)
        {
          temp.setCd(0, temp.getAtkCd(atker, 0));
          temp.setCd(1, temp.getAtkCd(atker, 1));
        }
        else
        {
          if (temp.getCd(2) < 99) temp.setCd(2, temp.getAtkCd(atker, 0));
          if (temp.getCd(3) < 99) temp.setCd(3, temp.getAtkCd(atker, 1));
        }
      }
      else if (temp.getAreaMap() == 4 && monType == 2)
      {
        if (atker == 0)
        {
          temp.setCd(0, temp.getAtkCd(atker, 0)+1);
          temp.setCd(1, temp.getAtkCd(atker, 1)+1);
        }
        else
        {
          if (temp.getCd(2) < 99) temp.setCd(2, temp.getAtkCd(atker, 0)+1);
          if (temp.getCd(3) < 99) temp.setCd(3, temp.getAtkCd(atker, 1)+1);
        }
      }
    }
    
    // The result is negative for a hit and 0 for a miss.
    damage = hp-prevHp;
  }
  
  public int getDamage()
  {
    return damage;
  }
  
  public void resetDamage()
  {
    damage = 0;
    damageType = "";
  }
  
  public String getDamageType()
  {
    return damageType;
  }
  
  /**
   * Each call that finds hp at or below 0 grants the rewards again. For example, lvl 4 and expGain
   * 10 give 4*10/5 = 8 xp, or 80 for type 2. Gold goes to Temp. A nonzero active party member also
   * gets xp using its own expGain.
   */
  public boolean dead()
  {
    boolean defeat = false;
    
    if (hp <= 0)
    {
      defeat = true;
      
      int xpMult = 1;
      if (monType == 2) xpMult = 10;
      
      chDb.save("xp", 0, chDb.db("xp", 0)+((lvl*xpMult)*chDb.db("expGain", 0)/5));
      temp.save("gold", temp.db("gold")+((lvl*xpMult)*chDb.db("goldGain", 0)/5));
      
      if (temp.db("party") > 0)
      {
        chDb.save("xp", temp.db("party"), chDb.db("xp", temp.db("party"))+((lvl*xpMult)*chDb.db("expGain", temp.db("party"))/5));
      }
    }
    
    return defeat;
  }
  
  public int getX()
  {
    return x;
  }
  
  public int getY()
  {
    return y;
  }
  
  public int getWidth()
  {
    return width;
  }
  
  public int getId()
  {
    return id;
  }
}
