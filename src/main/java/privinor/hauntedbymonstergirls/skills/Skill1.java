/*
 * Plays one skill's hit animation centred on a monster. The constructor picks a sprite sheet by
 * attacker id, cuts it into frames, optionally mirrors them and shrinks them for the back row,
 * then fixes the top-left position. Each draw() advances one step. Kuromi follows a fixed
 * widen-and-narrow timeline while rising, the others play their frames once and fade out the last
 * one. close() exposes the alpha so a caller can tell the effect is over.
 */
package privinor.hauntedbymonstergirls.skills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;

/*
 1 = Ember
 2 = Mimi
 3 = Selene
 4 = Kuromi
 */

public class Skill1 {

	private int atker;
	private boolean back;
	private Bitmap[] img;
	private Paint paint;
	private int x, y;
	private int width, height;
	private int animationSize;
	private int frame;
	
	/**
	 * var 2 mirrors every frame and, for Mimi, var 3 appends mirrored copies; ids other than 0 to
	 * 4 leave animationSize at 0 with no frames cut.
	 */
	public Skill1(Context context, int atk, int var, int monsx, int monsy, int monswidth, int monsheight, boolean backrow) {
		img = new Bitmap[9];
		paint = new Paint();
		atker = atk;
		back = backrow;
		if(atk == 0) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.skill_blank);
			animationSize = 4;
			width = 180;
			height = 180;
			img[0] = Bitmap.createBitmap(bm, 0, 0, width, height);
			img[1] = Bitmap.createBitmap(bm, width, 0, width, height);
			img[2] = Bitmap.createBitmap(bm, 0, height, width, height);
			img[3] = Bitmap.createBitmap(bm, width, height, width, height);
		}
		else if(atk == 1) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.skill_ember);
			animationSize = 9;
			width = 240;
			height = 240;
			img[0] = Bitmap.createBitmap(bm, 0, 0, width, height);
			img[1] = Bitmap.createBitmap(bm, width, 0, width, height);
			img[2] = Bitmap.createBitmap(bm, width*2, 0, width, height);
			img[3] = Bitmap.createBitmap(bm, 0, height, width, height);
			img[4] = Bitmap.createBitmap(bm, width, height, width, height);
			img[5] = Bitmap.createBitmap(bm, width*2, height, width, height);
			img[6] = Bitmap.createBitmap(bm, 0, height*2, width, height);
			img[7] = Bitmap.createBitmap(bm, width, height*2, width, height);
			img[8] = Bitmap.createBitmap(bm, width*2, height*2, width, height);
		}
		else if(atk == 2) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.skill_mimi);
			animationSize = 4;
			width = 240;
			height = 240;
			img[0] = Bitmap.createBitmap(bm, 0, 0, width, height);
			img[1] = Bitmap.createBitmap(bm, width, 0, width, height);
			img[2] = Bitmap.createBitmap(bm, 0, height, width, height);
			img[3] = Bitmap.createBitmap(bm, width, height, width, height);
			if(var == 3) {
				animationSize = 8;
				// The negative target width flips each frame horizontally, so frames 4 to 7 are
				// mirror images of frames 0 to 3.
				img[4] = Bitmap.createScaledBitmap(img[0], -width, height, false);
				img[5] = Bitmap.createScaledBitmap(img[1], -width, height, false);
				img[6] = Bitmap.createScaledBitmap(img[2], -width, height, false);
				img[7] = Bitmap.createScaledBitmap(img[3], -width, height, false);
			}
		}
		else if(atk == 3) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.skill_selene);
			animationSize = 4;
			width = 240;
			height = 30;
			img[0] = Bitmap.createBitmap(bm, 0, 0, width, height);
			img[1] = Bitmap.createBitmap(bm, 0, height, width, height);
			img[2] = Bitmap.createBitmap(bm, 0, height*2, width, height);
			img[3] = Bitmap.createBitmap(bm, 0, height*3, width, height);
		}
		else if(atk == 4) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.skill_kuromi);
			animationSize = 2;
			width = 100;
			height = 140;
			img[0] = Bitmap.createBitmap(bm, 0, 0, width, height);
			img[1] = Bitmap.createBitmap(bm, width, 0, width, height);
		}
		if(var == 2) {
			for(int i=0; i<animationSize; i++)
				img[i] = Bitmap.createScaledBitmap(img[i], -width, height, false);
		}
		if(backrow) {
			// Back-row effects are drawn at two thirds size, e.g. 240x240 becomes 160x160 and
			// Kuromi's 100x140 becomes 66x93.
			width = width*2/3;
			height = height*2/3;
			for(int i=0; i<animationSize; i++)
				img[i] = Bitmap.createScaledBitmap(img[i], width, height, false);
		}
		// Centres the scaled frame on the monster: a 160-wide frame over a monster at x 50 that is
		// 300 wide lands at 50+150-80 = 120.
		x = monsx+(monswidth/2)-(width/2);
		y = monsy+(monsheight/2)-(height/2);
	}
	
	public void draw(Canvas canvas) {
		// Kuromi's timeline: draws 0 to 4 widen frame 0 from 1/5 to 5/5, draws 5 to 8 narrow it
		// back to 1/5, and draw 9 shows nothing. Each draw scales a copy of the whole frame.
		if(atker == 4) {
			if(frame < 5) {
				int w = width*(frame+1)/5;
				canvas.drawBitmap(Bitmap.createScaledBitmap(img[0], w, height, false), (x+(width/2))-(w/2), y, paint);
				frame++;
			}
			else if(frame < 9) {
				int w = width*(9-frame)/5;
				canvas.drawBitmap(Bitmap.createScaledBitmap(img[0], w, height, false), (x+(width/2))-(w/2), y, paint);
				frame++;
			}
			else if(frame == 9) {
				frame++;
			}
			else if(frame < 15) {
				int w = width*(frame-9)/5;
				canvas.drawBitmap(Bitmap.createScaledBitmap(img[1], w, height, false), (x+(width/2))-(w/2), y, paint);
				frame++;
			}
			else if(frame < 19) {
				int w = width*(19-frame)/5;
				canvas.drawBitmap(Bitmap.createScaledBitmap(img[0], w, height, false), (x+(width/2))-(w/2), y, paint);
				frame++;
			}
			else
				paint.setAlpha(0);
			// The effect drifts upward on every call, blank ones included: 4 px per draw in the
			// back row, 6 px in front.
			if(back)
				y -= 4;
			else
				y -= 6;
		}
		else if(frame < animationSize-1 && img[frame] != null) {
			canvas.drawBitmap(img[frame], x, y, paint);
			frame++;
		}
		else if(img[frame] != null && paint.getAlpha() > 0) {
			canvas.drawBitmap(img[frame], x, y, paint);
			paint.setAlpha(paint.getAlpha()-51);
		}
	}
	
	public int close() {
		return paint.getAlpha();
	}
	
	public boolean getBack() {
		return back;
	}

}
