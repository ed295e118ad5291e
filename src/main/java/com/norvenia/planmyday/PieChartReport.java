/*
 * Builds a vertical layout with a pie view on top and one coloured-square legend line per section
 * below it. values and sections are parallel arrays and section i takes COLORS[i], so at most four
 * sections can be shown; every pixel size is multiplied by scale.
 */
package com.norvenia.planmyday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pie with one slice per section, sized by its value, over a legend line per section. The
 * colours are those of the remark squares in My Schedules.
 */
public class PieChartReport {
	private static final int[] COLORS = { Color.GREEN, Color.RED, Color.CYAN, Color.BLUE };

	private Integer[] values;
	private String[] sections;
	private float scale;

	public PieChartReport(Integer[] values, String[] sections, int dpi) {
		this.values = values;
		this.sections = sections;
		// dpi is 0 for densities showReports does not name: then plain medium-density sizes.
		this.scale = dpi == 0 ? 1f : dpi / 160f;
	}

	public View getPieView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new PieView(context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (200 * scale)));
		for (int i = 0; i < sections.length; i++) {
			SpannableString line = new SpannableString("\u25A0 " + sections[i] + ": " + values[i]);
			// Only the leading square takes the slice colour; the rest of the line stays white.
			line.setSpan(new ForegroundColorSpan(COLORS[i]), 0, 1, 0);
			TextView legend = new TextView(context);
			legend.setText(line);
			legend.setTextColor(Color.WHITE);
			legend.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * scale);
			layout.addView(legend);
		}
		return layout;
	}

	class PieView extends View {
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PieView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int total = 0;
			for (Integer value : values) {
				total += value;
			}
			// The diameter leaves 8*scale px at the top and bottom, and the oval is centred across
			// the width.
			float size = Math.min(getWidth(), getHeight()) - 16 * scale;
			RectF oval = new RectF((getWidth() - size) / 2, 8 * scale, (getWidth() + size) / 2, 8 * scale + size);
			// -90 degrees is twelve o'clock and slices follow clockwise, so values 3 and 1 sweep
			// 270 and 90 degrees; with a total of 0 nothing is drawn and no division by zero
			// happens.
			float start = -90;
			for (int i = 0; total > 0 && i < values.length; i++) {
				float sweep = 360f * values[i] / total;
				paint.setColor(COLORS[i]);
				canvas.drawArc(oval, start, sweep, true, paint);
				start += sweep;
			}
		}
	}
}
