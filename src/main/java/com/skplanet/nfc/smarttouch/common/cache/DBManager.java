/*
 * Stores tag history in a history table and a record table whose history_id column points at a
 * history row, through the SqlExecutor base built on SmartTouchDbHelper. insertHistoryInfo trims
 * rows of the same data type to the configured limit, adds the history row, then adds one record
 * row per RecordData with the new id. The select methods join the two tables and rebuild a
 * HistoryInfoData from the joined rows. The delete methods build WHERE strings and remove history
 * rows. One instance is shared from getInstance, and most public methods are synchronized on it.
 */
package com.skplanet.nfc.smarttouch.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.skplanet.nfc.smarttouch.AppRegistry;
import com.skplanet.nfc.smarttouch.common.database.SmartTouchDbHelper;
import com.skplanet.nfc.smarttouch.common.database.SqlExecutor;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.history.HistoryInfoData;
import com.skplanet.nfc.smarttouch.history.RecordData;

import java.util.ArrayList;

public final class DBManager extends SqlExecutor {
	private static DBManager instance = null;
	private static Context context = null;

	/**
	 * @param ctx
	 *            Application context
	 */
	private DBManager(final Context ctx) {
		super(ctx, new SmartTouchDbHelper(ctx));
		Logger.formatLog(">> STDBManager::STDBManager()");
		context = ctx;
	}

	/**
	 * Reads columns 0 to 5 of a joined row as the history part, putting title_type into index and
	 * title_content into tag; this relies on the cursor listing the history columns first in that
	 * order.
	 */
	private static HistoryInfoData createHistoryInfo(final Cursor cursor) {
		Logger.formatLog(">> STDBManager::createHistoryInfo()");

		final int id = cursor.getInt(0);
		final int dataType = cursor.getInt(1);
		final int size = cursor.getInt(2);
		final long time = cursor.getLong(3);
		final int titleType = cursor.getInt(4);
		final String titleContent = cursor.getString(5);

		final HistoryInfoData data = new HistoryInfoData();
		data.setId(id);
		data.setDataType(dataType);
		data.setSize(size);
		data.setTime(time);
		data.setIndex(titleType);
		data.setTag(titleContent);

		return data;
	}

	/**
	 * The context of the first call builds the database helper; later calls return the same
	 * instance.
	 */
	public static DBManager getInstance(final Context context) {
		Logger.formatLog(">> STDBManager::getInstance()");

		if (DBManager.instance == null) {
			DBManager.instance = new DBManager(context);
		}
		return DBManager.instance;
	}

	public static void init() {
		Logger.formatLog(">> STDBManager::init()");
	}

	private synchronized void insertRecordInfo(final long lnsertId,
			final ArrayList<RecordData> data) {
		Logger.formatLog(">> STDBManager::insertRecordInfo()");
		Logger.formatLog("++ lnsert Id=" + lnsertId);

		final int nSize = data.size();
		Logger.formatLog("++ nSize= " + nSize);

		// Each record becomes a row tied to the history by history_id = lnsertId, inserted in list
		// order.
		for (int i = 0; i < nSize; i++) {
			final RecordData rec = data.get(i);

			Logger.formatLog(">> STDBManager::makeRecordInfoContentValues()");
			ContentValues values;
			if (rec == null) {
				Logger.formatLog("-- return (null)");
				values = null;
			} else {
				values = new ContentValues();
				values.put("tagtype", rec.getTagType());
				values.put("contents", rec.getContents());
				values.put("history_id", lnsertId);
			}

			final long index = super.insert("table_record_info", values);

			Logger.formatLog("++ Insert Record Id = " + index);
		}
	}

	/**
	 * Removes rows that match strWhere from the history table, not the record table;
	 * deleteAgreeData passes null here to clear it.
	 */
	private void deleteRecords(final String strWhere) {
		Logger.formatLog(">> STDBManager::delete()");
		Logger.formatLog("++ strWhere= " + strWhere);

		final int nDeleted = super.delete("table_history_info", strWhere);
		Logger.formatLog("++ deleted " + nDeleted
				+ " row in friends information table.");
	}

