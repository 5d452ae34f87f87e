/*
 * Floating battle text. The constructor picks the wording, size and colour from the type string,
 * the sign of the amount and whether the target is a monster. update drifts it 3 pixels per frame
 * and fades it, and draw paints it centred on x. Battle creates one per monster hit and removes it
 * once getAlpha reaches 0.
 */
package privinor.hauntedbymonstergirls.battle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Damage {

	private Paint paint = new Paint();
	private int x,
		y;
	private String txt,
		type;
	
	public Damage(int dmg, String type, boolean monster, int x, int y) {
		paint.setTextSize(40);
		paint.setTextAlign(Paint.Align.CENTER);
		this.type = type;
		if (type == "lvl") {
			paint.setColor(Color.argb(255, 110, 166, 56));
			txt = "lvl-up!";
		} else if (type == "xp") {
			if (dmg > 0) {
				paint.setColor(Color.argb(255, 1, 176, 255));
				txt = "+" + dmg;
			} else {
				paint.setColor(Color.argb(255, 158, 28, 40));
				txt = "" + dmg;
			}
		} else if (type == "gold") {
			if (dmg > 0) {
				paint.setColor(Color.argb(255, 255, 233, 112));
				txt = "+" + dmg;
			} else {
				paint.setColor(Color.argb(255, 158, 28, 40));
				txt = "" + dmg;
			}
		} else if (type == "potion") {
			if (dmg > 0) {
				paint.setColor(Color.argb(255, 110, 166, 56));
				txt = "+" + dmg;
			} else {
				paint.setColor(Color.argb(255, 158, 28, 40));
				txt = "" + dmg;
			}
		} else if (type == "str2" || type == "agi2" || type == "vit2" || type == "luk2") {
			if (monster) {
				if (dmg > 0) {
					paint.setColor(Color.argb(255, 158, 28, 40));
					txt = type.substring(0, type.length() - 1) + " +" + dmg;
				} else {
					paint.setColor(Color.argb(255, 158, 28, 40));
					txt = type.substring(0, type.length() - 1) + " " + dmg;
				}
			} else {
				if (dmg > 0) {
					paint.setColor(Color.argb(255, 110, 166, 56));
					txt = type.substring(0, type.length() - 1) + " +" + dmg;
				} else {
					paint.setColor(Color.argb(255, 158, 28, 40));
					txt = type.substring(0, type.length() - 1) + " " + dmg;
				}
			}
		} else if (type == "slp") {
			paint.setColor(Color.argb(255, 255, 255, 255));
			txt = "...Zzz...";
		} else {
			// A positive amount of any remaining type shows as green "+n". Only zero or negative
			// amounts reach the type checks below.
			if (dmg > 0) {
				paint.setColor(Color.argb(255, 110, 166, 56));
				txt = "+" + dmg;
			} else if (type == "") {
				if (monster) {
					paint.setColor(Color.argb(255, 255, 255, 255));
				} else {
					paint.setColor(Color.argb(255, 158, 28, 40));
				}
				txt = "" + dmg;
			} else if (type == "crit") {
				// Crits draw larger, at 50 instead of 40.
				paint.setTextSize(50);
				paint.setColor(Color.argb(255, 255, 233, 112));
				txt = dmg + "!";
			} else if (type == "miss") {
				if (monster) {
					paint.setColor(Color.argb(255, 158, 28, 40));
				} else {
					paint.setColor(Color.argb(255, 255, 255, 255));
				}
				txt = "miss!";
			} else if (type == "block") {
				if (monster) {
					paint.setColor(Color.argb(255, 158, 28, 40));
				} else {
					paint.setColor(Color.argb(255, 255, 255, 255));
				}
				txt = "block!";
			}
		}
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Gold and potion text sinks while the rest rises. Alpha drops 17 per frame, so 255 reaches 0
	 * after 15 updates.
	 */
	public void update() {
		if (type == "gold" || type == "potion") {
			y += 3;
		} else {
			y -= 3;
		}
		paint.setAlpha(paint.getAlpha() - 17);
	}
	
	public int getAlpha() {
		return paint.getAlpha();
	}
	
	public void draw(Canvas canvas) {
		canvas.drawText(txt, x, y, paint);
	}
}
