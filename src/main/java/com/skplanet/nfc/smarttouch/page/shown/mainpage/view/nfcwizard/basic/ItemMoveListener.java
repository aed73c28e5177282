/*
 * Drag-and-drop move handler that moves an entry in the fragment's adapter by removing it and then
 * reinserting it at the target index.
 */
package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist.OnItemMoveListener;

final class ItemMoveListener implements OnItemMoveListener
{
    final BaseListFragment fragment;

    ItemMoveListener(BaseListFragment baselistfragment)
    {
        fragment = baselistfragment;
    }

    @Override
    public final void onItemMove(int srcPosition, int destPosition)
    {
        if (srcPosition != destPosition)
        {
            // Moves where the positions are equal, or where either index is at or past the count,
            // are ignored; with 3 entries, moving 0 to 2 removes the first entry and then inserts
            // it at 2.
            if (fragment.adapter.getCount() > srcPosition && fragment.adapter.getCount() > destPosition)
            {
                WizardEditData item = fragment.adapter.getEntry(srcPosition);
                fragment.adapter.removeEntry(item);
                fragment.adapter.insertEntry(item, destPosition);
            }
        }
    }
}
