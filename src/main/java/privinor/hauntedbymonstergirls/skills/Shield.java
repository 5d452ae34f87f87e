/*
 * Draws the wooden shield icon at a fixed spot (100, 80), with its opacity taken on each draw from
 * the shield duration held in the shared Temp.
 */
package privinor.hauntedbymonstergirls.skills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.data.Temp;

public class Shield {
	
	private Temp temp;
	
	private Bitmap img;
	private Paint paint;
	int x = 100, y = 80;
	
	public Shield(Context context, Temp t) {
		this.temp = t;
		paint = new Paint();
		img = BitmapFactory.decodeResource(context.getResources(), R.drawable.skill_wooden_shield);
	}
	
	public void draw(Canvas canvas) {
		// Alpha ramps in 17-unit steps at both ends of the duration: values 1 to 14 give 17 times
		// the value, and 27 to 40 give 17 times (41 minus the value), so 3 and 38 both give 51.
		// Values 15 to 26 and anything above 40 give 255. At 0 or below, alpha keeps whatever the
		// previous draw set, starting from the Paint default of 255, and the icon is still drawn.
		if(temp.getShieldDuration() == 1 || temp.getShieldDuration() == 40) {
			paint.setAlpha(17);
		}
		else if(temp.getShieldDuration() == 2 || temp.getShieldDuration() == 39) {
			paint.setAlpha(34);
		}
		else if(temp.getShieldDuration() == 3 || temp.getShieldDuration() == 38) {
			paint.setAlpha(51);
		}
		else if(temp.getShieldDuration() == 4 || temp.getShieldDuration() == 37) {
			paint.setAlpha(68);
		}
		else if(temp.getShieldDuration() == 5 || temp.getShieldDuration() == 36) {
			paint.setAlpha(85);
		}
		else if(temp.getShieldDuration() == 6 || temp.getShieldDuration() == 35) {
			paint.setAlpha(102);
		}
		else if(temp.getShieldDuration() == 7 || temp.getShieldDuration() == 34) {
			paint.setAlpha(119);
		}
		else if(temp.getShieldDuration() == 8 || temp.getShieldDuration() == 33) {
			paint.setAlpha(136);
		}
		else if(temp.getShieldDuration() == 9 || temp.getShieldDuration() == 32) {
			paint.setAlpha(153);
		}
		else if(temp.getShieldDuration() == 10 || temp.getShieldDuration() == 31) {
			paint.setAlpha(170);
		}
		else if(temp.getShieldDuration() == 11 || temp.getShieldDuration() == 30) {
			paint.setAlpha(187);
		}
		else if(temp.getShieldDuration() == 12 || temp.getShieldDuration() == 29) {
			paint.setAlpha(204);
		}
		else if(temp.getShieldDuration() == 13 || temp.getShieldDuration() == 28) {
			paint.setAlpha(221);
		}
		else if(temp.getShieldDuration() == 14 || temp.getShieldDuration() == 27) {
			paint.setAlpha(238);
		}
		else if(temp.getShieldDuration() > 0) {
			paint.setAlpha(255);
		}
		if(img != null)
			canvas.drawBitmap(img, x, y, paint);
	}
	
}
