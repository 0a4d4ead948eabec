/*
 * Converts millisecond timestamps to display strings and back, and computes day, week and month
 * boundaries in the default time zone and locale. Most methods build a new SimpleDateFormat on
 * each call. chatFormat instead uses the shared static formatters mmdd and hhmm. The boundary
 * methods differ in units: getTimesWeekmorning, getTimesWeeknight and getTimesMonthnight return
 * seconds as int, while getTimesMonthmorning and CalendarByTimes return milliseconds as long.
 */
package com.brivalio.brivalio2c.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Public and non-final, so other code can replace them. chatFormat recreates a formatter only
	 * if it finds one set to null.
	 */
	public static SimpleDateFormat mmdd = new SimpleDateFormat("MM月dd日");
	public static SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");

	/**
	 * @Title: getStrTime
	 * @Description: 时间转换成(yyyy-MM-dd)格式的字符串
	 * @param longtime 毫秒时间戳
	 */
	public static String getStrTime(long longtime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String create_time = sdf.format(new Date((longtime)));
		return create_time;
	}

	/**
	 * @Title: getStrTime
	 * @param format
	 *            传递转换格式,为Null使用系统默认(yyyy年MM月dd日HH时mm分ss秒),推荐(yyyyMMddHHmmss)
	 * @param longtime 毫秒时间戳,小于0时使用当前时间
	 */
	public static String getStrTime(String format, long longtime) {
		String ymdhms = null;
		SimpleDateFormat sdf = null;
		if (format == null) {
			sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		} else {
			sdf = new SimpleDateFormat(format);
		}

		// Any negative value means now; 0 is formatted as the epoch, not as the current time.
		if (longtime < 0) {
			ymdhms = sdf.format(new Date(System.currentTimeMillis()));
		} else {
			ymdhms = sdf.format(new Date(longtime));
		}
		return ymdhms;
	}

	/**
	 * @Title: getlongTime
	 * @Description: 按format解析时间字符串，返回毫秒时间戳字符串，解析失败返回"0"
	 */
	public static String getlongTime(String format, String longtime) {
		// The result stays "0" if parsing throws ParseException.
		String time = "0";
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat(format);
		Date d;
		try {
			d = sdf.parse(longtime);
			long l = d.getTime();
			String str = String.valueOf(l);
			// Present-day millisecond values have 13 digits and pass unchanged. A longer value
			// keeps only its first 13 digits, so 12345678901234 becomes 1234567890123.
			if (str.length() > 13) {
				time = str.substring(0, 13);
			} else {
				time = str;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * @Title: getStrTime
	 * @param format 为Null使用系统默认(yyyy年MM月dd日HH时mm分ss秒)
	 * @param longtime 毫秒时间戳,小于0时使用当前时间
	 */
	public static String getStrTime(SimpleDateFormat format, long longtime) {
		String ymdhms = null;
		SimpleDateFormat sdf = null;
		if (format == null) {
			sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		} else {
			// The caller's formatter is used as given, including its time zone and pattern.
			sdf = format;
		}

		if (longtime < 0) {
			ymdhms = sdf.format(new Date(System.currentTimeMillis()));
		} else {
			ymdhms = sdf.format(new Date(longtime));
		}
		return ymdhms;
	}
	public static String getStrTimemm( long longtime){
    	SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		String create_time = sdf.format(new Date(longtime));
    	return create_time;
    }
	
	public static String formatDate(Context context, long date) { // 格式化日期
		int format_flags = 527121;
		return android.text.format.DateUtils.formatDateTime(context, date, format_flags);
	}
	
	public static String Format_ydhm(long date){
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(new Date(date));
	}
	
	public static String chatFormat(long morningData,long date) { // 格式化日期
		String create_time;
		// Shows the clock time when date is strictly after morningData. It shows 昨天 when date
		// falls within the 86400000 ms (24 h) before morningData. For morningData at midnight, a
		// date at 23:00 the previous evening is 3600000 ms earlier and gives 昨天.
		if (date > morningData) {
			// hhmm is set when the class loads, so this HH时mm分 fallback applies only after some
			// caller has set the field to null.
			if(hhmm==null){
				hhmm = new SimpleDateFormat("HH时mm分");
			}
			create_time = hhmm.format(new Date(date));
		}else if (date > morningData - 86400000) {
			create_time="昨天";
		}else{
			if(mmdd==null){
				mmdd = new SimpleDateFormat("MM月dd日");
			}
			create_time = mmdd.format(new Date(date));
		}
		return create_time;
	}
	
	public static String chatContentFormat(long morningData,long yesterdayMorningData,long date) { // 格式化日期
		String create_time;
		// Unlike chatFormat, the boundaries are inclusive and the start of yesterday comes from
		// the caller rather than a fixed 24 hours.
		if (date >= morningData) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH时mm分");
			create_time = sdf.format(new Date(date));
		}else if (date >= yesterdayMorningData) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH时mm分");
			create_time = "昨天 " + sdf.format(new Date(date));
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH时mm分");
			create_time = sdf.format(new Date(date));
		}
		return create_time;
	}
	
	//---------------今天，本周，本月，上月，时间戳----
	public static Calendar getMorning(long milliseconds,int dayCount){
		// Shifts the date by dayCount and relies on Calendar's lenient rollover, so January 31
		// plus 1 becomes February 1. The result is set to 00:00:00.000 of that day.
		Calendar   cal   =   Calendar.getInstance();      
        cal.setTimeInMillis(milliseconds);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + dayCount);
        cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
	}
	public static Calendar getNight(long milliseconds,int dayCount){
        Calendar   cal   =   Calendar.getInstance(); 
        cal.setTimeInMillis(milliseconds);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + dayCount);
        // Same day shift as getMorning, but the time is set to 23:59:59.000.
        cal.set(Calendar.HOUR_OF_DAY,23);
        cal.set(Calendar.SECOND,59);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.MILLISECOND, 0);
    	return cal;
	}
	public static int getTimesWeekmorning(){
		Calendar   cal   =   Calendar.getInstance();     
			cal.set(cal.get(cal.YEAR),cal.get(cal.MONTH),cal.get(cal.DAY_OF_MONTH),0,0,0);
			// Moves to the Monday of the current week as the default locale defines it, keeping
			// the midnight set above. The result is returned in seconds.
			cal.set(cal.DAY_OF_WEEK, cal.MONDAY);
			return (int)(cal.getTimeInMillis()/ 1000);
	}
	public static int getTimesWeeknight(){
		Calendar   cal   =   Calendar.getInstance();  
			cal.set(cal.get(cal.YEAR),cal.get(cal.MONTH),cal.get(cal.DAY_OF_MONTH),0,0,0);
			cal.set(cal.DAY_OF_WEEK, cal.MONDAY);
			// Adds 604800000 ms, which still fits in an int, to reach the following Monday at
			// 00:00.
			cal.setTime(new Date(cal.getTime().getTime() + 7 * 24 * 60 * 60 * 1000));
			return (int)(cal.getTime().getTime()/ 1000);
	}
	public static long getTimesMonthmorning(int mountCount){
		Calendar   cal   =   Calendar.getInstance();  
		// The month offset rolls over leniently, so December plus 1 becomes January of the next
		// year. The time of day is zeroed two lines below.
		cal.set(cal.get(cal.YEAR),cal.get(Calendar.MONTH)+mountCount,1);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(cal.DAY_OF_MONTH));
		cal.set(cal.get(cal.YEAR),cal.get(cal.MONTH),cal.get(cal.DAY_OF_MONTH),0,0,0);
		return  cal.getTimeInMillis();
	}
	public static int getTimesMonthnight(int mountCount){
		Calendar   cal   =   Calendar.getInstance();  
		cal.set(cal.get(cal.YEAR),cal.get(Calendar.MONTH)+mountCount,1,0,0,0);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(cal.DAY_OF_MONTH));
		// An hour of 24 rolls over to 00:00 of the next day, so the result is the first second
		// after the target month ends.
		cal.set(cal.get(cal.YEAR),cal.get(cal.MONTH),cal.get(cal.DAY_OF_MONTH),24,0,0);
		return (int) (cal.getTimeInMillis()/1000);
	}
	
	/**
	 * 根据具体时间（年，月，日，时，分，秒）获取毫秒时间戳
	 * @param year 年 
	 * @param monday 月，从1开始
	 * @param day 日
	 * @param hour 时
	 * @param minute 分
	 * @param second 秒
	 * @return
	 */
	public static long CalendarByTimes(int year,int monday,int day,int hour,int minute,int second){

		Calendar   cal   =   Calendar.getInstance(); 
		// Calendar months start at 0, so monday 3 (March) is passed as 2.
		cal.set(year, monday - 1, day, hour, minute, second);
		return cal.getTimeInMillis();
	}
    
}
