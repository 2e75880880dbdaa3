/*
 * Static Android helpers that request favicons for browser bookmark URLs, read the telephony
 * device ID, and read a volume ID through reflection; the two readers return a fallback value on
 * failure.
 */
package com.hz.game.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebIconDatabase;

import java.lang.reflect.Method;

public class AndroidUtil {
	
	public static final Uri BOOKMARKS_URI=Uri.parse("content://browser/bookmarks");

	/**
	 * Queries only the url column matching where and asks WebIconDatabase for each URL's icon;
	 * results arrive later through listener. The cursor is closed in finally even after an
	 * IllegalStateException.
	 */
	public static final void requestBookmarkIcons(ContentResolver cr, String where, WebIconDatabase.IconListener listener) {
		Cursor c=null;
		try {
			c=cr.query(AndroidUtil.BOOKMARKS_URI,
							new String[] { "url" },
							where, null, null);

			if (c.moveToFirst()) {
				WebIconDatabase db = WebIconDatabase.getInstance();

				do {
					db.requestIconForPageUrl(c.getString(0), listener);
				} while (c.moveToNext());
			}
		} catch (IllegalStateException e) {
			Log.e("duomaomao Man Debug", "requestAllIcons", e);
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	
	public final static String IMEI_UNKNOWN="unknown";
	
	/**
	 * Returns the device ID, or IMEI_UNKNOWN when it is null or any exception is raised.
	 */
	public static String getIMEI(Context ctx) {
		String retVal=AndroidUtil.IMEI_UNKNOWN;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) ctx.
					getSystemService(Context.TELEPHONY_SERVICE);
			retVal = telephonyManager.getDeviceId();
			if(retVal == null){
				retVal = AndroidUtil.IMEI_UNKNOWN;
			}
		} catch (Exception ex) {
			Log.e("duomaomao Man Debug", "", ex);
			retVal = AndroidUtil.IMEI_UNKNOWN;
		}
		return retVal;
	}
	
	public static final int SDCARD_ABSENT_N0=-1;
	
	public static int getSdcardSerialNumber(){
		return getVolumeFatId("/sdcard");
	}
	
	/**
	 * Calls the hidden FileUtils.getFatVolumeId by reflection; any Throwable, including a missing
	 * class or method, yields SDCARD_ABSENT_N0 (-1).
	 */
	private static int getVolumeFatId(String mountPoint){
		int number=SDCARD_ABSENT_N0;
		
		try{
			Class<?> fileUtils=Class.forName("android.os.FileUtils");
			Method method=fileUtils.getMethod("getFatVolumeId",String.class);
			number=(Integer)method.invoke(null, mountPoint);
		}catch(Throwable t){
			t.printStackTrace();
			number=SDCARD_ABSENT_N0;
		}
		return number;
	}

}
