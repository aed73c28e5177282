/*
 * Starts other activities through intents: web URLs, installed apps by package name, store product
 * pages, the contact picker, the contact editor and NFC settings. launchAppByPackageName chains
 * the launch steps: it tries launchApp first, then an explicit main intent for this app's own
 * package, then a store page through launchTstoreProduct and launchTstore, and last the Google
 * Play page. Apart from launchTstore, no method catches errors from startActivity, so those errors
 * reach the caller.
 */
package com.skplanet.nfc.smarttouch.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

import java.util.List;

public final class AppLauncher {
	// 애플리케이션 실행 모드
	private static final int MODE_HOME_KEY_ALIKE = 0;
	private static final int MODE_CLEAR_TASK = 1;
	
	/**
	 * 주어진 URL을 ACTION_VIEW 인텐트로 Open함. 스킴이 없으면 http://를 붙인다.
	 * 
	 * @param appContext 실행환경 context
	 * @param url 열 URL
	 * @return boolean true : 수행결과 성공, false : URL이 비어 있음
	 */
	public static boolean openUrl(Context appContext, String url) {
		boolean success = true;
		
		Logger.formatLog(">> STUtilExecute::executeUrl()");
		Logger.formatLog("++ strUrl= " + url);
		if (!StringUtil.isNull(url)) {
			
			String protocolName = "://";
			if (!url.contains(protocolName)) {
                url = "http://" + url;
                Logger.formatLog("++ STUtilExecute::executeUrl - strUrl[" + url + "]");
            }

			Intent interIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK lets the call work when appContext is not an activity, such as an
			// application context.
			interIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(interIntent);
			Logger.formatLog("-- return (true)");
		} else {
			Logger.formatLog("-- return (false");
			success = false;
		}
		
		return success;
	}
	
	/**
	 * 주어진 패키지 이름의 애플리케이션을 실행한다.
	 * 
	 * @param appContext 실행환경 context
	 * @param packageName 실행할 애플리케이션의 패키지명
	 * @param mode 실행 모드 (MODE_CLEAR_TASK 또는 MODE_HOME_KEY_ALIKE)
	 * @return boolean true : 수행결과 성공, false : 수행결과 실패
	 */
	
