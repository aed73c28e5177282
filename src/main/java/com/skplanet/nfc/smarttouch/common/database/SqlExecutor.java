package com.skplanet.nfc.smarttouch.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.skplanet.nfc.smarttouch.common.util.log.Logger;

/**
 * Base for table access. Instance methods open the helper's database for each call and close it
 * afterwards. query instead goes through the content resolver of the context set by initialize2.
 */
public abstract class SqlExecutor {
	
	private static Context appContext = null;
	
	private SQLiteOpenHelper helper = null;
	
	public SqlExecutor() {
		Logger.formatLog(">> STSQLExecutor::STSQLExecutor()");
	}
	
	/**
	 * A null helper falls back to a new SmartTouchDbHelper on the given context.
	 */
	public SqlExecutor(Context context, SQLiteOpenHelper helper) {
		Logger.formatLog(">> STSQLExecutor::STSQLExecutor()");
		if(helper == null){
			this.helper = new SmartTouchDbHelper(context);
		} else {
			this.helper = helper;	
		}
	}
	
	/**
	 * 주어진 URI의 컨텐츠 프로바이더에 쿼리를 수행한 후 커서를 반환한다. 사용자가 사용한 커서는 사용완료 후 반드시 close하여야 한다.
	 *
	 * @param p_uri 쿼리를 수행할 컨텐츠 URI
	 * @return Cursor 쿼리 결과 커서, 오류 발생시 null반환
	 */
	public static Cursor query(Uri p_uri, final String[] projection, final String selection, final String sortOrder) {
		Logger.formatLog(">> STSQLExecutor::SELECT()");

		Cursor c = null;
		try {
			// Selection args are passed as null, so any values must already be written into
			// selection. Any exception is logged and the result is null.
			c = appContext.getContentResolver().query(p_uri, projection, selection, null, sortOrder);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return c;
	}
	
	/**
	 * 커서의 현재 행을 로그하는 메소드. 
	 * 
	 * @param cursor 로그할 행에 위치한 커서
	 */
	private static void dumpRow(Cursor cursor) {
		String[] columns = cursor.getColumnNames();
		Logger.formatLog(cursor.getPosition() + " {");
		int length = columns.length;
		for (int i = 0; i < length; i++) {
			String value;
			// A column that cannot be read as text is logged as a placeholder, so the rest of the
			// row is still dumped.
			try {
				value = cursor.getString(i);
			} catch (SQLiteException e) {
				// the column value cannot be read as a string
				value = "<unprintable>";
			}
			Logger.formatLog("   " + columns[i] + "=" + value);
		}
		Logger.formatLog("}");
	}
	 
	
	private static Cursor copyCursor(Cursor src) {
		String[] columns = src.getColumnNames();
		MatrixCursor copy = new MatrixCursor(columns, Math.max(src.getCount(), 1));
		src.moveToPosition(-1);
		while (src.moveToNext()) {
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				switch (src.getType(i)) {
				case Cursor.FIELD_TYPE_INTEGER: row[i] = src.getLong(i); break;
				case Cursor.FIELD_TYPE_FLOAT: row[i] = src.getDouble(i); break;
				case Cursor.FIELD_TYPE_BLOB: row[i] = src.getBlob(i); break;
				case Cursor.FIELD_TYPE_STRING: row[i] = src.getString(i); break;
				default: row[i] = null;
				}
			}
			copy.addRow(row);
		}
		return copy;
	}

	private static void dumpCursor(Cursor c, String table) {
		Logger.formatLog(">> STSQLExecutor::dumpCursor()");
		Logger.formatLog("++ c = " + c);
		Logger.formatLog("++ table = " + table);

		if (c == null) {
			Logger.formatLog("-- returned : Cursor is null !!");
			return;
		}

		Logger.formatLog("#############################################################");
		Logger.log("## DUMP CURSOR [%s]", table);
		Logger.formatLog("#############################################################");

		if (c != null) {
			int startpos = c.getPosition();
			// Rewinds before the first row so moveToNext visits every row, then restores the
			// caller's position.
			c.moveToPosition(-1);
			while (c.moveToNext()) {
				dumpRow(c);
			}
			c.moveToPosition(startpos);
		}
	}
	
