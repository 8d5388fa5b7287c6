/*
 * Shows the gallery photos one per page in a ViewPager, starting at a given index, with menu
 * actions to switch to the grid, share the current photo or delete it. The index comes from the
 * arguments built by newInstance or from saved state, and DetailPageChangeListener writes every
 * page change back into position so onSaveInstanceState can keep it. Every index refers to the
 * list from PhotoFiles.listPhotos, fetched anew for the pager, for share and for delete, so these
 * agree only while that list keeps its order.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.PhotoFiles;
import com.dalvirio.surya.android.util.BitmapSaver;
import com.dalvirio.surya.android.util.DialogManager;
import com.dalvirio.surya.android.util.ErrorLogger;

import java.io.File;
import java.util.List;

public class DetailFragment extends Fragment {
	public static final String TAG = DetailFragment.class.getSimpleName();

	private ViewPager viewPager;
	private DetailHost detailHost;
	/**
	 * Page index into the photo list; package-private so DetailPageChangeListener can update it on
	 * each page change.
	 */
	int position;

	/**
	 * The page index travels in the arguments bundle under the key position, which
	 * onActivityCreated reads back.
	 */
	public static DetailFragment newInstance(int pos) {
		DetailFragment f = new DetailFragment();
		Bundle args = new Bundle();
		args.putInt("position", pos);
		f.setArguments(args);
		return f;
	}

	/**
	 * Clears the whole back stack, then replaces this fragment with the grid without adding an
	 * entry, so back from the grid leaves the activity. Used by the grid action and after a
	 * delete.
	 */
	final void showListScreen() {
		getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(R.id.fragmentContainer, ListFragment.newInstance(), ListFragment.TAG);
		transaction.commit();
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		// Saved state wins over the arguments, so a page reached by swiping survives recreation
		// instead of going back to the index given to newInstance.
		if (savedState != null) {
			position = savedState.getInt("position");
		} else {
			position = getArguments().getInt("position");
		}

		View v = getView();
		List<File> photos = PhotoFiles.listPhotos();
		viewPager = (ViewPager) v.findViewById(R.id.viewPager);
		// The adapter keeps the list fetched at this moment; a deletion is only reflected once a
		// new fragment is built, as showListScreen does.
		viewPager.setAdapter(new ImagePagerAdapter(this, photos));
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
	}

	/**
	 * Fails at once with ClassCastException when the activity does not implement DetailProvider.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof DetailProvider)) {
			throw new ClassCastException(activity.getLocalClassName() + " must implements " + DetailProvider.class.getSimpleName());
		}
		detailHost = ((DetailProvider) activity).createDetailHost();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.mygallery_detail, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_gallery_detail, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r;
		switch (item.getItemId()) {
		case R.id.action_grid:
			showListScreen();
			r = true;
			break;
		case R.id.action_share: {
			// The pager's current item indexes a freshly fetched list; if it is past the end, the
			// IndexOutOfBoundsException is logged and nothing is shared.
			int currentPos = viewPager.getCurrentItem();
			List<File> photos = PhotoFiles.listPhotos();
			try {
				File file = photos.get(currentPos);
				String type = BitmapSaver.getExtension(file.getAbsolutePath());
				// Only the gif extension is shared as image/gif; every other extension goes out as
				// image/jpeg.
				if(type.equals("gif")) {
					//gifの場合
					ShareCompat.IntentBuilder.from(getActivity())
					.setChooserTitle(R.string.msg_choose_client)
					.setText(getString(R.string.msg_share))//共有されるテキスト
					.setSubject(getString(R.string.app_name))//共有されるテキストの題名
					.setType("image/gif")//ファイルタイプの指定
					.setStream(Uri.fromFile(file))//共有するファイルの指定
					.startChooser();
				} else {
					//gif以外の場合
					ShareCompat.IntentBuilder.from(getActivity())
					.setChooserTitle(R.string.msg_choose_client)
					.setText(getString(R.string.msg_share))//共有されるテキスト
					.setSubject(getString(R.string.app_name))//共有されるテキストの題名
					.setType("image/jpeg")//ファイルタイプの指定
					.setStream(Uri.fromFile(file))//共有するファイルの指定
					.startChooser();
				}
			} catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
				ErrorLogger.logError(e.getMessage());
			}
			r = true;
			break;
		}
		case R.id.action_delete: {
			int currentPos = viewPager.getCurrentItem();
			List<File> photos = PhotoFiles.listPhotos();
			try {
				// The DialogManager's listener does the actual deletion; if the file is already
				// gone no dialog appears, and an index past the end is only logged.
				File file = photos.get(currentPos);
				if (file.exists()) {
					DialogManager dialog = DialogManager.newInstance();
					dialog.listener = new DeleteConfirmListener(this, file);
					dialog.show(getChildFragmentManager());
				}
			} catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
				ErrorLogger.logError(e.getMessage());
			}
			r = true;
			break;
		}

		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;
	}

	/**
	 * Stores the tracked page so onActivityCreated can restore it.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
	}
}