	public static boolean launchApp(Context appContext, String packageName, int mode) {
		boolean success = false;
		
		Logger.formatLog(">> STUtilExecute::executeApp()");
		Logger.formatLog("++ strPackageName= " + packageName);
		
		
		// Returns false before any intent is built when the name is empty or
		// SystemUtil.isAppInstalled reports the package as missing.
		if (StringUtil.isNull(packageName) || !SystemUtil.isAppInstalled(appContext, packageName)) {
			return success;
		}
		
		PackageManager pm = appContext.getPackageManager();
		Intent appIntent = pm.getLaunchIntentForPackage(packageName);
		
		// 다이얼러 애플리케이션인지 확인
		Boolean bIsDialer = false;
		final Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
		// Lists every activity that can handle ACTION_DIAL. If one of them belongs to packageName,
		// the app's launch intent gets ACTION_DIAL and the default category in place of its usual
		// action.
		List<ResolveInfo> reList = pm.queryIntentActivities(dialerIntent, PackageManager.GET_RESOLVED_FILTER);
		for (ResolveInfo info : reList) {
			if (packageName.equals(info.activityInfo.packageName)) {
				bIsDialer = true;
			}
		}
		
		Logger.formatLog("++ bIsDialer = " + bIsDialer);
		if(bIsDialer && appIntent != null){
			appIntent.setAction(Intent.ACTION_DIAL);
			appIntent.addCategory(Intent.CATEGORY_DEFAULT);
		}
		
		if (appIntent == null) {
			Logger.formatLog("-- return (false)");
			return success;
		}
		
		// This app's own package is always launched in MODE_HOME_KEY_ALIKE, whatever mode the
		// caller passed.
		if (packageName.equals("com.skplanet.nfc.smarttouch")) {
			mode = MODE_HOME_KEY_ALIKE;
		}
		
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		// Only MODE_CLEAR_TASK (1) adds NEW_TASK to CLEAR_TOP and REORDER_TO_FRONT. Mode 0, or any
		// other value, yields just CLEAR_TOP and REORDER_TO_FRONT.
		appIntent.setFlags(mode == MODE_CLEAR_TASK ? Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
				: Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		appContext.startActivity(appIntent);
		success = true;
		
		return success;
	}
	
	/**
	 * Returns the result of the last step it tried, so true can come from the store or Google Play
	 * even when the app itself did not start.
	 */
	public static boolean launchAppByPackageName(Context appContext, String packageName, String pid,
			int mode) {
		Logger.formatLog(">> STUtilExecute::executeAppByPackageName()");
		Logger.formatLog("++ strPackageName= " + packageName);
		Logger.formatLog("++ strPID= " + pid);
		
		boolean baseReturnVal = false;
		
		baseReturnVal = launchApp(appContext, packageName, mode);
		
		// 실행에 실패하면 T store, Google Play 순으로 시도
		if(!baseReturnVal ){	
			// For this app's own package the fallback stops here: a main intent limited to that
			// package is started, and true is returned without trying any store.
			if("com.skplanet.nfc.smarttouch".equals(packageName)){
				
				Intent aInet = new Intent(Intent.ACTION_MAIN);
				aInet.setPackage(packageName);
				aInet.addCategory(Intent.CATEGORY_DEFAULT);
				aInet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				appContext.startActivity(aInet);
				return true;
			}
			
			if(!StringUtil.isNull(pid)){
				// An empty pid skips the store attempt and leaves baseReturnVal false, so Google
				// Play is tried next.
				baseReturnVal = launchTstoreProduct(appContext, pid);
			}
			
			Logger.formatLog("++ Tstore returnVal=" + baseReturnVal);
			
			if(!baseReturnVal && !StringUtil.isNull(packageName))
			{
				baseReturnVal = openGooglePlay(appContext, packageName);
			}
		} 
		
		Logger.formatLog("-- return ( " + baseReturnVal + " ) ");
		return baseReturnVal;
	}
	
	public static boolean launchTstoreProduct(Context appContext, String pid) {
		Logger.formatLog(">> STUtilExecute::executeTstoreByProductId()");
		Logger.formatLog("++ strPID= " + pid);
		
		// Builds the store link from the product id; for example, pid "123" gives
		// "PRODUCT_VIEW/123/0".
		return launchTstore(appContext, String.format("PRODUCT_VIEW/%s/0", pid));
	}
	
	/**
	 * 주어진 패키지의 Google Play 상세 페이지를 연다.
	 * 
	 * @param interContext context
	 * @param packageName 애플리케이션 패키지명
	 * @return boolean true : 수행결과 성공, false : 수행결과 실패
	 */
	public static boolean openGooglePlay(Context interContext, String packageName) {
		boolean success = false;
		String googleURL = "market://details?id=";
		String strUrl = googleURL + packageName;
		
		Logger.formatLog(">> STUtilExecute::executeGooglePlay()");
		Logger.formatLog("++ strUrl=" + strUrl);
		if(StringUtil.isNull(strUrl)){
			Logger.formatLog("-- return ( false ) ");
			return success;
		}
		
		Intent aInet = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		aInet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		interContext.startActivity(aInet);
		Logger.formatLog("-- return ( true ) ");
		return true;
	}
	
	/**
	 * Returns false when the store package has no launch intent or its activity is not found. Any
	 * other exception from startActivity is not caught.
	 */
	private static boolean launchTstore(Context appContext, final String productId){
		String url = productId;
		Logger.formatLog(">> STUtilExecute::executeTstore()");
		Logger.formatLog("++ strUrl=" + url);
		PackageManager pm = appContext.getPackageManager();
		Intent i = null;

		boolean success = false;

		try {
			i = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
			if (i == null) {
				Logger.formatLog("-- return ( false )");
				return success;
			}

			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
			i.setAction("COLLAB_ACTION");
			// getBytes() with no argument encodes the link in the platform's default charset.
			i.putExtra("com.skt.skaf.COL.URI", url.getBytes());// 전달할 데이터 링크 (byte[])
			i.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");// 요청한 App ID

			appContext.startActivity(i);

		} catch (ActivityNotFoundException e) {
			Logger.logException(e);
			Logger.formatLog("-- return ( false ) ");
			return success;
		}
		Logger.formatLog("-- return ( true ) ");
		return true;
	}
	
	
	public static void startContactPick(Activity appContext, int requestCode) {
		Logger.formatLog(">> STUtilExecute::executeContact()");
		Intent nFacebombIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// The picked contact comes back to the activity's onActivityResult with the same
		// requestCode.
		appContext.startActivityForResult(nFacebombIntent, requestCode);
	}
	
	public static void openNfcSettings(Context interContext) {
		Logger.formatLog(">> STUtilExecute::executeNfcSetting()");
		// NEW_TASK is set for the same reason as in openUrl, because interContext need not be an
		// activity.
		Intent interIntent = new Intent("android.settings.NFC_SETTINGS");
		interIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		interContext.startActivity(interIntent);
	}
	
	/**
	 * 연락처의 값을 Contact 애플리케이션에 삽입한다.
	 * 
	 * @param act activity
	 * @param arrayContact 연락처 데이터 배열
	 * @return boolean true : 해당 연락처를 contact app에 넣기 성공, false : 해당 연락처를 contact app에 넣기 실패
	 */
	public static boolean insertContact(Activity act, String[] arrayContact) {
		Logger.formatLog(">> STUtilExecute::executeNewContact()");
		boolean bRet = false;
		if (arrayContact == null) {
			Logger.formatLog("-- false");
			return bRet;
		}
		
		// The array must hold at least 12 entries: 0 name, 1 company, 2 job title, 3 to 5 phones,
		// 6 to 8 emails, and 9 to 11 note parts. A shorter array throws
		// ArrayIndexOutOfBoundsException.
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, arrayContact[0]);
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, arrayContact[1]);
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, arrayContact[2]);
		
		//전화번호 3개 추가
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, arrayContact[3]);
		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, arrayContact[4]);
		intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, arrayContact[5]);
		
		//이메일 3개 추가
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, arrayContact[6]);
		intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, arrayContact[7]);
		intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, arrayContact[8]);
		
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, 2);
		
		// Joins entries 9 to 11 into the notes, each on its own line. For example, if only entry
		// 10 is "abc", the notes are "Twitter: abc\n". When all three are empty, no NOTES extra is
		// set.
		StringBuffer payload = new StringBuffer();
		if(!StringUtil.isNull(arrayContact[9])) {
			payload.append(arrayContact[9] + "\n");
		}
		if(!StringUtil.isNull(arrayContact[10])) {
			payload.append("Twitter: "+arrayContact[10]+"\n");
		}
		if(!StringUtil.isNull(arrayContact[11])) {
			payload.append("Facebook: "+arrayContact[11]+"\n");
		}
		
		if(payload.length() > 0) {
			intent.putExtra(ContactsContract.Intents.Insert.NOTES, payload.toString());
		}
		
		// Only the contact editor is opened. True means the intent was started, not that the
		// contact was saved.
		act.startActivity(intent);
		bRet = true;
		Logger.formatLog("-- true");
		return bRet;
	}
}
