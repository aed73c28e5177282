package com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.nfc.smarttouch.model.WizardEditData;
import com.skplanet.nfc.smarttouch.page.shown.STNFCWizardLivingRootPage;
import com.skplanet.nfc.smarttouch.page.shown.mainpage.view.nfcwizard.basic.dndlist.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List fragment of the stored modes in index order, shown in a DragSortListView: rows are moved
 * (ItemMoveListener) while sorting and dragging are on, and added modes are removed
 * (ItemRemoveListener) while removing is on. The host reads the edited list back through
 * getHeaderDataList.
 */
public class BaseListFragment extends ListFragment {

	BasicListAdapter adapter = null;
	ArrayList<WizardEditData> items = null;

	/** Set by the host before the fragment is added: drag start and remove modes (only one of each here), remove, sort and drag enabled. */
	public int indexN = 0;
	public boolean flagM = true;
	public int count = 1;
	public boolean flagO = true;
	public boolean flagP = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DragSortListView listView = new DragSortListView(getActivity());
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		items = STNFCWizardLivingRootPage.readModeList();
		// BasicListAdapter keeps each entry's index equal to its row, so the rows start in index order.
		Collections.sort(items, new Comparator<WizardEditData>() {
			@Override
			public int compare(WizardEditData a, WizardEditData b) {
				return a.getIndex() - b.getIndex();
			}
		});
		adapter = new BasicListAdapter(getActivity(), items);
		setListAdapter(adapter);
		DragSortListView listView = (DragSortListView) getListView();
		if (flagO && flagP) {
			listView.setOnItemMoveListener(new ItemMoveListener(this));
		}
		if (flagM) {
			listView.setOnItemRemoveListener(new ItemRemoveListener(this));
		}
	}

	public ArrayList<WizardEditData> getHeaderDataList() {
		return items;
	}
}
