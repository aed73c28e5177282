/*
 * Reacts to a living-edit checkbox toggle by writing the new state into that row's item, then
 * asking the adapter to clear conflicting Wi-Fi or hotspot rows and to sync the hotspot rows. It
 * then counts checked items to enable or disable a confirm button on the hosting page, chosen by
 * the adapter's separator, and hides the soft keyboard when the page has the add edit text. The
 * adapter's context must be an STPage, as every page lookup casts it.
 */
package com.skplanet.nfc.smarttouch.page.shown.living;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.skplanet.nfc.smarttouch.R;
import com.skplanet.nfc.smarttouch.common.util.log.Logger;
import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.STPage;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LivingEditAdapter adapter;
    /**
     * Fixed when getView builds the listener; each bind attaches a new instance for its own
     * position.
     */
    private final int position;

    private final ImageView iconView;

    CheckedChangeListener(LivingEditAdapter parent, int position, ImageView imageView) {
        this.adapter = parent;
        this.position = position;
        this.iconView = imageView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Logger.formatLog(">> STNFCWizardLivingEditAdapter::onCheckedChanged()");

        Logger.formatLog("++ isChecked=" + isChecked);
        ((WizardEditData) this.adapter.items.get(this.position)).setCheck(isChecked);
        WizardEditData items = (WizardEditData) this.adapter.items.get(this.position);

        Logger.formatLog("++ m_separator=" + this.adapter.separator);
        if (isChecked) {

            // Conflicts are cleared only on check; unchecking leaves other rows alone. Unchecking
            // a drawn conflicting box there also fires that row's own listener.
            Boolean bExclusive = this.adapter.checkExclusive(items);
            Logger.formatLog("++ bExclusiveFeature=" + String.valueOf(bExclusive));
            iconView.setSelected(true);
        } else {
            iconView.setSelected(false);
        }
        // Runs on both check and uncheck so the hotspot rows follow this row's state.
        this.adapter.checkWiFiHotspot(items);

        int nCheckSize = this.adapter.getCheckSize();
        // Any checked item enables the button with btn_ty02_nor; zero disables it with
        // btn_ty02_act. separator 0 selects the living edit page's button, any other value the
        // basic add page's.
        if (nCheckSize > 0) {
            if (adapter.separator == 0) {

                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCL_EDIT_BTN_CONFIRM)
                        .setEnabled(true);
                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCL_EDIT_BTN_CONFIRM)
                        .setBackgroundResource(R.drawable.btn_ty02_nor);

            } else {
                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM)
                        .setEnabled(true);
                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM)
                        .setBackgroundResource(R.drawable.btn_ty02_nor);
            }
        } else {
            if (this.adapter.separator == 0) {

                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCL_EDIT_BTN_CONFIRM)
                        .setEnabled(false);
                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCL_EDIT_BTN_CONFIRM)
                        .setBackgroundResource(R.drawable.btn_ty02_act);
            } else {
                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM)
                        .setEnabled(false);
                ((STPage) adapter.context).findViewById(R.id.PAGE_NFCW_BASIC_ADD_BTN_CONFIRM)
                        .setBackgroundResource(R.drawable.btn_ty02_act);
            }
        }

        // findViewById returns null on pages without this edit text, so the keyboard is hidden
        // only where it exists.
        EditText oEditText = (EditText) ((STPage) adapter.context)
                .findViewById(R.id.PAGE_NFCW_BASIC_ADD_EDITTEXT);
        if (null != oEditText) {
            InputMethodManager oInputMethodManager = (InputMethodManager) ((STPage) adapter.context)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            oInputMethodManager.hideSoftInputFromWindow(oEditText.getWindowToken(), 0);
        }

    }

}
