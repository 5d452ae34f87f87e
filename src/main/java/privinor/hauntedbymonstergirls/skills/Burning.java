/*
 * Plays a looping burn effect over a monster. The constructor cuts four 210x240 frames from a 2x2
 * sheet, scales them to the monster's width and anchors them to its bottom edge. Each draw() moves
 * alpha toward opaque or toward zero, as set by open()/close(), and shows the next frame. close()
 * returns the alpha so a caller can see when the fade-out has reached 0.
 */
package privinor.hauntedbymonstergirls.skills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;

public class Burning {
	
	private boolean close;
	private int counter;
	private int animationSize;
	
	private Bitmap[] img;
	private Paint paint;
	
	private int x, y;
	private int width, height;
	
	public Burning(Context context, int monsx, int monsy, int monswidth, int monsheight) {
		img = new Bitmap[4];
		paint = new Paint();
		paint.setAlpha(0);
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.status_burn);
		animationSize = 4;
		width = 210;
		height = 240;
		img[0] = Bitmap.createBitmap(bm, 0, 0, width, height);
		img[1] = Bitmap.createBitmap(bm, width, 0, width, height);
		img[2] = Bitmap.createBitmap(bm, 0, height, width, height);
		img[3] = Bitmap.createBitmap(bm, width, height, width, height);
		width = monswidth;
		// Height keeps the sheet's 7:8 ratio, e.g. a width of 140 gives a height of 160.
		height = width*8/7;
		x = monsx;
		y = monsy+monsheight-height;
		for(int i=0; i<animationSize; i++)
			img[i] = Bitmap.createScaledBitmap(img[i], width, height, false);
	}
	
	public void draw(Canvas canvas) {
		if(!close) {
			if(paint.getAlpha() < 255) {
				// Steps of 51 reach 255 from 0, or 0 from 255, in exactly five draws.
				paint.setAlpha(paint.getAlpha()+51);
			}
		}
		else if(paint.getAlpha() > 0) {
			paint.setAlpha(paint.getAlpha()-51);
		}
		if(counter < animationSize) {
			if(img[counter] != null) {
				canvas.drawBitmap(img[counter], x, y, paint);
			}
			counter++;
			if(counter == animationSize)
				counter = 0;
		}
	}
	
	public int close() {
		close = true;
		return paint.getAlpha();
	}
	
	public void open() {
		close = false;
	}
	
}
