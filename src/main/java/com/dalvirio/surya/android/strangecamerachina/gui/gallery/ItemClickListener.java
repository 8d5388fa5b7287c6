/*
 * Opens the tapped grid cell in DetailFragment, replacing the grid and adding a back stack entry
 * so back returns to it. The click position is passed as the pager index, which holds because both
 * screens show the same PhotoFiles.listPhotos order.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dalvirio.surya.android.strangecamerachina.R;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	final ListFragment fragment;

	ItemClickListener(ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		System.gc();//メモリクリア
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.fragmentContainer, DetailFragment.newInstance(position), DetailFragment.TAG);
		transaction.addToBackStack(null);//ここがバックキーのキモ
		transaction.commit();
	}
}