	/**
	 * Reads columns 6 to 9, the record part that follows the six history columns in a joined row.
	 */
	private static RecordData createRecordInfo(final Cursor cursor) {
		Logger.formatLog(">> STDBManager::createRecordInfo()");

		final int id = cursor.getInt(6);
		final int tagType = cursor.getInt(7);
		final String contents = cursor.getString(8);
		final int fileId = cursor.getInt(9);

		final RecordData data = new RecordData();
		data.setId(id);
		data.setTagType(tagType);
		data.setContents(contents);
		data.setFileId(fileId);

		return data;
	}

	/**
	 * Called when releasing DBManager
	 */
	public static void exit() {
		Logger.formatLog(">> STDBManager::exit()");

		Logger.formatLog(">> STDBManager::release()");
		if (instance != null) {
			instance = null;
		}
	}

	public final synchronized void deleteAllHistory(final int nDateType) {
		Logger.formatLog(">> STDBManager::deleteAllHistory()");
		Logger.formatLog("++ DataType= " + nDateType);

		// Only data types 1, 2 and 3 are accepted; anything else returns without deleting.
		if ((nDateType != 3)
				&& (nDateType != 1)
				&& (nDateType != 2)) {
			Logger.formatLog("-- return");
			return;
		}

		final StringBuilder strQuery = new StringBuilder();
		strQuery.append("datatype").append("=")
				.append(nDateType);

		deleteRecords(strQuery.toString());
	}

	/**
	 * Deletes all that the app keeps in its database, the tag history with its records, when the
	 * user signs out of the service.
	 */
	public final synchronized void deleteAgreeData() {
		Logger.formatLog(">> STDBManager::deleteAgreeData()");
		// Record rows are cleared first, then every history row through a null condition.
		super.delete("table_record_info", null);
		deleteRecords(null);
	}

	public final synchronized void deleteHistoryInfo(final long nId) {
		Logger.formatLog(">> STDBManager::deleteHistoryInfo()");
		Logger.formatLog("++ nId = " + nId);

		final StringBuilder strQuery = new StringBuilder();
		strQuery.append("_id").append(" = ").append(nId);

		deleteRecords(strQuery.toString());
	}

	public final synchronized void insertHistoryInfo(
			final HistoryInfoData objHistoryInfo) {
		Logger.formatLog(">> STDBManager::insertHistoryInfo()");

		// The limit comes from settings as a string; a non-numeric value makes parseInt throw
		// NumberFormatException.
		final String size = AppRegistry.getSettingManager().getHistorySize();
		final int nStandard = Integer.parseInt(size);
		Logger.formatLog("++ nHistorySize=" + nStandard);

		int nHistorySize;

		// Limits below 20 are raised to 50, and one is then subtracted to leave room for the new
		// row: a setting of 30 gives 29, and a setting of 10 gives 49.
		if (nStandard < 20) {
			nHistorySize = 50;
		} else {
			nHistorySize = nStandard;
		}

		--nHistorySize;

		final int nDataType = objHistoryInfo.getDataType();
		Logger.formatLog(">> STDBManager::countNumberOfHistorys()");
		Logger.formatLog("++ nDataType=" + nDataType);

		final String selection = "datatype = "
				+ nDataType;
		
		Cursor curCursor = super.select("table_history_info", selection, null);
		if (curCursor != null) {
			int nCurCount = curCursor.getCount();
			Logger.formatLog("++ nCurCount=" + nCurCount);

			// 최대 개수를 넘는 오래된 이력부터 삭제
			if (nCurCount > 0 && nHistorySize <= nCurCount) {
				curCursor.moveToFirst();

				while (nHistorySize < nCurCount) {
					// Column 0 is taken as the history _id.
					final long lHistoryId = curCursor.getLong(0);
					deleteHistoryInfo(lHistoryId);

					nCurCount--;
					curCursor.moveToNext();
				}
			}

			curCursor.close();
			curCursor = null;
		}

		// Insert History Info
		Logger.formatLog(">> STDBManager::makeHistoryInfoContentValues()");
		ContentValues values = null;

		if (objHistoryInfo == null) {
			Logger.formatLog("-- return (null)");
		} else {
			values = new ContentValues();

			values.put("datatype", objHistoryInfo.getDataType());
			values.put("size", objHistoryInfo.getSize());
			values.put("time", objHistoryInfo.getTime());

			final ArrayList<RecordData> objData = objHistoryInfo.getRecords();
			final int nCount = objData.size();

			// The title fields are written only when the history carries at least one record.
			if (objData != null && nCount > 0) {
				values.put("title_content", objHistoryInfo.getTag());
				values.put("title_type", objHistoryInfo.getIndex());
			}
		}

		final long lnsertId = super.insert("table_history_info", values);
		Logger.formatLog("++ Insert History Id = " + lnsertId);

		// A negative id means the history insert failed, and then no record rows are written.
		if (lnsertId < 0) {
			Logger.logVerbose("-- insert error");
		} else {
			// Insert Record Info
			final ArrayList<RecordData> objData = objHistoryInfo.getRecords();
			insertRecordInfo(lnsertId, objData);
		}
	}

