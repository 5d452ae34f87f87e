/*
 * Shows and edits one character's four base stats (STR, AGI, VIT, LUK) and the values derived from
 * them, with a plus and a minus button for each stat. Each call to update reads the character's
 * available "stats" points and chooses whether to show and unlock the buttons. After a button
 * press, request changes the pending allocation for one stat in ChDb. Each draw reads every value
 * from ChDb again, so changes appear on the next frame. The inherited x, y, locked and alpha
 * arrays are indexed by button, and each index matches the row number passed to request.
 */
package privinor.hauntedbymonstergirls.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;

import privinor.hauntedbymonstergirls.R;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;

public class StatsInfo extends BtnMany
{
	/**
	 * Shared by every text and bitmap call in draw; after each temporary size or colour change,
	 * draw sets it back to size 30 and white.
	 */
	private Paint paint = new Paint();
	/**
	 * Vertical offset added to every drawn y; it stays at this value until the first update call.
	 */
	private int bY = -660;
	private int points, pointsTotal;
	private Bitmap[][] btn = new Bitmap[2][2];
	private Temp temp;
	private ChDb chDb;
	private int charId;
	
	public StatsInfo(Context context, Temp temp, ChDb chDb, Sound sound)
	{
		this.temp = temp;
		this.chDb = chDb;
		this.sound = sound;
		// Eight buttons in four rows: even indices are the "+" buttons in column 220, and odd
		// indices are the "-" buttons in column 290. Rows are 120 apart, starting at 170.
		super.x[0] = 220;
		super.x[1] = 290;
		super.x[2] = 220;
		super.x[3] = 290;
		super.x[4] = 220;
		super.x[5] = 290;
		super.x[6] = 220;
		super.x[7] = 290;
		super.y[0] = 170;
		super.y[1] = 170;
		super.y[2] = 290;
		super.y[3] = 290;
		super.y[4] = 410;
		super.y[5] = 410;
		super.y[6] = 530;
		super.y[7] = 530;
		
		// The sheet is cut into 60x60 tiles: column i holds the sprite set for btn[i], with the
		// normal tile in the top row and the highlight tile below it.
		Bitmap res = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_mini);
		width = 60;
		height = width;
		for (int i = 0; i < 2; i++)
		{
			btn[i][0] = Bitmap.createBitmap(res, width * i, 0, width, height);
			btn[i][1] = Bitmap.createBitmap(res, width * i, height, width, height);
		}
		
