/*
 * Drag-and-drop remove handler that deletes at most one entry from the fragment's adapter.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist.OnItemRemoveListener;

final class ItemRemoveListener implements OnItemRemoveListener
{
    final BaseListFragment fragment;

    ItemRemoveListener(BaseListFragment baselistfragment)
    {
        fragment = baselistfragment;
    }

    @Override
    public final void onItemRemove(int position)
    {
        // Out-of-range positions and items whose mode is not -1 are left alone; the count comes
        // from the adapter and the mode from items.
        if (fragment.adapter.getCount() > position && ((WizardEditData)fragment.items.get(position)).getMode() == -1)
            fragment.adapter.removeEntry(fragment.adapter.getEntry(position));
    }
}
