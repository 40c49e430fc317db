/*
 * Static helpers turn raw values from the stock app into display text: Unix timestamps in seconds
 * become strings through shared SimpleDateFormat fields, numbers become fixed-decimal or
 * unit-scaled text in 千, 万, 亿 and 手, and price changes become SpannableStringBuilder text colored
 * red for a rise, green for a fall and, in some helpers, grey or black for no change. Most span
 * helpers read their colors from the given Context's resources, while headerSpan reads black
 * through the StockApp instance. Several numeric helpers build on formatPrice, so the shared
 * HALF_UP two-decimal format drives their rounding. The remaining helpers Java-serialize a Queue
 * to a Base64Codec string and back, hash text to MD5 hex, test what kind of characters a string
 * holds, and append suffixed image URLs into caller lists.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.ImageDetail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Queue;
import java.util.regex.Pattern;

/**
 * 提供数据类型的样式或值转换的Util
 * 
 */
public class StockFormatUtil {

	/**
	 * Shared Calendar obtained once at class load, so it holds the time of class initialization.
	 */
	public static Calendar calendar = Calendar.getInstance();
	/**
	 * Shared two-decimal format behind formatPrice, and through it formatPercent,
	 * formatSignedPrice, formatSignedPercent, formatVolumeUnit, formatHundredMillion and the
	 * two-decimal spans; changing it changes all of them.
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	static {
		// HALF_UP replaces DecimalFormat's default HALF_EVEN, so 2.125 gives "2.13" here where
		// HALF_EVEN would give "2.12".
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
	}
	
	/**
	 * 日期格式
	 */
	public static String timePattern = "HH:mm:ss";
	public static String hourMinutePattern = "HH:mm";
	public static String dateMinutePattern = "yyyy-MM-dd HH:mm";
	public static String datePattern = "yyyy-MM-dd";
	public static String shortDateTimePattern = "MM-dd HH:mm";
    public static String dotDatePattern = "yyyy.MM.dd";
    public static String shortDatePattern = "MM-dd";
    public static String shortDateTimeSecPattern = "MM-dd HH:mm:ss";
    public static String compactTimePattern = "HHmm";
    public static String monthDayPattern = "MM-dd";
    public static String monthDayTimePattern = "MM-dd HH:mm";
    public static String yearPattern = "yyyy";
    public static String chineseDatePattern = "yyyy年MM月dd日";


	/**
	 * Each format is built once from the pattern strings above, so reassigning a pattern later
	 * leaves these formats unchanged; none sets a locale or time zone, so output follows the
	 * device defaults taken at construction.
	 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);
	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(hourMinutePattern);
	public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat(dateMinutePattern);
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
	public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(shortDateTimePattern);
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat(dotDatePattern);
    public static SimpleDateFormat shortDateTimeSecFormat = new SimpleDateFormat(shortDateTimeSecPattern);
    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat(shortDatePattern);
    public static SimpleDateFormat compactTimeFormat = new SimpleDateFormat(compactTimePattern);
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat(monthDayPattern);
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat(monthDayTimePattern);
    public static SimpleDateFormat yearFormat = new SimpleDateFormat(yearPattern);
    public static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(chineseDatePattern);

	/**
	 * 将队列序列化后编码为字符串
	 */
	public static String serializeQueue(Queue object) throws IOException {
		// Writes the whole queue with Java serialization into an in-memory buffer; the queue and
		// every element must be Serializable or writeObject throws NotSerializableException.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream outputStream = new ObjectOutputStream(baos);
		outputStream.writeObject(object);

		byte[] bytes = baos.toByteArray();
		// The serialized bytes go through Base64Codec.encode with false, and the result becomes a
		// String in the platform default charset; deserializeQueue reverses both steps.
		String encodedObject = new String(Base64Codec.encode(bytes, false));
		outputStream.close();

		return encodedObject;
	}

	/**
	 * 将字符串解码并反序列化为队列
	 */
	public static Queue deserializeQueue(String objectString) throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Expects text produced by serializeQueue; getBytes uses the platform default charset,
		// matching the String built during encoding.
		byte[] bytes = Base64Codec.decode(objectString.getBytes());

		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ObjectInputStream inputStream = new ObjectInputStream(bais);
		// readObject rebuilds the stored object; a stored object that is not a Queue raises
		// ClassCastException here, and a class that cannot be loaded raises
		// ClassNotFoundException.
		Queue object = (Queue) inputStream.readObject();
		inputStream.close();

