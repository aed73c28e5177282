package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist;

/**
 * Bundles the drag, remove and move callbacks into one listener type.
 */
public interface DragSortListener extends OnItemDragListener, OnItemRemoveListener,
		OnItemMoveListener {

}
