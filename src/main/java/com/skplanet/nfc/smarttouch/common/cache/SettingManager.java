/*
 * Reads and writes four user settings: history size, push messages, sound effect and run-tag
 * command. Each is stored in the SharedPrefManager obtained from AppRegistry under its own fixed
 * key. Each read supplies a default for a key that has never been written. getInstance builds the
 * single instance lazily, and its constructor captures the preference manager once. exit drops the
 * instance, so the next getInstance captures the manager again. init only logs.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.util.StringUtil;

/**
 * 환경설정 관리
 */
public final class SettingManager {
	
	/*
	 *********************************************************************************
	 * Field                                                          *
	 *********************************************************************************
	*/
	private SharedPrefManager preferences			= null;					// 사전 설정 정보 저장
	/**
	 * Created on the first getInstance call and cleared by exit.
	 */
	private static SettingManager instance =  null;
	
	/*
	 *********************************************************************************
	 * Constructor
	 *********************************************************************************
	*/
	private SettingManager() {
		Logger.formatLog(">> STSettingManager::STSettingManager()");

        // Captured once per instance, so every setter and getter uses the same preference manager
        // until exit and a new getInstance.
        preferences = AppRegistry.getSharedPrefManager();
	}
	
	/*
	 *********************************************************************************
	 * Method acquisition
	 *********************************************************************************
	*/
	public static SettingManager getInstance(){
	    Logger.formatLog(">> STSettingManager::getInstance(ctx)");
	    if( instance == null ) {
	    	instance = new SettingManager();
	    }
	    return instance;
	}
	
	/**
	 * 설정값 초기화
	 */
    public static void init() {
        Logger.formatLog(">> STSettingManager::init()");
    }
    
    /**
     * 설정값 Release
     */
    public static void exit() {
        Logger.formatLog(">> STSettingManager::exit()");
        Logger.formatLog(">> STSettingManager::release()");
        if( instance != null ) {
        	instance = null;
        }
    }
    
	/**
     * 이력 조회/저장 개수 설정
     * 
     * @param strHistorySize
     */
    public final void setHistorySize(String strHistorySize) {
        Logger.formatLog(">> STSettingManager::setHistorySize()");

        // Input that StringUtil.isNull rejects leaves the stored value unchanged.
        if (StringUtil.isNull(strHistorySize)) {
        	Logger.formatLog("-- strHistorySize == null");        
        	return;
        }
        
        // Only the exact strings "20", "50", "100" and "200" are stored. Values like "30" or " 50"
        // are logged and ignored, so this setter never writes any other value.
        if( 	strHistorySize.equals("20") 
        	||	strHistorySize.equals("50") 
        	||	strHistorySize.equals("100") 
        	||	strHistorySize.equals("200") ) {
        	
        	preferences.setSharedString("STSettingMgrHistory_Size", strHistorySize);
        }
        else {
        	Logger.formatLog("-- strHistorySize: input sting error ");  
        }
    }

    /**
     * 푸쉬메세지수신 설정
     * 
     * @param bPushSetting
     *            푸쉬메세지수신 설정값
     */
    public final void setPushSetting(boolean bPushSetting) {
        Logger.formatLog(">> STSettingManager::setPushSetting()");

        // Stored as given. If this was never called, isPushSetting reads false.
        preferences.setSharedBoolean("STSettingMgrPushSetting", bPushSetting);
    }
    
    /**
     * 이펙트 설정
     * 
     * @param bSoundEffect
     *            음향 요소 설정 값
     */
    public final void setSoundEffect(boolean bSoundEffect) {
        Logger.formatLog(">> STSettingManager::setSoundEffect()");

        preferences.setSharedBoolean("STSettingMgrSoundEffect", bSoundEffect);
    }

    /**
     * 실행 태그 설정
     * 
     * @param bRunTagCommand
     *            실행 태그 설정 값
     */
    public final void setRunTagCommand(boolean bRunTagCommand) {
        Logger.formatLog(">> STSettingManager::setRunTagCommand()");

        preferences.setSharedBoolean("STSettingMgrRunTagCommand",
                bRunTagCommand);
    }

	/**
     * 소리설정 환경 조회
     * 
     * @return 소리설정 환경값
     */
    public final boolean isSoundEffect() {
        Logger.formatLog(">> STSettingManager::isSoundEffect()");

        // Defaults to true when no sound setting has been saved.
        boolean bSoundEffect = preferences.getSharedBoolean(
                "STSettingMgrSoundEffect", true);

        Logger.formatLog("-- bSoundEffect " + bSoundEffect);

        return bSoundEffect;
    }

	 /**
     * 푸쉬메세지수신 설정 조회
     * 
     * @return 푸쉬메세지수신 설정값
     */
    public final boolean isPushSetting() {
        Logger.formatLog(">> STSettingManager::isPushSetting()");

        // Defaults to false, so push messages stay off until enabled.
        boolean bPushSetting = preferences.getSharedBoolean(
                "STSettingMgrPushSetting", false);

        Logger.formatLog("-- bPushSetting " + bPushSetting);

        return bPushSetting;
    }

    /**
     * 실행 태그 설정 조회
     * 
     * @return 실행 태그 설정 값
     */
    public final boolean isRunTagCommand() {
        Logger.formatLog(">> STSettingManager::isRunTagCommand()");

        // Defaults to true when the run-tag setting has never been saved.
        boolean bRunTagCommand = preferences.getSharedBoolean(
                "STSettingMgrRunTagCommand", true);

        Logger.formatLog("-- bRunTagCommand " + bRunTagCommand);

        return bRunTagCommand;
    }

    /**
     * 이력 조회/저장 개수 조회
     * 
     * @return 이력 조회/저장 개수
     */
    public final String getHistorySize() {
        Logger.formatLog(">> STSettingManager::getHistorySize()");

        // The value is returned as a string. It defaults to "50" when setHistorySize has never
        // stored one of its accepted values.
        String strHistorySize = preferences
                .getSharedString("STSettingMgrHistory_Size",
                        "50");
        Logger.formatLog("-- strHistorySize " + strHistorySize);
        return strHistorySize;
    }
}
