/*
 * Thin wrappers that send the financing screens' price, percent, date and coloured text to
 * StockFormatUtil, plus input checks. Each check returns false for null, and Pattern.matches must
 * match the whole string, so no surrounding text is allowed.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.calrodex.stock.R;

import java.util.regex.Pattern;

/**
 * Formatting and input checks for the financing screens. Rates are ratios (0.05 is 5%), and
 * timestamps are in seconds, as in StockFormatUtil.
 */
public class CommonUtil {

	public static String formatPrice(double value) {
		return StockFormatUtil.formatPrice(value);
	}

	public static String formatAmount(double value) {
		return StockFormatUtil.formatPrice(value);
	}

	public static String formatRate(double rate) {
		return StockFormatUtil.formatPercent(rate);
	}

	public static String formatPosition(double position) {
		return StockFormatUtil.formatPercent(position);
	}

	/**
	 * Signed percent, red when up and green when down.
	 */
	public static CharSequence formatYieldRate(Context context, double rate) {
		return StockFormatUtil.priceSpan(context, rate);
	}

	public static String formatDate(long date) {
		return StockFormatUtil.formatDate(date);
	}

	public static String formatTime(long time) {
		return StockFormatUtil.formatDateMinute(time);
	}

	public static CharSequence buildLabelText(String label, String value, String unit) {
		return StockFormatUtil.concatWithGap(label, value, unit);
	}

	/**
	 * The label stays black and the value takes the colour of the rate's sign.
	 */
	public static CharSequence buildRateText(Context context, String label, String value, double rate) {
		return StockFormatUtil.headerSpan(label, value, "", StockFormatUtil.changeColor(context, rate));
	}

	public static CharSequence buildSignedText(Context context, String value, String unit, boolean positive) {
		// Only a positive value gets a "+"; otherwise value is shown as given, so a minus must
		// already be in it, and it is green.
		SpannableStringBuilder builder = new SpannableStringBuilder((positive ? "+" : "") + value + unit);
		int color = context.getResources().getColor(positive ? R.color.app_red : R.color.grassgreen);
		builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), 33);
		return builder;
	}

	public static boolean isNumeric(String str) {
		// Digits with an optional fraction: "12.5" passes, while "-1", ".5" and "1." do not.
		return str != null && Pattern.matches("\\d+(\\.\\d+)?", str);
	}

	public static boolean isValidPhone(String phone) {
		// Eleven digits starting with 1; spaces or a leading + fail.
		return phone != null && Pattern.matches("1[0-9]{10}", phone);
	}

	public static boolean isPhone(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isValidCardNum(String cardNum) {
		// 16 to 19 digits only; no check digit is tested, and spaces fail.
		return cardNum != null && Pattern.matches("\\d{16,19}", cardNum);
	}

	public static boolean isValidVerifyCode(String code) {
		return code != null && Pattern.matches("\\d{4,6}", code);
	}

	/**
	 * 15 digits, or 17 digits and a check digit or X, whose weighted sum must match.
	 */
	public static boolean isValidIdentityNumber(String number) {
		if (number == null) {
			return false;
		}
		// A 15-digit number is accepted with no check-digit test.
		if (Pattern.matches("\\d{15}", number)) {
			return true;
		}
		if (!Pattern.matches("\\d{17}[0-9Xx]", number)) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String checks = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Example: seventeen 1s give the sum of the weights, 100, and 100 % 11 is 1, so the
			// check must be '0'.
			sum += (number.charAt(i) - '0') * weights[i];
		}
		// A lower-case x is accepted as X.
		return Character.toUpperCase(number.charAt(17)) == checks.charAt(sum % 11);
	}
}