		return object;
	}

	/**
	 * 将数组元素以空格连接成字符串
	 */
	public static String joinArray(String[] array) {
		// Every element, the last included, is followed by one space, so {"a","b"} gives "a b "
		// and an empty array gives the empty string; multiColorSpan relies on this one-space step
		// when it places its spans.
		String result = new String();

		for (int i = 0; i < array.length; i++) {
		  result += array[i] + " ";
		}

		return result;
	}

	/**
	 * Puts two spaces between left and right and appends splitChar after right, e.g. ("A", "B",
	 * ";") gives "A  B;".
	 */
	public static String concatWithGap(String left, String right, String splitChar) {
		return left + "  " + right + splitChar;
	}
	/**
	 * 时间格式
	 */
	public static String formatTime(long time) {
		// Callers pass Unix time in seconds; multiplying by 1000 gives the milliseconds Date
		// needs, and every other timestamp formatter here does the same except
		// formatMonthDayMillis.
		Date date = new Date(time * 1000);
		return timeFormat.format(date);
	}

	public static String formatHourMinute(long time) {
		Date date = new Date(time * 1000);
		return hourMinuteFormat.format(date);
	}

	public static String formatDateMinute(long time) {
		Date date = new Date(time * 1000);
		return dateMinuteFormat.format(date);
	}

	public static String formatDate(long date) {
		String time = "--";
		// Zero means no date and yields "--"; any other value, negatives included, is formatted as
		// yyyy-MM-dd.
		if (date != 0) {
			Date d = new Date(date * 1000);
			time = dateFormat.format(d);
		}
		
		return time;
	}

	/**
	 * Returns the four-digit year text; isSameDay parses it back to an int.
	 */
	public static String formatYear(long time){
		Date d = new Date(time * 1000);
		return yearFormat.format(d);
	}

	public static String formatDateRange(long startTime, long endTime) {
        // A fresh format per call, with the same yyyy.MM.dd pattern as dotDateFormat.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String date = format.format(new Date(startTime * 1000));
	    String range;
        // An endTime of zero marks an open range, giving the start text followed by 至今; otherwise
        // start and end text are joined by a hyphen.
        if (endTime == 0) {
            range = date + "至今";
        } else {
            range = date + "-" + format.format(new Date(endTime * 1000));
        }
        return range;
	    
	}

	public static String formatDateOrDefault(long date, String defaultValue) {
		String time = defaultValue;
		// Like formatDate, but the caller chooses the text returned for zero.
		if (date != 0) {
			Date d = new Date(date * 1000);
			time = dateFormat.format(d);
		}
		
		return time;
	}

	public static String formatPrice(double value) {
	    // Two decimals through the shared HALF_UP format, e.g. 12.5 gives "12.50"; every caller of
	    // this method rounds the same way.
	    return decimalFormat.format(value);
	}

    public static String formatThreeDecimals(double value) {
        // Builds a new three-decimal format on each call, which keeps DecimalFormat's default
        // HALF_EVEN rounding rather than the HALF_UP of formatPrice: 0.0625 gives "0.062".
        return new DecimalFormat("0.000").format(value);
    }
    
    /**
     * Returns 2 for ASCII letters only, 0 for digits only (the empty string included, since the
     * digit pattern allows zero characters), and 1 for everything else; the third check returns
     * the same 1 as the fallback, and each pattern is compiled on every call.
     */
    public static int classify(String s){
        Pattern pattern = Pattern.compile( "^[A-Za-z]+$"); //字母  
		if(pattern.matcher(s).matches()){
			return 2;
		}
		
		pattern = Pattern.compile( "^[0-9]*$");//数字  
		if(pattern.matcher(s).matches()){
			return 0;
		}
		
		pattern = Pattern.compile( "^[\u4E00-\u9FA5],{0,}$"); //汉字
		if(pattern.matcher(s).matches()){
			return 1;
        }
       
		return 1;
    }
    
    public static String formatCompactNumber(double value) {
        String text;
        // Below 1000 the raw double is concatenated, so 500 shows as "500.0", and negatives land
        // here too; larger values are scaled to two decimals in the default locale: 1234 gives
        // "1.23千", 56,789,000 gives "5678.90万", 1.5e9 gives "15.00亿".
        if (value < 1000) {
            text = value + "";
        } else if (value < 10000) {
            text = String.format("%.2f", value / 1000) + "千";
        }else if (value < 100000000) {
            text = String.format("%.2f", value / 10000) + "万";
        }else {
            text = String.format("%.2f", value / 100000000) + "亿";
        }
        
        return text;
    }

    public static String formatIntegerUnit(double value, String slot, String thousand, String myriadSlot, String myriad) {
        String text;
        // Same thresholds as formatCompactNumber, but the caller supplies each unit suffix and the
        // small branch truncates toward zero: 999.9 gives "999" plus slot, 1500 gives "1.50" plus
        // thousand.
        if (value < 1000) {
            text = (int) value + slot;
        } else if (value < 10000) {
            text = String.format("%.2f", value / 1000) + thousand;
        }else if (value < 100000000) {
            text = String.format("%.2f", value / 10000) + myriadSlot;
        }else {
            text = String.format("%.2f", value / 100000000) + myriad;
        }
        
        return text;
    }

    public static String formatVolumeUnit(double value, String slot, String thousand, String myriadSlot, String myriad) {
        String text;
        // Differs from formatIntegerUnit only below 1000, where formatPrice keeps two HALF_UP
        // decimals, e.g. 12.5 gives "12.50" plus slot.
        if (value < 1000) {
            text = formatPrice(value) + slot;
        } else if (value < 10000) {
            text = String.format("%.2f", value / 1000) + thousand;
        }else if (value < 100000000) {
            text = String.format("%.2f", value / 10000) + myriadSlot;
        }else {
            text = String.format("%.2f", value / 100000000) + myriad;
        }
        
        return text;
    }
    
    /**
     * 成交量（手）单位 转换
     */
    public static String formatHandCount(double value) {
        String text;
        // The input is divided by 100 and truncated to whole 手 before any threshold check, so 99
        // gives "0手" and 150,000 becomes 1500, shown as "1.50千手".
        int handNumber = (int)(value / 100);
        if (handNumber < 1000) {
            text = handNumber + "手";
        } else if (handNumber < 10000) {
            text = String.format("%.2f", handNumber / 1000f) + "千手";
        }else if (handNumber < 100000000) {
            text = String.format("%.2f", handNumber / 10000f) + "万手";
        }else {
            text = String.format("%.2f", handNumber / 100000000f) + "亿手";
        }
        
        return text;
    }

    /**
     * 以亿为单位显示
     */
    public static String formatHundredMillion(double value) {
        // Divides by 10^8 and formats through formatPrice: 250,000,000 gives "2.50亿".
        return formatPrice(value / Math.pow(10, 8)) + "亿";
    }


	public static String formatSignedPrice(double value) {
	    // Only strictly positive values get "+"; negatives keep the "-" from the formatter and
	    // zero gets no sign, e.g. 1.5 gives "+1.50".
	    String prefix = value > 0 ? "+" : "";
	    return prefix + formatPrice(value);
	}


	public static String formatSignedThreeDp(double value) {
		// Same sign rule over formatThreeDecimals, so rounding is HALF_EVEN here.
		String prefix = value > 0 ? "+" : "";
		return prefix + formatThreeDecimals(value);
	}

	public static String formatSignedPercent(double value) {
	    // Same sign rule over formatPercent, which reads value as a fraction: 0.0123 gives
	    // "+1.23%".
	    String prefix = value > 0 ? "+" : "";
	    return prefix + formatPercent(value);
	}

	public static SpannableStringBuilder percentChangeSpan(Context context, String percentString ,String change) {
	    int red = context.getResources().getColor(R.color.app_red);
	    int green = context.getResources().getColor(R.color.grassgreen);
	    // Double.valueOf throws NumberFormatException for non-numeric text. Only the signed
	    // two-decimal number is colored, never percentString: change "1.5" with "%" gives "+1.50%"
	    // with "+1.50" red over indexes 0 to 5.
	    double changeValue = Double.valueOf(change);
	    String prefix = changeValue > 0 ? "+" : "";
	    String changeString = String.format("%.2f", changeValue);

	    String s = prefix + changeString;
	    SpannableStringBuilder spanLeftString = new SpannableStringBuilder(s+percentString);
	    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, used by every setSpan in this class; zero or
	    // below picks green here, and the zero case is undone just after.
	    spanLeftString.setSpan(changeValue > 0 ? new ForegroundColorSpan(red) : new ForegroundColorSpan(green), 0,
	            s.length(), 33);
	    // clearSpans drops the color just set, so an unchanged value renders in the view's default
	    // color.
	    if(changeValue == 0){
            spanLeftString.clearSpans();
        }
	    return spanLeftString;
	}
    public static SpannableStringBuilder signedChangeSpan(Context context, double change) {
        // Text is formatPrice with "+" for positive values; the whole text is red above zero,
        // green below, and unstyled at zero and for NaN, which fails both tests.
        String str = StockFormatUtil.formatPrice(change);
        str = change > 0 ? "+" + str : str;
        SpannableStringBuilder spanString = new SpannableStringBuilder(str);
        int red = context.getResources().getColor(R.color.app_red);
        int green = context.getResources().getColor(R.color.grassgreen);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
        // The second if is not chained with else, but the two conditions exclude each other, so at
        // most one span is set.
        if (change > 0) {
            spanString.setSpan(redSpan, 0, spanString.length(), 33);
        } if(change < 0) {
            spanString.setSpan(greenSpan, 0, spanString.length(), 33);
        }
        
        return spanString;
    }
    
    public static SpannableStringBuilder signedTrendSpan(Context context, double change) {
        // Three-decimal counterpart of signedChangeSpan, with the same sign prefix and coloring
        // rule.
        String str = StockFormatUtil.formatThreeDecimals(change);
        str = change > 0 ? "+" + str : str;
        SpannableStringBuilder spanString = new SpannableStringBuilder(str);
        int red = context.getResources().getColor(R.color.app_red);
        int green = context.getResources().getColor(R.color.grassgreen);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
        if (change > 0) {
            spanString.setSpan(redSpan, 0, spanString.length(), 33);
        } if(change < 0) {
            spanString.setSpan(greenSpan, 0, spanString.length(), 33);
        }
        
        return spanString;
    }
    

    public static SpannableStringBuilder changeSpan(Context context, double price, double change) {
        // Shows price, not change: change only picks the color, e.g. price 10 with change -0.2
        // gives "10.00" in green.
        String str = StockFormatUtil.formatPrice(price);
        SpannableStringBuilder spanString = new SpannableStringBuilder(str);
        int red = context.getResources().getColor(R.color.app_red);
        int green = context.getResources().getColor(R.color.grassgreen);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
        if (change > 0) {
            spanString.setSpan(redSpan, 0, spanString.length(), 33);
        } if(change < 0) {
            spanString.setSpan(greenSpan, 0, spanString.length(), 33);
        }
        
        return spanString;
    }

	public static SpannableStringBuilder trendSpan(Context context, double price, double change) {
		// Three-decimal variant of changeSpan, HALF_EVEN rounded.
		String str = StockFormatUtil.formatThreeDecimals(price);
		SpannableStringBuilder spanString = new SpannableStringBuilder(str);
		int red = context.getResources().getColor(R.color.app_red);
		int green = context.getResources().getColor(R.color.grassgreen);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
		if (change > 0) {
			spanString.setSpan(redSpan, 0, spanString.length(), 33);
		} if(change < 0) {
			spanString.setSpan(greenSpan, 0, spanString.length(), 33);
		}

		return spanString;
	}
    
    public static SpannableStringBuilder priceSpan(Context context, double change) {
        // Text is formatSignedPercent of change, so the value is read as a fraction: 0.05 gives
        // "+5.00%" in red.
        String str = StockFormatUtil.formatSignedPercent(change);
        SpannableStringBuilder spanString = new SpannableStringBuilder(str);
        int red = context.getResources().getColor(R.color.app_red);
        int green = context.getResources().getColor(R.color.grassgreen);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
        if (change > 0) {
            spanString.setSpan(redSpan, 0, spanString.length(), 33);
        } if(change < 0) {
            spanString.setSpan(greenSpan, 0, spanString.length(), 33);
        }
        
        return spanString;
    }
    
    /**
     * Returns a resolved color int rather than a span; zero and NaN both fall to black.
     */
    public static int changeColor(Context context, double change) {
        int color;
        if (change > 0) {
            color = context.getResources().getColor(R.color.app_red);
        } else if (change < 0) {
            color = context.getResources().getColor(R.color.grassgreen);
        } else {
            color = context.getResources().getColor(R.color.black);
        }
        return color;
    }

	public static SpannableStringBuilder coloredChangeSpan(Context context, String text, double change) {
		// Caller-supplied text colored only by the sign of change; zero leaves it plain.
		SpannableStringBuilder spanString = new SpannableStringBuilder(text);
		int red = context.getResources().getColor(R.color.app_red);
		int green = context.getResources().getColor(R.color.grassgreen);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
		ForegroundColorSpan greenSpan = new ForegroundColorSpan(green);
		if (change > 0) {
			spanString.setSpan(redSpan, 0, spanString.length(), 33);
		} if(change < 0) {
			spanString.setSpan(greenSpan, 0, spanString.length(), 33);
		}

		return spanString;
	}

	public static String formatShortDateTime(long date) {
		// Same MM-dd HH:mm output as formatMonthDayTime; formatRelativeTime uses this one for
		// older times within the current year.
		Date d = new Date(date * 1000);
		return shortDateTimeFormat.format(d);
	}

	public static String formatMonthDayTime(long date) {
		Date d = new Date(date * 1000);
		return monthDayTimeFormat.format(d);
	}
	
	/**
	 * Zero gives "--"; other values get the relative text from formatRelativeTime.
	 */
	public static String formatRelativeOrDash(long date) {
	    String text = "--";
        if (date == 0) {
            text = "--";
        } else {
            text = formatRelativeTime(date);
        }
        return text;
	}
	
	public static String formatDotDate(long date) {
		String time = "--";
		// Zero gives "--"; other values use the yyyy.MM.dd dotDateFormat.
		if (date == 0) {
			time = "--";
		}else {
			Date myDate = new Date(date*1000);
			time = dotDateFormat.format(myDate);
		}
		return time;
	}

    public static String formatShortDateTimeSec(long date) {
        String time = "--";
        if (date == 0) {
            time = "--";
        } else {
            Date myDate = new Date(date * 1000);
            // Formats with shortDateFormat, so the result is month and day only, MM-dd, with no
            // time part.
            time = shortDateFormat.format(myDate);
        }
        return time;
    }

    /**
     * 参数为毫秒
     */
    public static String formatMonthDayMillis(long millis) {
        // Unlike its neighbors this takes milliseconds, so there is no multiply by 1000; zero
        // still gives "--".
        String time = "--";
        if (millis == 0) {
            time = "--";
        } else {
            Date myDate = new Date(millis);
            time = monthDayFormat.format(myDate);
        }
        return time;
    }

    public static String md5Hex (String message) {
        byte[] b = new byte[0];
        try {
            // Hashes the UTF-8 bytes of message; a null message throws NullPointerException from
            // getBytes.
            b = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        // Each byte becomes two lowercase hex digits, giving 32 characters for the 16-byte digest;
        // toHexString drops a leading zero, so a byte 0x0A would print "a", and the padding step
        // makes it "0a".
        StringBuilder hex = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            if ((aB & 0xFF) < 0x10){
                hex.append("0");
            }
            hex.append(Integer.toHexString(aB & 0xFF));
        }
        return hex.toString();
    }

	public static SpannableStringBuilder colorSpan(Context context, String text) {
		SpannableStringBuilder spanString = new SpannableStringBuilder(text);
		// Colors all of text with about_color.
		spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.about_color)), 0, spanString.length(), 33);
		return spanString;
	}

	public static SpannableStringBuilder rightChangeSpan(Context context, String left, String right, double change) {
		// Passes isLeftDiff as false, so only right is colored by the sign of change.
		return splitTextSpan(context, left, right, false, change);
	}

	public static SpannableStringBuilder splitTextSpan(Context context, String left, String right, boolean isLeftDiff, double change) {
        // Left covers [0, left.length()) and right the rest; left is colored only when isLeftDiff
        // is true, right whenever change is nonzero, and zero or NaN leaves both plain. Each range
        // needs its own span object, since setting the same object again would move it instead of
        // adding a second range.
        SpannableStringBuilder spanString = new SpannableStringBuilder(left + right);
        ForegroundColorSpan redLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        ForegroundColorSpan redRight = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenRight = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));

        if (change > 0) {
            if (isLeftDiff) {
                spanString.setSpan(redLeft, 0, left.length(), 33);
            }
            spanString.setSpan(redRight, left.length(), spanString.length(), 33);
        } if (change < 0) {
            if (isLeftDiff) {
                spanString.setSpan(greenLeft, 0, left.length(), 33);
            }
            spanString.setSpan(greenRight, left.length(), spanString.length(), 33);
        }

        return spanString;
	}

	public static SpannableStringBuilder blueSplitSpan(Context context, String left, String right) {
		SpannableStringBuilder spanString = new SpannableStringBuilder(left + right);
		// Only right is colored holo_blue; left keeps the default color.
		ForegroundColorSpan blueRight = new ForegroundColorSpan(context.getResources().getColor(R.color.holo_blue));
		spanString.setSpan(blueRight, left.length(), spanString.length(), 33);

		return spanString;
	}

    public static SpannableStringBuilder headerSpan(String left, String right, String unit, int changeColor) {
	    // Two spaces follow left, left takes changeColor and right plus unit is black; black is
	    // read through StockApp's application context, so no Context parameter is needed but the
	    // app instance must exist.
	    return twoColorText(left + "  ", right + unit, changeColor, StockApp.getInstance().getApplicationContext().getResources().getColor(R.color.black));
    }

    public static String currentTimestamp() {
	    // Current device time as MM-dd HH:mm:ss.
	    return shortDateTimeSecFormat.format(new Date(System.currentTimeMillis()));
    }
	
	public static SpannableStringBuilder multiColorSpan(Context context, String[] strings) {
	    // joinArray puts one space after each element, so the index advances by the element length
	    // plus one to land on the next element: {"AB","C"} gives "AB C " with spans over [0,2) and
	    // [3,4), leaving the spaces uncolored.
	    SpannableStringBuilder spanString = new SpannableStringBuilder(joinArray(strings));
        int index = 0;
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i];
            spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.info_stock_blue)), index, 
                    index + s.length(), 33);
            index += s.length() + " ".length();
        } 
	    return spanString;
	}

    public static SpannableStringBuilder dualColorSpan(Context context, String left, String right, boolean isLeftDiff) {
        // The flag alone picks the color for the whole of left plus right, true red and false
        // green; no change value is consulted.
        ForegroundColorSpan redLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        SpannableStringBuilder spanString = new SpannableStringBuilder(left + right);
        if (isLeftDiff) {
            spanString.setSpan(redLeft, 0, spanString.length(), 33);
        } else {
            spanString.setSpan(greenLeft, 0, spanString.length(), 33);
        }
        
        return spanString;
    }

    public static SpannableStringBuilder changeTextSpan(Context context, String left, String right, boolean isLeftDiff, double change) {
        // Same coloring as splitTextSpan, plus list_header_gray when change is exactly zero; NaN
        // matches none of the three tests and stays uncolored.
        SpannableStringBuilder spanString = new SpannableStringBuilder(left + right);
        ForegroundColorSpan redLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        ForegroundColorSpan redRight = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenRight = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        ForegroundColorSpan greyLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.list_header_gray));
        ForegroundColorSpan greyRight = new ForegroundColorSpan(context.getResources().getColor(R.color.list_header_gray));
	    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22, true);

        if (change > 0) {
            if (isLeftDiff) {
                spanString.setSpan(redLeft, 0, left.length(), 33);
            }
            spanString.setSpan(redRight, left.length(), spanString.length(), 33);
        } if (change < 0) {
            if (isLeftDiff) {
                spanString.setSpan(greenLeft, 0, left.length(), 33);
            }
            spanString.setSpan(greenRight, left.length(), spanString.length(), 33);
        } if (change == 0) {
            if (isLeftDiff) {
                spanString.setSpan(greyLeft, 0, left.length(), 33);
            }
            spanString.setSpan(greyRight, left.length(), spanString.length(), 33);
        }
        // The right part is always drawn at 22 dip, the true argument making the size
        // density-independent, whatever the sign of change.
        spanString.setSpan(sizeSpan, left.length(), spanString.length(), 33);

        return spanString;
    }

	public static SpannableStringBuilder twoColorText(String left, String right,
	        int leftColor, int rightColor) {
	    // Left gets leftColor over [0, left.length()) and right gets rightColor over the rest;
	    // headerSpan builds on this.
	    SpannableStringBuilder spanString = new SpannableStringBuilder(left + right);
	    ForegroundColorSpan colorLeft = new ForegroundColorSpan(leftColor);
        ForegroundColorSpan colorRight = new ForegroundColorSpan(rightColor);

        spanString.setSpan(colorLeft, 0, left.length() , 33);
        spanString.setSpan(colorRight, left.length(), spanString.length() , 33);
        return spanString;
    }

	public static SpannableStringBuilder strikethroughText(String text) {
	    SpannableStringBuilder spanString = new SpannableStringBuilder(text);
	    // The strike starts at index 1, so the first character stays unstruck, e.g. "¥12" strikes
	    // only "12"; text needs at least one character, since start 1 past an empty text is out of
	    // range.
	    spanString.setSpan(new StrikethroughSpan(), 1, text.length(), 33);
        return spanString;
    }
	
	public static String formatPercent(double value) {
	    // Treats value as a fraction: 0.0123 times 100 gives "1.23%", with formatPrice's HALF_UP
	    // rounding.
	    return formatPrice(value * 100) + "%";
	}

    public static boolean isDecimal(String str){
        // matches() tests the whole string: digits with an optional fraction after one dot, so
        // "12" and "12.5" pass while "-1", ".5" and "12." fail.
        Pattern pattern = Pattern.compile( "\\d+(\\.\\d+)?");
        return pattern.matcher(str).matches();
    }

    public static String formatSmart(long timestamp) {
        String time = "--";
        // Midnight of the current day, read at each call. Later timestamps show HH:mm; earlier
        // ones go to the relative form.
        Calendar now = Calendar.getInstance();
        Calendar myCalendar = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // timestamp is in seconds and scaled to compare with the midnight millis; any time after
        // midnight today, future ones included, shows HH:mm, while zero falls to the else branch
        // and prints "--".
        if (timestamp * 1000 > myCalendar.getTime().getTime()) {
            time = StockFormatUtil.formatHourMinute(timestamp);
        } else {
            time = formatRelativeOrDash(timestamp);
        }
        return time;
    }

    public static String formatChineseDate(long date) {
        String time = "--";
        // Zero gives "--"; other values use the yyyy年MM月dd日 format.
        if (date == 0) {
            time = "--";
        }else {
            Date myDate = new Date(date*1000);
            time = chineseDateFormat.format(myDate);
        }
        return time;
    }

    /**
     * 判断两个时间戳是否都在今年（只比较年份）
     */
    public static boolean isSameDay(long timestamp1, long timestamp2){
        // The current time and both timestamps are reduced to year text by formatYear and parsed,
        // so two moments on different days still return true when both fall in the current year.
        long now = System.currentTimeMillis() / 1000;
        int year_now = Integer.parseInt(formatYear(now));
        int year_key1 = Integer.parseInt(formatYear(timestamp1));
        int year_key2 = Integer.parseInt(formatYear(timestamp2));
        if((year_now == year_key1) && (year_key2 == year_now)){
            return true;
        }
        return false;
    }

    public static String formatRelativeTime(long date) {
		String time = "--";
		if (date == 0) {
			time = "--";
		} else {
			StringBuffer strBuf = new StringBuffer();
			long now = System.currentTimeMillis();
			// timeDiff is in milliseconds and negative for a future timestamp. secondDiff uses
			// integer division, so its ceil has no effect and it truncates, while the other three
			// divide as float and round up: 90,000 ms gives secondDiff 90 and minuteDiff 2, which
			// ends as "2分钟前".
			long timeDiff = now - date * 1000;

			// 秒
			long secondDiff = (long) Math.ceil(timeDiff / 1000);
			// 分钟
			long minuteDiff = (long) Math.ceil(timeDiff / 60 / 1000f);
			// 小时
			long hourDiff = (long) Math.ceil(timeDiff / 60 / 60 / 1000f);
			// 天
			long dayDiff = (long) Math.ceil(timeDiff / 24 / 60 / 60 / 1000f);

			// Branch order: a different calendar year, compared through Date.getYear, gives
			// yyyy-MM-dd HH:mm; otherwise dayDiff above 1, meaning more than 24 hours, or hourDiff
			// above 1, more than one hour, gives MM-dd HH:mm; only the last hour reaches the
			// relative text.
			if(new Date().getYear() != new Date(date * 1000).getYear()){
				time = formatDateMinute(date);
			} else if (dayDiff - 1 > 0) {
				// 大于1天，显示日期
				time = formatShortDateTime(date);
			} else if (hourDiff - 1 > 0) {
				time = formatShortDateTime(date);
			} else {
				// minuteDiff above 1 means more than one minute; a diff just under an hour rounds
				// up to 60 and reads "1小时", e.g. 3,570,000 ms is 59.5 minutes, rounded to 60.
				if (minuteDiff - 1 > 0) {
					if (minuteDiff == 60) {
						strBuf.append("1小时");
					} else {
						strBuf.append(minuteDiff + "分钟");
					}
				} else if (secondDiff - 1 > 0) {
					// Reached when at most one minute has passed; exactly 60,000 ms gives
					// secondDiff 60 and reads "1分钟", while 30,500 ms truncates to 30 and reads
					// "30秒".
					if (secondDiff == 60) {
						strBuf.append("1分钟");
					} else {
						strBuf.append(secondDiff + "秒");
					}
				} else {
					// Less than two seconds ends here, e.g. 1,500 ms gives secondDiff 1, and so
					// does any future time in the current year, whose diffs are zero or below.
					strBuf.append("刚刚");
				}
				// Every relative form except 刚刚 gets the 前 suffix.
				if (!strBuf.toString().equals("刚刚")) {
					strBuf.append("前");
				}
				time = strBuf.toString();
			}
		}
		return time;
	}
    
    public static SpannableStringBuilder splitChangeSpan(Context context, String left, String right, boolean isLeftDiff, double change) {
        // Same coloring as changeTextSpan, grey at zero included, but without the 22 dip size on
        // the right part.
        SpannableStringBuilder spanString = new SpannableStringBuilder(left + right);
        ForegroundColorSpan redLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        ForegroundColorSpan redRight = new ForegroundColorSpan(context.getResources().getColor(R.color.app_red));
        ForegroundColorSpan greenRight = new ForegroundColorSpan(context.getResources().getColor(R.color.grassgreen));
        ForegroundColorSpan greyLeft = new ForegroundColorSpan(context.getResources().getColor(R.color.list_header_gray));
        ForegroundColorSpan greyRight = new ForegroundColorSpan(context.getResources().getColor(R.color.list_header_gray));
        
        if (change > 0) {
            if (isLeftDiff) {
                spanString.setSpan(redLeft, 0, left.length(), 33);
            }
            spanString.setSpan(redRight, left.length(), spanString.length(), 33);
        } if (change < 0) {
            if (isLeftDiff) {
                spanString.setSpan(greenLeft, 0, left.length(), 33);
            }
            spanString.setSpan(greenRight, left.length(), spanString.length(), 33);
        } if (change == 0) {
            if (isLeftDiff) {
                spanString.setSpan(greyLeft, 0, left.length(), 33);
            }
            spanString.setSpan(greyRight, left.length(), spanString.length(), 33);
        }
       
        return spanString;
    }

    public static void appendImageUrls(List<ImageDetail> imageList, List<String> urls,
                                          List<String> thumbUrls, String imageSuffix, String thumbSuffix) {
        // A null or empty imageList leaves the output lists untouched; otherwise each image adds
        // its url plus a suffix to both lists in the same order, so index i in urls and thumbUrls
        // refers to the same image, and both lists must be non-null and accept add.
        if (imageList == null || imageList.size() == 0) {
            return;
        }

        for (ImageDetail image : imageList) {
            urls.add(image.url + imageSuffix);
            thumbUrls.add(image.url + thumbSuffix);
        }
    }

    public static void appendImageUrlsTriple(List<ImageDetail> imageList, List<String> urls,
                                       List<String> thumbUrls, List<String> origUrls, String imageSuffix, String thumbSuffix, String origSuffix) {
        // Same as appendImageUrls with a third list for origSuffix; all three lists grow by one
        // entry per image, keeping their indexes aligned.
        if (imageList == null || imageList.size() == 0) {
            return;
        }

        for (ImageDetail image : imageList) {
            urls.add(image.url + imageSuffix);
            thumbUrls.add(image.url + thumbSuffix);
            origUrls.add(image.url + origSuffix);
        }
    }

}
