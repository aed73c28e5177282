package com.skplanet.nfc.smarttouch.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

public final class SmartTouchDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this value runs onUpgrade, which drops both tables and all their rows.
	 */
	private static final int DATABASE_VERSION = 1;

	public SmartTouchDbHelper(Context context) {
		super(context, "SmartTouchDB.db", null, DATABASE_VERSION);
		Logger.formatLog(">> STSQLiteOpenHelper::STSQLiteOpenHelper(ctx)");
	}
	
	/**
	 * 데이터베이스가 존재 하지 않을경우 테이블 생성 작업을 수행
	 *
	 * @param db 데이터베이스 인스턴스
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		Logger.formatLog(">> STSQLiteOpenHelper::onCreate()");
				
		// The history table is created first because record.history_id references it. IF NOT
		// EXISTS makes a rerun from onUpgrade harmless.
		if (db == null) {
			Logger.formatLog("++ The db instance is null");
			Logger.formatLog("-- return");
		} else {
			// 히스토리 테이블 생성
			db.execSQL("CREATE TABLE IF NOT EXISTS table_history_info ( _id INTEGER PRIMARY KEY AUTOINCREMENT, datatype INTEGER, size INTEGER, time LONG, title_type INTEGER, title_content TEXT NOT NULL); ");
			
			// 레코드 테이블 생성
			db.execSQL("CREATE TABLE IF NOT EXISTS table_record_info ( _id INTEGER PRIMARY KEY AUTOINCREMENT, tagtype INTEGER, contents TEXT NOT NULL, history_id INTEGER, FOREIGN KEY (history_id) REFERENCES table_history_info ( _id) ON DELETE CASCADE); ");
		}
	}
	
	/**
	 * 데이터베이스 버전 변경시 기존 테이블을 삭제한 후 다시 생성한다.
	 *
	 * @param db 데이터베이스 인스턴스
	 * @param oldVersion 업그레이드 하기전 구버전
	 * @param newVersion 업그레이드 하고자 하는 신버전
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.formatLog(">> STSQLiteOpenHelper::onUpgrade()");
		Logger.formatLog("++ oldVersion = " + oldVersion);
		Logger.formatLog("++ newVersion = " + newVersion);
		
		// No data is migrated. Both tables are dropped and recreated empty, whatever the old and
		// new versions are.
		db.execSQL("DROP TABLE IF EXISTS table_history_info");
		db.execSQL("DROP TABLE IF EXISTS table_record_info");
		onCreate(db);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}
	
}
