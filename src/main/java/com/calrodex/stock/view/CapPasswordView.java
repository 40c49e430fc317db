/*
 * An EditText that paints itself as a row of equal cells, one per expected character, with a
 * filled dot in each cell that has been typed. The constructor reads sizes and colours from styled
 * attributes, falling back to resource defaults, and loads them into two paints. onTextChanged
 * records the current text length and asks for a redraw, and onDraw turns that length into dots.
 * Each setter stores its value, updates the paint that uses it when there is one, and invalidates
 * so the next onDraw picks it up.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calrodex.stock.R;

public class CapPasswordView extends EditText {
	private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared by the frame and the dividers; onDraw resets its colour before each use because the
	 * white inner fill changes it in between.
	 */
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderColor;
	private float borderWidth;
	private float borderRadius;
	private int passwordLength;
	private int passwordColor;
	private float passwordWidth;
	private float passwordRadius;
	/**
	 * Number of characters currently in the field, kept by onTextChanged; onDraw draws one dot for
	 * each.
	 */
	private int textLength;
	/**
	 * Pixels between the outer frame and the white inner fill, so the frame shows as a ring this
	 * wide.
	 */
	private final int inset = 2;
	private final int strokeWidth = 1;

	public CapPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Resources resources = getResources();

		int defaultBorderColor = resources.getColor(R.color.default_ev_border_color);
		float defaultBorderWidth = resources.getDimension(R.dimen.default_ev_border_width);
		float defaultBorderRadius = resources.getDimension(R.dimen.default_ev_border_radius);
		int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);
		int defaultPasswordColor = resources.getColor(R.color.default_ev_password_color);
		float defaultPasswordWidth = resources.getDimension(R.dimen.default_ev_password_width);
		float defaultPasswordRadius = resources.getDimension(R.dimen.default_ev_password_radius);

		// Attributes are read by index, so indices 0 to 6 must follow the order of
		// R.styleable.PasswordInputView. The finally block recycles the array even if a read
		// throws.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordInputView, 0, 0);
		try {
			borderColor = typedArray.getColor(1, defaultBorderColor);
			borderWidth = typedArray.getDimension(0, defaultBorderWidth);
			borderRadius = typedArray.getDimension(2, defaultBorderRadius);
			passwordLength = typedArray.getInt(3, defaultPasswordLength);
			passwordColor = typedArray.getColor(5, defaultPasswordColor);
			passwordWidth = typedArray.getDimension(4, defaultPasswordWidth);
			passwordRadius = typedArray.getDimension(6, defaultPasswordRadius);
		} finally {
			typedArray.recycle();
		}

		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);

		passwordPaint.setStrokeWidth(passwordWidth);
		passwordPaint.setStyle(Paint.Style.FILL);
		passwordPaint.setColor(passwordColor);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public int getPasswordColor() {
		return passwordColor;
	}

	public int getPasswordLength() {
		return passwordLength;
	}

	public float getPasswordRadius() {
		return passwordRadius;
	}

	public float getPasswordWidth() {
		return passwordWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so the EditText's own characters are never painted; only the
		// cells and dots below appear.
		int width = getWidth();
		int height = getHeight();

		RectF rectF = new RectF(0, 0, width, height);
		
		//画边框
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(strokeWidth);
		// The paint's style is left at the default FILL, so this fills the whole view with the
		// border colour; the white inset rectangle drawn next covers all but a 2-pixel edge.
		canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
		
		//重画边框，造成四周间隔的视觉效果
		rectF = new RectF(rectF.left + inset, rectF.top + inset, rectF.right - inset, rectF.bottom - inset);
		borderPaint.setColor(Color.WHITE);
		canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
		

		//画分割线
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(strokeWidth);
		// Integer arithmetic places the dividers on whole pixels: width 600 and length 6 give
		// lines at 100, 200, 300, 400 and 500.
		for (int i = 1; i < passwordLength; i++) {
			float x = width * i / passwordLength;
			canvas.drawLine(x, 0, x, height, borderPaint);
		}

		//画密码点
		float centerY = height / 2;
		// passwordLength must be positive, since 0 makes this integer division throw
		// ArithmeticException. With width 600 and length 6 this is 50, so dot i is centred at 100
		// * i + 50, the middle of cell i.
		float halfCellWidth = (width / passwordLength / 2);
		for (int i = 0; i < textLength; i++) {
			float centerX = width * i / passwordLength + halfCellWidth;
			canvas.drawCircle(centerX, centerY, passwordRadius, passwordPaint);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

		// Only the length is kept; the characters themselves play no part in drawing.
		textLength = text.toString().length();
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		borderPaint.setColor(borderColor);
		invalidate();
	}

	public void setBorderRadius(float borderRadius) {
		this.borderRadius = borderRadius;
		invalidate();
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setPasswordColor(int passwordColor) {
		this.passwordColor = passwordColor;
		passwordPaint.setColor(passwordColor);
		invalidate();
	}

	public void setPasswordLength(int passwordLength) {
		this.passwordLength = passwordLength;
		invalidate();
	}

	public void setPasswordRadius(float passwordRadius) {
		this.passwordRadius = passwordRadius;
		invalidate();
	}

	public void setPasswordWidth(float passwordWidth) {
		this.passwordWidth = passwordWidth;
		passwordPaint.setStrokeWidth(passwordWidth);
		invalidate();
	}
}