	/**
	 * Returns the newest ids first, or null for a data type outside 1 to 3; the caller owns the
	 * cursor and must close it.
	 */
	public final synchronized Cursor selectHistoryCursor(final int nDateType) {
		Logger.formatLog(">> STDBManager::selectHistoryCursor()");
		Logger.formatLog("++ DataType= " + nDateType);

		if ((nDateType != 3)
				&& (nDateType != 1)
				&& (nDateType != 2)) {
			Logger.formatLog("-- return (null)");

			return null;
		}

		final StringBuilder strQuery = new StringBuilder();
		strQuery.append("datatype").append(" = ")
				.append(nDateType);

		final String strOrderBy = "_id DESC";

		return super.select("table_history_info", strQuery.toString(),
				strOrderBy);
	}

	public final synchronized void deleteFavoriteInfo(final long lTime) {
		Logger.formatLog(">> STDBManager::deleteFavoriteInfo()");
		Logger.formatLog("++ lTime=" + lTime);

		final StringBuilder strQuery = new StringBuilder();
		// Favorites are matched by data type 3 and exact time, so every such row with that time is
		// removed.
		strQuery.append("datatype").append(" = ")
				.append(3);
		strQuery.append(" AND ").append("time")
				.append(" = ").append(lTime);

		deleteRecords(strQuery.toString());
	}

	public final HistoryInfoData selectHistoryInfo(final long nId) {
		Logger.formatLog(">> STDBManager::selectHistoryInfo()");
		Logger.formatLog("++ nId = " + nId);

		HistoryInfoData objInfo = null;

		final StringBuilder strSelectQuery = new StringBuilder();
		strSelectQuery.append("history._id").append(" = ")
				.append(nId);
		// The join with the record table means a history without records matches no row, so null
		// is returned for it.
		strSelectQuery.append(" AND ").append("history._id")
				.append(" = ").append("record.history_id");

		final String strOrderBy = "history._id DESC";

		final Cursor curCursor = super.select("table_history_info history"
				+ ", "
				+ "table_record_info record", strSelectQuery.toString(),
				strOrderBy);

		// The first row fills the history fields once, then every joined row, the first included,
		// adds one record.
		if (curCursor != null && curCursor.moveToFirst()) {
			objInfo = createHistoryInfo(curCursor);

			do {
				final RecordData objData = createRecordInfo(curCursor);
				objInfo.addRecord(objData);
			} while (curCursor.moveToNext());
		}

		if (curCursor != null) {
			curCursor.close();
		}

		return objInfo;
	}

	public final HistoryInfoData selectFavoriteInfo(final long lTime) {
		Logger.formatLog(">> STDBManager::selectFavoriteInfo()");
		Logger.formatLog("++ lTime=" + lTime);

		HistoryInfoData objInfo = null;

		final StringBuilder strSelectQuery = new StringBuilder();
		strSelectQuery.append("history.time").append(" = ")
				.append(lTime);
		// Same join as selectHistoryInfo, keyed by time within data type 3; if several histories
		// share that time, the do-while adds all their records to the one object built from the
		// first row.
		strSelectQuery.append(" AND ")
				.append("history.datatype").append(" = ")
				.append(3);
		strSelectQuery.append(" AND ").append("history._id")
				.append(" = ").append("record.history_id");

		final String strOrderBy = "history._id DESC";

		final Cursor curCursor = super.select("table_history_info history"
				+ ", "
				+ "table_record_info record", strSelectQuery.toString(),
				strOrderBy);

		if (curCursor != null && curCursor.moveToFirst()) {
			objInfo = createHistoryInfo(curCursor);

			do {
				final RecordData objData = createRecordInfo(curCursor);
				objInfo.addRecord(objData);
			} while (curCursor.moveToNext());
		}

		if (curCursor != null) {
			curCursor.close();
		}

		return objInfo;
	}
}
