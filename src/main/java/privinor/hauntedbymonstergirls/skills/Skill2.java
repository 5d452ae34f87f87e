/*
 * Shows the party character's cast portrait with a small overlay piece, fading both in and out
 * with the casting counter held in the shared Temp. The constructor picks the character sheet from
 * temp.db("party") and crops the two pieces. draw() sets a single alpha from getCasting() and
 * paints both pieces with it.
 */
package privinor.hauntedbymonstergirls.skills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.data.Temp;

/*
 1 = Ember
 2 = Mimi
 3 = Selene
 4 = Kuromi
*/

public class Skill2 {
	
	private Temp temp;
	
	private Bitmap[] img;
	private Paint paint;
	
	private int[] x, y;
	private int[] width, height;
	
	/**
	 * Party values 1 to 3 choose their own sheet; any other value falls back to the Kuromi sheet.
	 */
	public Skill2(Context context, Temp t) {
		img = new Bitmap[2];
		paint = new Paint();
		x = new int[2];
		y = new int[2];
		width = new int[] {410, 110};
		height = new int[] {600, 100};
		this.temp = t;
		x[0] = 155;
		y[0] = 40;
		if(temp.db("party") == 1) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_ember2);
			// Every sheet shares one layout: the 410x600 portrait starts 110 px in at the top, and
			// the 110x100 piece sits at the left edge 500 px down, in the sixth 100-px row.
			img[0] = Bitmap.createBitmap(bm, width[1], 0, width[0], height[0]);
			img[1] = Bitmap.createBitmap(bm, 0, height[1]*5, width[1], height[1]);
			// x[1] and y[1] are offsets inside the portrait, not screen positions; draw() adds
			// x[0] and y[0], so Ember's piece lands at (285, 150).
			x[1] = 130;
			y[1] = 110;
		}
		else if(temp.db("party") == 2) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_mimi2);
			img[0] = Bitmap.createBitmap(bm, width[1], 0, width[0], height[0]);
			img[1] = Bitmap.createBitmap(bm, 0, height[1]*5, width[1], height[1]);
			x[1] = 120;
			y[1] = 180;
		}
		else if(temp.db("party") == 3) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_selene2);
			img[0] = Bitmap.createBitmap(bm, width[1], 0, width[0], height[0]);
			img[1] = Bitmap.createBitmap(bm, 0, height[1]*5, width[1], height[1]);
			x[1] = 270;
			y[1] = 160;
		}
		else {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.char_kuromi2);
			img[0] = Bitmap.createBitmap(bm, width[1], 0, width[0], height[0]);
			img[1] = Bitmap.createBitmap(bm, 0, height[1]*5, width[1], height[1]);
			x[1] = 160;
			y[1] = 180;
		}
	}
	
	public void draw(Canvas canvas) {
		// Same ramp as the shield: 1 to 14 and 27 to 40 give 17-unit steps, 15 to 26 and above 40
		// give 255, and 0 or below keeps the last alpha.
		if(temp.getCasting() == 1 || temp.getCasting() == 40) {
			paint.setAlpha(17);
		}
		else if(temp.getCasting() == 2 || temp.getCasting() == 39) {
			paint.setAlpha(34);
		}
		else if(temp.getCasting() == 3 || temp.getCasting() == 38) {
			paint.setAlpha(51);
		}
		else if(temp.getCasting() == 4 || temp.getCasting() == 37) {
			paint.setAlpha(68);
		}
		else if(temp.getCasting() == 5 || temp.getCasting() == 36) {
			paint.setAlpha(85);
		}
		else if(temp.getCasting() == 6 || temp.getCasting() == 35) {
			paint.setAlpha(102);
		}
		else if(temp.getCasting() == 7 || temp.getCasting() == 34) {
			paint.setAlpha(119);
		}
		else if(temp.getCasting() == 8 || temp.getCasting() == 33) {
			paint.setAlpha(136);
		}
		else if(temp.getCasting() == 9 || temp.getCasting() == 32) {
			paint.setAlpha(153);
		}
		else if(temp.getCasting() == 10 || temp.getCasting() == 31) {
			paint.setAlpha(170);
		}
		else if(temp.getCasting() == 11 || temp.getCasting() == 30) {
			paint.setAlpha(187);
		}
		else if(temp.getCasting() == 12 || temp.getCasting() == 29) {
			paint.setAlpha(204);
		}
		else if(temp.getCasting() == 13 || temp.getCasting() == 28) {
			paint.setAlpha(221);
		}
		else if(temp.getCasting() == 14 || temp.getCasting() == 27) {
			paint.setAlpha(238);
		}
		else if(temp.getCasting() > 0) {
			paint.setAlpha(255);
		}
		// Both pieces share one Paint, so they always fade together.
		if(img[0] != null && img[1] != null) {
			canvas.drawBitmap(img[0], x[0], y[0], paint);
			canvas.drawBitmap(img[1], x[0]+x[1], y[0]+y[1], paint);
		}
	}
}
