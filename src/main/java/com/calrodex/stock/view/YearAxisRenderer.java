/*
 * Draws x-axis labels and vertical grid lines at entries whose yyyy-MM-dd label falls in January,
 * with the label shown as the four-digit year. Both a() and c() scan from index 0 up to the
 * clamped end, test each index with isYearStart, pass matching indices through a.a in place to get
 * a draw position, and then step 14 entries ahead.
 */
package com.calrodex.stock.view;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.g.p;

public class YearAxisRenderer extends p {
	
	public YearAxisRenderer(com.github.mikephil.charting.h.j viewPortHandler, com.github.mikephil.charting.c.f xAxis,
			com.github.mikephil.charting.h.f trans) {
		super(viewPortHandler, xAxis, trans);
	}

	/**
	 * True exactly when a non-empty label has month field "01" (characters 5-6). Both other
	 * branches return false, so any January entry qualifies and empty padding labels never do.
	 */
	private boolean isYearStart(int index) {
		boolean yearStart = false;
		String dateLabel = e.r().get(index);
		if(!dateLabel.isEmpty()) {
			int month = Integer.parseInt(dateLabel.substring(5, 7));
			if(month == 1){
				yearStart =  true;
			}else{
				if(index == 0){
					yearStart = false;
				}else{
						yearStart =  false;
					}
			}
		}
		
		return yearStart;
	}
	
	@Override
	protected void a(Canvas c, float y) {	
		this.c.setColor(Color.parseColor("#666666"));
		this.c.setTextSize(com.github.mikephil.charting.h.h.a(10.0F));
		float[] yearLabelPositions = new float[] { 0.0F, 0.0F };
		int idxTo = this.p;
		int idxFrom = this.o_2;

		// Only the upper end is clamped. Scanning always starts at 0, so every label up to idxTo
		// is tested, including those left of the visible range.
		if (idxTo >= e.r().size()) {
			idxTo = e.r().size() - 1;
		}


		int index = 0;
		while (index <= idxTo) {
			yearLabelPositions[0] = index;
			if (!isYearStart(index))
			{
				index++;
				continue;
			}
			a.a(yearLabelPositions);
			if (this.n.c(yearLabelPositions[0])) {
				// Characters 0-3 of the yyyy-MM-dd label give the year text.
				String yearLabel = e.r().get(index).substring(0, 4);

				// When e.q() is true, a label at index 0 shifts right by half its width. The last
				// label shifts left by half its width, but only if that width is more than 2 *
				// n.b() and the label would pass n.n().
				if (e.q()) {
					if(index == e.r().size() - 1 && e.r().size() > 1){
						float textWidth = com.github.mikephil.charting.h.h.a(this.c, yearLabel);
						if (textWidth > 2 * n.b()) {
							if (yearLabelPositions[0] + textWidth > n.n()) {
								yearLabelPositions[0] = (yearLabelPositions[0] - textWidth/2);
							}
						}
					}else if(index == 0){
						yearLabelPositions[0] = (com.github.mikephil.charting.h.h.a(this.c, yearLabel) / 2.0f + yearLabelPositions[0]);
					}
				}
				
				c.drawText(yearLabel, yearLabelPositions[0], y, this.c);
			}

			// After a year start, skip ahead before checking again
			index+=14;
		}
	
	}

	@Override
	public void c(Canvas c) {
		// Grid lines are drawn only when e.a() and e.m() are both true, using paint b with colour
		// e.c() and width e.e().
		if ((e.a()) && (e.m())) {
			float[] yearPositions = new float[] { 0.0F, 0.0F };
			
			this.b.setColor(e.c());
			this.b.setStrokeWidth(e.e());

			int idxTo = this.p;
			if (idxTo >= e.r().size()) {
				idxTo = e.r().size() - 1;
			}

			int index = 0;
			while (index <= idxTo) {
				if(!isYearStart(index))
				{
					index++;
					continue;
				}
				yearPositions[0] = index;
				this.a.a(yearPositions);
				// Lines are drawn only at positions between n.a() and n.n(), running vertically
				// from n.c() to n.h().
				if ((yearPositions[0] >= this.n.a()) && (yearPositions[0] <= this
						.n.n())) {
					c.drawLine(yearPositions[0], this.n
							.c(), yearPositions[0], this.n
							.h(), this.b);
				}
				
				index+=14;
			}
		}
	}
	
}
