/*
 * Fills three monster slots with a sprite, a draw size and battle stats for the map and chapter
 * given to the constructor. Map 0, map 2 or map 12 in chapter 3, and map 4 or map 12 in chapter 4
 * each have their own set. Any other map leaves the images and text null and the numbers 0. Levels
 * are mapLvl * 10 plus 1, 2 and 10, so slot 2 is the strongest. The getters read one slot by
 * index, with no bounds check beyond the array's own.
 */
package privinor.hauntedbymonstergirls.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import privinor.hauntedbymonstergirls.R;

// monster data
public class MonDb {
	/**
	 * Sprites per slot; slot 2 is drawn largest in every set.
	 */
	private Bitmap []image = new Bitmap[3];
	private int []originWidth = new int[image.length];
	private int []originHeight = new int[image.length];	
	private int []lvl = new int[image.length];
	private int []str = new int[image.length];
	private int []agi = new int[image.length];
	private int []vit = new int[image.length];
	private int []atkDelay = new int[image.length];
	private int []atkPrep = new int[image.length];
	/**
	 * Only index 0 is filled: a text for the slot 2 monster's special ability.
	 */
	private String []special = new String[2];
	/**
	 * Tier that offsets levels, 0 for the first two sets and 1 for the third, giving levels 11, 12
	 * and 20.
	 */
	private int mapLvl;
	public MonDb(Context context, int map, int chapter) {
		if (map == 0) {			
			mapLvl = 0;
			image[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_f_fanged_grass);
			originWidth[0] = 150;
			originHeight[0] = 150;
			lvl[0] = (mapLvl * 10) + 1;
			str[0] = 1;
			agi[0] = 1;
			vit[0] = 1;
			atkDelay[0] = 2;
			atkPrep[0] = 4;	
			image[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_f_blood_flower);
			originWidth[1] = 180;
			originHeight[1] = 180;
			lvl[1] = (mapLvl * 10) + 2;
			str[1] = 1;
			agi[1] = 1;
			vit[1] = 3;
			atkDelay[1] = 3;
			atkPrep[1] = 2;
			image[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_f_hallow_wood);
			originWidth[2] = 210;
			originHeight[2] = 210;
			lvl[2] = (mapLvl * 10) + 10;
			str[2] = 3;
			agi[2] = 8;
			vit[2] = 10;
			atkDelay[2] = 4;
			atkPrep[2] = 5;	
			special[0] = "Pain resistance - Attack can't be intercepted or canceled when receiving damage.";
		} else if (map == 2 || (map == 12 && chapter == 3)) {
			mapLvl = 0;
			image[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_f_fluff);
			originWidth[0] = 150;
			originHeight[0] = 150;
			lvl[0] = (mapLvl * 10) + 1;
			str[0] = 1;
			agi[0] = 1;
			vit[0] = 1;
			atkDelay[0] = 1;
			atkPrep[0] = 5;	
			image[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_f_silky);
			originWidth[1] = 150;
			originHeight[1] = 180;
			lvl[1] = (mapLvl * 10) + 2;
			str[1] = 2;
			agi[1] = 1;
			vit[1] = 2;
			atkDelay[1] = 5;
			atkPrep[1] = 1;
			image[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_f_acid_snake);
			originWidth[2] = 210;
			originHeight[2] = 210;
			lvl[2] = (mapLvl * 10) + 10;
			str[2] = 2;
			agi[2] = 18;
			vit[2] = 1;
			atkDelay[2] = 2;
			atkPrep[2] = 6;	
			special[0] = "Acid Body - When damaged, attacker receive 5% of their max HP as damage.";
		}
		// A separate if rather than else-if, but map 4 and chapter 4 never match the branches
		// above, so only one set is loaded.
		if (map == 4 || (map == 12 && chapter == 4)) {
			mapLvl = 1;
			image[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_e_slime);
			originWidth[0] = 180;
			originHeight[0] = 120;
			lvl[0] = (mapLvl * 10) + 1;
			str[0] = 6;
			agi[0] = 11;
			vit[0] = 6;
			atkDelay[0] = 5;
			atkPrep[0] = 4;	
			image[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_e_goblin);
			originWidth[1] = 120;
			originHeight[1] = 180;
			lvl[1] = (mapLvl * 10) + 2;
			str[1] = 11;
			agi[1] = 11;
			vit[1] = 3;
			atkDelay[1] = 3;
			atkPrep[1] = 1;
			image[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mon_e_greater_slime);
			originWidth[2] = 210;
			originHeight[2] = 180;
			lvl[2] = (mapLvl * 10) + 10;
			str[2] = 10;
			agi[2] = 11;
			vit[2] = 20;
			atkDelay[2] = 4;
			atkPrep[2] = 8;	
			special[0] = "Regeneration 2 - 10% hp per second, Sticky 2 - Reset skill CD times 2 the original";
		}
	}
	// monster
	public Bitmap getImage(int mon) { return image[mon]; }
	/**
	 * Returns a new {width, height} array for the slot on each call.
	 */
	public int []getOrigin(int mon) { 
		int []original = {originWidth[mon], originHeight[mon]};
		return original;
	}
	/**
	 * Order is level, str, agi, vit, atkDelay, atkPrep; callers must index it this way.
	 */
	public int []getStats(int mon) { 
		int []stats = {lvl[mon], str[mon], agi[mon], vit[mon], atkDelay[mon], atkPrep[mon]};
		return stats;
	}
}
