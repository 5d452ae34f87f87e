/*
 * Represents one charging monster attack. The constructor rolls damage and crit once. Then Monster
 * calls update to fill the bar, draw to show it, and atk each update. Once the bar is full, atk
 * picks a target, applies the hit through ChDb, spreads burn or sleep through Temp keys holding
 * id+10, and on area map 4 resets party cooldowns.
 */
package privinor.hauntedbymonstergirls.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

public class MonsterAtk
{

  private Temp temp;
  private ChDb chDb;
  private Sound sound;
  
  private int monType;
  private int id;
  private int lvl;
  private int str;
  private int agi;
  
  private int minAtk;
  private int maxAtk;
  private int finalAtk;
  
  private boolean crit;
  
  /**
   * Height starts at 30 for large slots and becomes 20 for small ones.
   */
  private int x, y, width, height = 30;
  private Paint paint = new Paint();
  
  private int delay;
  private int delayCounter;
  private int delayWidth;
  
  private boolean burn;
  
  private int border = 3;

  public MonsterAtk(Temp temp, ChDb chDb, Sound sound, int id, int x, int y, int width, int monType, int lvl, int str, int agi, int delay, boolean burn)
  {
    this.temp = temp;
    this.chDb = chDb;
    this.sound = sound;
    
    this.x = x;
    
    this.monType = monType;
    this.id = id;
    
    this.lvl = lvl;
    this.str = str;
    
    minAtk = str*4+lvl*2;
    maxAtk = str*4+lvl*6;
    
    // For example, str 5 and lvl 3 give a roll of 26..38, halved to 13..19.
    finalAtk = ((int) (Math.random() * (maxAtk-minAtk+1))+minAtk)/2;
    
    this.agi = agi;
    
    int critChance = (agi+10)*3;
    if ((int) (Math.random() * 1000) + 1 <= critChance) crit = true;
    
    this.width = width;
    
    this.delay = delay;
    
    this.burn = burn;
    
    if (id < 4)
    {
      // Small slots place a thinner bar 30 px above the sprite, and large slots place it 45 px
      // above.
      this.y = y-30;
      height = 20;
      border = 2;
    }
    else this.y = y-45;
  }
  
  public void update()
  {
    if (delayCounter <= delay)
    {
      delayCounter++;
      delayWidth = (width-(border*2))*delayCounter/delay;
    }
  }
  
  public void draw(Canvas canvas)
  {
    paint.setColor(Color.argb(255, 8, 6, 15));
    canvas.drawRect(x, y, x+width, y+height, paint);
    
    paint.setColor(Color.argb(255, 158, 28, 40));
    canvas.drawRect(x+border, y+border, x+border+delayWidth, y+height-border, paint);
  }
  
  public boolean atk()
  {
    boolean atk = true;
    
    if (delayCounter > delay)
    {
      sound.atk("monster");
      
      // Member 0 is taken when the aggro roll (out of 1000) succeeds; otherwise the target is the
      // active party member.
      int target = (chDb.db("aggro", 0) >= (int) (Math.random() * 1000) + 1 ? 0 : temp.db("party"));
      
      boolean miss = chDb.db("dodge", target) >= (int) (Math.random() * 1000) + 1;
      
      chDb.damage(finalAtk, miss, crit, target);
      
      if (!miss)
      {
        // Member 1 always catches burn. Member 4 has a 50% chance to put this monster to sleep. A
        // burning target ignites this monster, and a burning monster ignites the target.
        if (target == 1) chDb.update("burn", target, 60);
        else if (target == 4 && (int) (Math.random() * 2) == 0)
        {
          sound.atk("chime");
          temp.update("slp", id+10);
        }
        if (chDb.db("burn", target) > 0) temp.update("burn", id+10);
        if (burn) chDb.update("burn", target, 60);
        
        if (temp.getAreaMap() == 4 && monType == 0)
        {
          if (target == 0)
          {
            temp.setCd(0, temp.getAtkCd(target, 0));
            temp.setCd(1, temp.getAtkCd(target, 1));
          }
          else
          {
            // Member 2 never has cooldown slot 2 reset.
            if (temp.getCd(2) < 99 && target != 2) temp.setCd(2, temp.getAtkCd(target, 0));
            if (temp.getCd(3) < 99) temp.setCd(3, temp.getAtkCd(target, 1));
          }
        }
        else if (temp.getAreaMap() == 4 && monType == 2)
        {
          if (target == 0)
          {
            temp.setCd(0, temp.getAtkCd(target, 0)+1);
            temp.setCd(1, temp.getAtkCd(target, 1)+1);
          }
          else
          {
            if (temp.getCd(2) < 99 && target != 2) temp.setCd(2, temp.getAtkCd(target, 0)+1);
            if (temp.getCd(3) < 99) temp.setCd(3, temp.getAtkCd(target, 1)+1);
          }
        }
      }
    }
    else atk = false;
    
    return atk;
  }
}
