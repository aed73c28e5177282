package com.skplanet.nfc.smarttouch.common.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlExecutorTest {

	@Test
	public void aReadWithItsRecordsIsStoredSelectedAndDeleted() {
		SqlExecutor db = new SqlExecutor(RuntimeEnvironment.getApplication(), null) {};
		ContentValues history = new ContentValues();
		history.put("datatype", 1);
		history.put("size", 1);
		history.put("time", 1000L);
		history.put("title_type", 2);
		assertEquals(-1, db.insert("table_history_info", history));
		history.put("title_content", "http://example.com");
		long id = db.insert("table_history_info", history);
		ContentValues record = new ContentValues();
		record.put("tagtype", 2);
		record.put("contents", "\u0003example.com");
		record.put("history_id", id);
		db.insert("table_record_info", record);

		Cursor c = db.select("table_history_info history, table_record_info record", "history._id = record.history_id AND datatype = 1", null);
		assertEquals(true, c.moveToFirst());
		assertEquals("http://example.com/\u0003example.com", c.getString(5) + "/" + c.getString(8));
		c.close();
		assertEquals(1, db.delete("table_history_info", "_id = " + id));
		assertEquals(0, db.select("table_history_info", null, null).getCount());
		assertEquals(0, db.select("table_record_info", null, null).getCount());
	}
}