		// All buttons start locked; only update unlocks them, under the same condition that lets
		// draw show them.
		Arrays.fill(locked, true);
		paint.setColor(Color.argb(255, 255, 255, 255));
	}
	
	@Override
	public void request(int row)
	{
		// Even rows add one point to the pending "2" column, but only while unspent points remain
		// and the base stat is below "lvl". Odd rows remove one point, but only while the pending
		// value is above zero. points is not changed here; only update recomputes it, so until
		// update runs again this check uses the value from the last update.
		if (row == 0 && points > 0 && chDb.db("str", charId) < chDb.db("lvl", charId))
			chDb.update("str2", charId, chDb.db("str2", charId) + 1);
		else if (row == 1 && chDb.db("str2", charId) > 0)
			chDb.update("str2", charId, chDb.db("str2", charId) - 1);
		else if (row == 2 && points > 0 && chDb.db("agi", charId) < chDb.db("lvl", charId))
			chDb.update("agi2", charId, chDb.db("agi2", charId) + 1);
		else if (row == 3 && chDb.db("agi2", charId) > 0)
			chDb.update("agi2", charId, chDb.db("agi2", charId) - 1);
		else if (row == 4 && points > 0 && chDb.db("vit", charId) < chDb.db("lvl", charId))
			chDb.update("vit2", charId, chDb.db("vit2", charId) + 1);
		else if (row == 5 && chDb.db("vit2", charId) > 0)
			chDb.update("vit2", charId, chDb.db("vit2", charId) - 1);
		else if (row == 6 && points > 0 && chDb.db("luk", charId) < chDb.db("lvl", charId))
			chDb.update("luk2", charId, chDb.db("luk2", charId) + 1);
		else if (row == 7 && chDb.db("luk2", charId) > 0)
			chDb.update("luk2", charId, chDb.db("luk2", charId) - 1);
	}
	
	public void update(int bY, int charId)
	{
		// Example: stats 5, str2 2, agi2 1, vit2 0, luk2 0 gives points = 5 - 3 = 2, shown as
		// "2/5".
		pointsTotal = chDb.db("stats", charId);
		if (!temp.getBattle() && chDb.db("stats", charId) > 0)
		{
			this.bY = bY;
			Arrays.fill(locked, false);
			points = pointsTotal - chDb.db("str2", charId) - chDb.db("agi2", charId) - chDb.db("vit2", charId) - chDb.db("luk2", charId);
		}
		else
		{
			// In battle, or with no points to spend, the panel moves up 150 and every button is
			// locked. This matches draw, which then skips the buttons and the POINTS line.
			this.bY = bY - 150;
			Arrays.fill(locked, true);
			points = 0;
		}
		this.charId = charId;
		unlight();
	}
	
	public void draw(Canvas canvas)
	{
		// charId 0 uses sprite column 0, and every other id uses column 1.
		int btnColor = (charId == 0) ? 0 : 1;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(50);
		if (btn[btnColor][0] != null && !temp.getBattle() && chDb.db("stats", charId) > 0)
			for (int i = 0; i < 8; i++)
			{
				canvas.drawBitmap(btn[btnColor][0], x[i], bY+y[i], paint);
				// A highlight tile is drawn over the button only while its inherited alpha is
				// above zero, blended through the inherited light paint.
				if (alpha[i] > 0)
				{
					light.setAlpha(alpha[i]);
					canvas.drawBitmap(btn[btnColor][1], x[i], bY+y[i], light);
				}
				// The sign is centred on the 60-wide button, and its baseline sits 45 below the
				// button's top.
				canvas.drawText((i % 2 == 0) ? "+" : "-", x[i]+width/2, bY+y[i]+45, paint);
			}
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(30);
		if (!temp.getBattle() && chDb.db("stats", charId) > 0)
		{
			canvas.drawText("POINTS:", 70, bY+75, paint);
			paint.setTextSize(35);
			paint.setColor(Color.argb(255, 110, 166, 56));
			canvas.drawText(points + "/" + pointsTotal, 120, bY+115, paint);
			paint.setTextSize(30);
			paint.setColor(Color.argb(255, 255, 255, 255));
		}
		if (chDb.db("str2", charId) == 0)
		{
			// Each stat row sits at the smaller y of its button pair; with the constructor's
			// values both buttons share that y.
			canvas.drawText(""+chDb.db("str", charId), 140, bY+(((y[0] < y[1]) ? y[0] : y[1])+40), paint);
			canvas.drawText(""+chDb.db("minAtk", charId), 590, bY+(((y[0] < y[1]) ? y[0] : y[1])+40), paint);
			canvas.drawText(""+chDb.db("maxAtk", charId), 590, bY+(((y[0] < y[1]) ? y[0] : y[1])+90), paint);
		}
		else
		{
			// A nonzero pending value draws the row larger, in green when positive and red
			// otherwise; the paint is then reset so later rows draw in the default style.
			paint.setTextSize(35);
			if (chDb.db("str2", charId) > 0)
				paint.setColor(Color.argb(255, 110, 166, 56));
			else
				paint.setColor(Color.argb(255, 158, 28, 40));
			canvas.drawText(""+chDb.db("str", charId), 140, bY+(((y[0] < y[1]) ? y[0] : y[1])+40), paint);
			canvas.drawText(""+chDb.db("minAtk", charId), 590, bY+(((y[0] < y[1]) ? y[0] : y[1])+40), paint);
			canvas.drawText(""+chDb.db("maxAtk", charId), 590, bY+(((y[0] < y[1]) ? y[0] : y[1])+90), paint);
			paint.setTextSize(30);
			paint.setColor(Color.argb(255, 255, 255, 255));
		}
		if (chDb.db("agi2", charId) == 0)
		{
			canvas.drawText(""+chDb.db("agi", charId), 140, bY+(((y[2] < y[3]) ? y[2] : y[3])+40), paint);
			// crit and dodge are stored in tenths of a percent, so a stored 53 is shown as "5.3%".
			canvas.drawText(""+(double)chDb.db("crit", charId)/10+"%", 590, bY+(((y[2] < y[3]) ? y[2] : y[3])+40), paint);
			canvas.drawText(""+(double)chDb.db("dodge", charId)/10+"%", 590, bY+(((y[2] < y[3]) ? y[2] : y[3])+90), paint);
		}
		else
		{
			paint.setTextSize(35);
			if (chDb.db("agi2", charId) > 0)
				paint.setColor(Color.argb(255, 110, 166, 56));
			else
				paint.setColor(Color.argb(255, 158, 28, 40));
			canvas.drawText(""+chDb.db("agi", charId), 140, bY+(((y[2] < y[3]) ? y[2] : y[3])+40), paint);
			canvas.drawText(""+(double)chDb.db("crit", charId)/10+"%", 590, bY+(((y[2] < y[3]) ? y[2] : y[3])+40), paint);
			canvas.drawText(""+(double)chDb.db("dodge", charId)/10+"%", 590, bY+(((y[2] < y[3]) ? y[2] : y[3])+90), paint);
			paint.setTextSize(30);
			paint.setColor(Color.argb(255, 255, 255, 255));
		}
		if (chDb.db("vit2", charId) == 0)
		{
			canvas.drawText(""+chDb.db("vit", charId), 140, bY+(((y[4] < y[5]) ? y[4] : y[5])+40), paint);
			canvas.drawText(""+chDb.db("maxHp", charId), 590, bY+(((y[4] < y[5]) ? y[4] : y[5])+40), paint);
			// For charId 0 aggro is shown as aggro/10; for any other id it is shown as 100 minus
			// that. Example: a stored 150 shows "15.0%" for id 0 and "85.0%" otherwise.
			canvas.drawText(""+(((charId == 0) ? 0 : 100) + (((charId == 0) ? 1 : -1) * ((double)chDb.db("aggro", charId)/10))) + "%", 590, bY+(((y[4] < y[5]) ? y[4] : y[5])+90), paint);
		}
		else
		{
			paint.setTextSize(35);
			if (chDb.db("vit2", charId) > 0)
				paint.setColor(Color.argb(255, 110, 166, 56));
			else
				paint.setColor(Color.argb(255, 158, 28, 40));
			canvas.drawText(""+chDb.db("vit", charId), 140, bY+(((y[4] < y[5]) ? y[4] : y[5])+40), paint);
			canvas.drawText(""+chDb.db("maxHp", charId), 590, bY+(((y[4] < y[5]) ? y[4] : y[5])+40), paint);
			canvas.drawText(""+(((charId == 0) ? 0 : 100) + (((charId == 0) ? 1 : -1) * ((double)chDb.db("aggro", charId)/10))) + "%", 590, bY+(((y[4] < y[5]) ? y[4] : y[5])+90), paint);
			paint.setTextSize(30);
			paint.setColor(Color.argb(255, 255, 255, 255));
		}
		if (chDb.db("luk2", charId) == 0)
		{
			canvas.drawText(""+chDb.db("luk", charId), 140, bY+(((y[6] < y[7]) ? y[6] : y[7])+40), paint);
			canvas.drawText(chDb.db("expGain", charId)+"%", 590, bY+(((y[6] < y[7]) ? y[6] : y[7])+40), paint);
			canvas.drawText(chDb.db("goldGain", charId)+"%", 590, bY+(((y[6] < y[7]) ? y[6] : y[7])+90), paint);
		}
		else
		{
			paint.setTextSize(35);
			if (chDb.db("luk2", charId) > 0)
				paint.setColor(Color.argb(255, 110, 166, 56));
			else
				paint.setColor(Color.argb(255, 158, 28, 40));
			canvas.drawText(""+chDb.db("luk", charId), 140, bY+(((y[6] < y[7]) ? y[6] : y[7])+40), paint);
			canvas.drawText(chDb.db("expGain", charId)+"%", 590, bY+(((y[6] < y[7]) ? y[6] : y[7])+40), paint);
			canvas.drawText(chDb.db("goldGain", charId)+"%", 590, bY+(((y[6] < y[7]) ? y[6] : y[7])+90), paint);
			paint.setTextSize(30);
			paint.setColor(Color.argb(255, 255, 255, 255));
		}
		// Fixed hint text under each stat value, on the second line of its row (+90).
		canvas.drawText("(+4 min & max ATK )", 70, bY+(((y[0] < y[1]) ? y[0] : y[1])+90), paint);
		canvas.drawText("(+0.3% CRIT & DODGE)", 70, bY+(((y[2] < y[3]) ? y[2] : y[3])+90), paint);
		canvas.drawText("(+8 max HP & +0.2 AGGRO)", 70, bY+(((y[4] < y[5]) ? y[4] : y[5])+90), paint);
		canvas.drawText("(+5% EXP & GOLD gain)", 70, bY+(((y[6] < y[7]) ? y[6] : y[7])+90), paint);
		
		// Labels are right-aligned to x 130 and 580, while values start left-aligned at 140 and
		// 590, which leaves a 10-pixel gap.
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText("STR:", 130, bY+(((y[0] < y[1]) ? y[0] : y[1])+40), paint);
		canvas.drawText("AGI:", 130, bY+(((y[2] < y[3]) ? y[2] : y[3])+40), paint);
		canvas.drawText("VIT:", 130, bY+(((y[4] < y[5]) ? y[4] : y[5])+40), paint);
		canvas.drawText("LUK:", 130, bY+(((y[6] < y[7]) ? y[6] : y[7])+40), paint);
		canvas.drawText("min ATK:", 580, bY+(((y[0] < y[1]) ? y[0] : y[1])+40), paint);
		canvas.drawText("max ATK:", 580, bY+(((y[0] < y[1]) ? y[0] : y[1])+90), paint);
		canvas.drawText("CRIT:", 580, bY+(((y[2] < y[3]) ? y[2] : y[3])+40), paint);
		canvas.drawText("DODGE:", 580, bY+(((y[2] < y[3]) ? y[2] : y[3])+90), paint);
		canvas.drawText("max HP:", 580, bY+(((y[4] < y[5]) ? y[4] : y[5])+40), paint);
		canvas.drawText("AGGRO:", 580, bY+(((y[4] < y[5]) ? y[4] : y[5])+90), paint);
		canvas.drawText("EXP gain:", 580, bY+(((y[6] < y[7]) ? y[6] : y[7])+40), paint);
		canvas.drawText("GOLD gain:", 580, bY+(((y[6] < y[7]) ? y[6] : y[7])+90), paint);
	}
}
