package com.pelbetor.yhl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
	
	/**
	 * 转换为时间
	 * @param times
	 * @param format
	 * @return
	 */
	public static long parseToMillis(String times, String format) {
	       SimpleDateFormat sdf = new SimpleDateFormat(format);
	       // Text that does not match the format gives 0, as no time at all.
	       Date d = new Date(0);
		try {
			d = sdf.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	       long theTime = d.getTime();
	       return theTime;
	
	}
	/**
	 * 格式化时间
	 * @param ms
	 * @return
	 */
	static String formatDuration(long ms) {
        if (ms < 0) {
            return "";
        }
        long second = ms / 1000;
        int s = (int) (second % 60);
        int m = (int) (second / 60);
        if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }
}
