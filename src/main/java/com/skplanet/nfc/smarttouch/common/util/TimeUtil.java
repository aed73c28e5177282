package com.skplanet.nfc.smarttouch.common.util;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

	/**
	 * 서버 시간과 디바이스 시간 오차 보정</p> 만기일 체크용
	 *
	 * @param strYear
	 *            서버 응답 년
	 * @param strMonth
	 *            서버 응답 월
	 * @param strDay
	 *            서버 응답 일
	 * @return 일자 차이(date difference)
	 */
	public final static int daysSinceDate(final String strYear, final String strMonth, final String strDay) {
		Logger.formatLog(">> STUtilTime::compareCurrentDate()");

		Date nowDate = new Date(System.currentTimeMillis());
		// Deprecated Date constructor: the year is offset by 1900 and the month is zero-based. The
		// result is local midnight, and out-of-range fields roll over (month 13 becomes January of
		// the next year).
		Date descentDate = new Date(Integer.parseInt(strYear) - 1900, Integer.parseInt(strMonth) - 1, Integer.parseInt(strDay));
		// Whole days, truncated toward zero. The target day itself gives 0, and so does any moment
		// less than 24 hours before it. Later dates give negative values.
		int nDifferday = (int) ((nowDate.getTime() - descentDate.getTime()) / (24 * 60 * 60 * 1000));

		Logger.formatLog("++ nDifferday=" + nDifferday);
		return nDifferday;
	}

	/** 해당 날짜 가져오기 */
	public final static String getTodayDate() {
		Logger.formatLog(">> STUtilTime::getCurrentDate()");
		return formatTime(System.currentTimeMillis(), "yyyyMMdd");
	}

	/**
	 * 해당 포맷에 맞게 변환
	 *
	 * @param lTime
	 *            변경할 시간 long
	 * @param strDateFormat
	 *            변결할 포맷 String
	 * @return String 변경된 시간
	 */
	public final static String formatTime(final long lTime, final String strDateFormat) {
		Logger.formatLog(">> STUtilTime::changeTimeFormat(lTime, dateFormat)");
		// Korean-language locale, with the device's default time zone.
		return formatTimeWithLocale(lTime, strDateFormat, new Locale("ko", "KOREA"));
	}

	/**
	 * 해당 포맷에 맞게 변환
	 *
	 * @param lTime
	 *            변경할 시간 long
	 * @param strDateFormat
	 *            변결할 포맷 String
	 * @param locale
	 *            변경할 포맷 언어
	 * @return String 변경된 시간
	 */
	public final static String formatTimeWithLocale(final long lTime, final String strDateFormat, final Locale locale) {
		Logger.formatLog(">> STUtilTime::changeTimeFormat(lTime, dateFormat, locale)");

		Logger.formatLog("++ dateFormat=" + strDateFormat);
		SimpleDateFormat sd = new SimpleDateFormat(strDateFormat, locale);
		return sd.format(new Date(lTime).getTime());
	}

	/** 해당 날짜 가져오기 */
	public final static String formatCurrentTime(final String strDateFormat) {
		Logger.formatLog(">> STUtilTime::getCurrentDate(dateFormat)");

		Logger.formatLog("++ dateFormat=" + strDateFormat);
		return formatTime(System.currentTimeMillis(), strDateFormat);
	}

	/** 해당 시간을 밀리세컨드로 변경 */
	public final static String getMillisUntilTime(final String strUserHourMinute) {
		Logger.formatLog(">> STUtilTime::getMilliSecond(strUserHourMinute)");

		long lTime;
		Logger.formatLog("++ strUserHourMinute=" + strUserHourMinute);

		Calendar calendar = Calendar.getInstance();
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);

		String strCurrentHour = String.format("%02d", currentHour);
		String strCurrentMinute = String.format("%02d", currentMinute);

		if (Integer.parseInt(strUserHourMinute) > Integer.parseInt(strCurrentHour + strCurrentMinute)) {
			// today time
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strUserHourMinute.substring(0, 2)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(strUserHourMinute.substring(2)));
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		} else {
			// Tomorrow time
			calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strUserHourMinute.substring(0, 2)));
			calendar.set(Calendar.MINUTE, Integer.parseInt(strUserHourMinute.substring(2)));
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
		Logger.formatLog("hour : " + strUserHourMinute.substring(0, 2));
		Logger.formatLog("minute : " + strUserHourMinute.substring(2));
		lTime = calendar.getTimeInMillis();
		return lTime + "";
	}
}