	/**
	 * 컨텐츠 프로바이더 쿼리에 사용할 애플리케이션 컨텍스트를 설정한다.
	 * 
	 * @param ctx 애플리케이션 ApplicationContext
	 */
	public static void initialize2(Context ctx) {
		Logger.formatLog(">> STSQLExecutor::initialize(ctx)");
		// Must be called before query, which reads this field.
		appContext = ctx;
	}
 
	/**
	 * 주어진 테이블에서 조건에 맞는 데이터를 삭제한다.
	 *
	 * @param table 삭제 작업을 수행할 테이블이름
	 * @param whereClause 삭제할 레코드를 선택할 조건문
	 * @return int 삭제된 레코드의 개수
	 */
	public final int delete(String table, String whereClause) {
		Logger.formatLog(">> STSQLExecutor::DELETE()");
		Logger.formatLog("++ table = " + table);
		Logger.formatLog("++ where = " + whereClause);
		Logger.formatLog("++ isTransaction = true");

		int deleteCount = 0;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db == null) {
				throw new Exception(" No Database ");
			}

			// If anything throws before setTransactionSuccessful, endTransaction in finally rolls
			// the delete back and 0 is returned. A null whereClause deletes every row.
			db.beginTransaction();

			deleteCount = db.delete(table, whereClause, null);

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logException(e);
		} finally {

			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}

		return deleteCount;
	}
	
	/**
	 * 주어진 테이블에 데이터를 삽입한다.
	 * 
	 * @param table 삽입 작업을 수행할 테이블이름
	 * @param values 삽입할 데이터
	 * @return long 작업결과 성공 : 0보다 큰 rowId, 실패 : 0 이하의 값
	 */
	public final long insert(String table, ContentValues values) {
		Logger.formatLog(">> STSQLExecutor::INSERT()");
		Logger.formatLog("++ table = " + table);
		Logger.formatLog("++ values = " + values);
		Logger.formatLog("++ isTransaction = true");

		long rowId = 0;
		SQLiteDatabase db = null;
		try {
			// Null values are refused before the database is opened, and the result is 0.
			if (values == null) {
				throw new Exception(" ContentValues is null ");
			}

			db = helper.getWritableDatabase();
			if (db == null) {
				throw new Exception(" No Database ");
			}

			db.beginTransaction();
			// "empty" is passed as the null column hack for empty values. SQLiteDatabase.insert
			// gives -1 on error, while a caught exception leaves 0.
			rowId = db.insert(table, "empty", values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logException(e);
		} finally  {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return rowId;

	}
	
	/**
	 * 주어진 테이블에 데이터를 선택한다.
	 * 
	 * @param table 선택 작업을 수행할 테이블이름
	 * @param selection 선택할 데이터의 조건
	 * @param orderBy 선택 결과의 정렬조건 
	 * @return Cursor 작업결과의 반환된 커서(Cursor.moveToFirst로 커서 포지션 처음 설정가능)
	 */
	public final Cursor select(String table, String selection, String orderBy) {
		Logger.formatLog(">> STSQLExecutor::SELECT()");
		Logger.formatLog("++ table = " + table);
		Logger.formatLog("++ columns = " + (String[]) null);
		Logger.formatLog("++ where = " + selection);
		Logger.formatLog("++ orderBy = " + orderBy);
		Logger.formatLog("++ transaction = true");
		
		
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = helper.getReadableDatabase();
			
			if (db == null) {
				throw new Exception(" No Database ");
			}
			
			db.beginTransaction();
			
			// Null columns selects every column. The result is null when any step throws.
			// The rows are copied so the returned cursor stays readable after the database is closed.
			Cursor rows = db.query(table, null, selection, null, null, null, orderBy);
			try {
				c = copyCursor(rows);
			} finally {
				rows.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logException(e);
		} finally {			
			// Logs every row of the result. dumpCursor leaves the cursor at the position it found
			// it.
			dumpCursor(c, table);
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return c;
	}
}
