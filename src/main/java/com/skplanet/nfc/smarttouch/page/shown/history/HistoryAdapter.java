/*
 * Binds records of a history cursor to list rows. newView inflates the history row layout;
 * bindView reads the _id, time, title_type, size and title_content columns, tags the row with its
 * _id and fills title, size and date. The title comes from parsing the content with an NDEF record
 * factory for the row's type, with the raw content as fallback.
 */
package com.skplanet.nfc.smarttouch.page.shown.history;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.common.base.nfc.NdefRecordFactory;
import com.skplanet.nfc.smarttouch.common.util.TimeUtil;
import com.skplanet.nfc.smarttouch.core.record.ParsedNdefRecordData;

public final class HistoryAdapter extends CursorAdapter {

    private Context context = null;

    public HistoryAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        Logger.formatLog(">> STNFCWizardHistoryAdapter::STNFCWizardHistoryAdapter()");

        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        Logger.formatLog(">> STNFCWizardHistoryAdapter::bindView()");

        // Columns are looked up by name on each bind; the cursor must contain all five, since a
        // missing name gives index -1.
        long nID = cursor.getLong(cursor.getColumnIndex("_id"));
        long nTime = cursor.getLong(cursor.getColumnIndex("time"));
        int nType = cursor.getInt(cursor.getColumnIndex("title_type"));
        int nSize = cursor.getInt(cursor.getColumnIndex("size"));
        String strContent = cursor.getString(cursor.getColumnIndex("title_content"));

        Logger.formatLog("++ nID="          + nID);
        Logger.formatLog("++ nTime="        + nTime);
        Logger.formatLog("++ nType="        + nType);
        Logger.formatLog("++ strContent="   + strContent);
        Logger.formatLog("++ nSize="        + nSize);

        // The _id is boxed to a Long and stored as the row's tag, for both filled and cleared
        // rows.
        view.setTag(nID);

        TextView tvTitle = (TextView) view.findViewById(R.id.LISTITEM_HISTORY_TV_TITLE);
        TextView tvSize = (TextView) view.findViewById(R.id.LISTITEM_HISTORY_TV_SIZE);
        TextView tvDate = (TextView) view.findViewById(R.id.LISTITEM_HISTORY_TV_DATE);
        
        // type 13 rows are not filled in
        if (13 == nType) {
            Logger.formatLog("-- return");
            // Views are recycled, so the previous row's title, size and date are cleared before
            // this early return.
            tvTitle.setText(null);
            tvSize.setText(null);
            tvDate.setText(null);
            return;
        } else {
            // A new factory is built for each bind. If parseRecord returns null, the raw title_content
            // is shown instead.
            NdefRecordFactory glRec = new NdefRecordFactory(this.context);
            ParsedNdefRecordData rec = glRec.parseRecord(nType, strContent);

            tvTitle.setText(null != rec ? rec.toString() : strContent);
            // Size is shown as a plain count, e.g. 42 gives "42 bytes".
            tvSize.setText(String.valueOf(nSize) + " bytes");
            // Only month and day appear, through the MM.dd pattern passed to TimeUtil.formatTime.
            tvDate.setText(TimeUtil.formatTime(nTime, "MM.dd"));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        Logger.formatLog(">> STNFCWizardHistoryAdapter::newView()");

        // Inflated against the parent with attachToRoot false, so the row's layout params are
        // resolved while the list adds the view itself.
        return LayoutInflater.from(context).inflate(R.layout.listitem_nfcwizard_history,
                parent, false);
    }
}
