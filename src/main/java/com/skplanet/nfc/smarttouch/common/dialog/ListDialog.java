/*
 * Shows a list in a BaseDialog: makeContentUI builds a ListDialogAdapter from the page, the layout
 * id given as the constructor's type, and the builder's selected position, list data and icons. It
 * then sets that adapter and a ListItemClickListener, which also gets the builder, on the dialog's
 * ListView. getSelectedListIndex reads the selection back from the same adapter, so it only works
 * once makeContentUI has run.
 */
package com.skplanet.nfc.smarttouch.common.dialog;

import android.view.View;
import android.widget.ListView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.page.STPage;

public final class ListDialog extends BaseDialog {

    /**
     * Holds the constructor's type argument unchanged and is passed to ListDialogAdapter; the
     * constructor always overwrites the -1 default.
     */
    int layoutId = -1;
    ListDialogAdapter adapter = null;

    //------------------------------------------------------------------
    // private
    //------------------------------------------------------------------
    private STPage page = null;

    public ListDialog(STPage context, int type) {
        super(context);
        Logger.log(">> STListDialog::STListDialog(context)");
        layoutId = type;
        page = context;
    }

    @Override
    public final void makeContentUI(View rootLayout, DialogBuilder builder) {
        Logger.log(">> STListDialog::makeContentUI()");

        int selected = builder.getSelectedPosition2();
        Logger.log("++ nSelectedPosition="+selected);

        adapter = new ListDialogAdapter(page, layoutId, 
                                        selected, 
                                        builder.getListData(),
                                        builder.getListIcon());
        ListView lv = (ListView) rootLayout.findViewById(R.id.VW_DIALOG_LIST_LV_CONTENT);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ListItemClickListener(this, builder));
    }

    @Override
    protected final void onStart() {
        Logger.log(">> STListDialog::onStart()");
    }

    @Override
    protected final void onStop() {
        Logger.log(">> STListDialog::onStop()");
    }

    /**
     * adapter is null until makeContentUI has run, so calling this earlier throws
     * NullPointerException.
     */
    public final int getSelectedListIndex() {
        Logger.log(">> STListDialog::getSelectedListIndex()");
        return adapter.getSelectedPosition();
    }
}
