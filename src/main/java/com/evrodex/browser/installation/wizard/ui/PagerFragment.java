/*
 * One wizard page, made of a search box above a list of InstallFragmentModel rows drawn by
 * ItemsListAdapter. create packs the page id and review flag into a new fragment's arguments.
 * onAttach takes the host activity as the OptionClickListener, and onCreateView hands that
 * listener to the adapter it builds on first inflation. updateData stores the full list and shows
 * it, and each edit of the search box refilters that stored list by name. The view, its holder and
 * the adapter are kept in fields and reused when the view is created again.
 */
package com.evrodex.browser.installation.wizard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrodex.browser.R;
import com.evrodex.browser.installation.InstallationPresenter;
import com.evrodex.browser.installation.wizard.adapter.ItemsListAdapter;
import com.evrodex.browser.installation.wizard.model.CallBackListener;
import com.evrodex.browser.installation.wizard.model.InstallFragmentModel;
import com.evrodex.browser.installation.wizard.model.OptionClickListener;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PagerFragment extends Fragment {
	private View rootView;
	private boolean isReviewPage=false;
	private int pageId;
	private OptionClickListener optionClickListener;
	private ItemsListAdapter itemsListAdapter;
	/**
	 * Full list from the last updateData. The adapter may hold only a filtered part of it, and
	 * every filter pass starts again from here.
	 */
	private List<InstallFragmentModel> listDataOriginal = new ArrayList<>();
	private static String KEY_IS_REVIEW_PAGE="KEY_IS_REVIEW_PAGE";
	private static String KEY_PAGE_ID="KEY_PAGE_ID";
	private FragmentViewHolder holder;

	public PagerFragment create(int pageId) {
		PagerFragment f = new PagerFragment();
		this.pageId=pageId;
		if(pageId==InstallationPresenter.PAGE_REVIEW_INSTALLATION)
			isReviewPage=true;

// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putBoolean(KEY_IS_REVIEW_PAGE,isReviewPage);
		args.putInt(KEY_PAGE_ID,pageId);
		// The framework keeps arguments when it recreates the fragment, which is why onCreateView
		// reads the page id and review flag from them.
		f.setArguments(args);
		return f;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation, the search watcher and the adapter are set up only once. A later call reuses
		// the same view, so the shown rows and the search text remain.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_page, container, false);
			holder = new FragmentViewHolder();
			Bundle bundle = getArguments();
			isReviewPage = bundle.getBoolean(KEY_IS_REVIEW_PAGE);
			pageId = bundle.getInt(KEY_PAGE_ID);


			holder.etSearch = (EditText) rootView.findViewById(R.id.etSearchFragment);
			holder.etSearch.addTextChangedListener(watcherSearch);
			holder. textEmpty = (TextView) rootView.findViewById(R.id.text_empty);
			holder.  recyclerView = (RecyclerView) rootView.findViewById(R.id.items_recycler_view);
			holder. layout_fragment = (LinearLayout) rootView.findViewById(R.id.layout_fragment);
			// Set adapter
			holder.recyclerView. setItemAnimator(new DefaultItemAnimator());
			holder.recyclerView.addItemDecoration(new DividerItemDecoration(holder.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
			holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext()));
			// optionClickListener is set in onAttach, which runs before onCreateView, so row taps
			// reach the host activity.
			itemsListAdapter= new ItemsListAdapter(getActivity().getApplicationContext(), optionClickListener,pageId);
			holder.recyclerView.setAdapter(itemsListAdapter);
			rootView.setTag(holder);
		}
		else {
			// A cached view may still hang on its old container, so it is detached first; a
			// ViewGroup refuses to add a child that already has a parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			holder = (FragmentViewHolder) rootView.getTag();
		}
		if(isReviewPage){
			holder.etSearch.setVisibility(View.GONE);
		}
		else
		{
			holder.etSearch.setVisibility(View.VISIBLE);
		}

		return rootView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not an OptionClickListener fails here at attach time instead of on the
		// first row tap.
		if (!(activity instanceof OptionClickListener)) {
			throw new ClassCastException("Activity must implement PageFragmentCallbacks");
		}

		optionClickListener= (OptionClickListener)activity;

	}


	public void updateData(List<InstallFragmentModel> listData) {
		if(itemsListAdapter!=null) {
			// Data is ignored until the adapter exists, that is before the first onCreateView. A
			// null list is kept as an empty one, so the search filter has a list to go through.
			listDataOriginal=listData != null ? listData : new ArrayList<InstallFragmentModel>();
			itemsListAdapter.addItems(listData);
		}
		// The empty-state text shows only for a non-null list with no items. A null list hides it,
		// as does any non-empty list.
		if(listData!=null && listData.size()<1) {
			holder.textEmpty.setVisibility(View.VISIBLE);
		}
		else {
			holder.textEmpty.setVisibility(View.GONE);
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}


	public int getPageId()
	{

		return pageId;
	}


	private void  filter( String charText) {

		List<InstallFragmentModel> tempFilteredData = new ArrayList<>();
		charText = charText.toLowerCase(Locale.getDefault());
		tempFilteredData.clear();
		// An empty query restores the full list. Otherwise names are matched by substring ignoring
		// case, so the query ca keeps Cameras and Scanner but drops Shelf.
		if (charText.length() == 0) {
			itemsListAdapter.addItems(listDataOriginal);

		} else {
			for (InstallFragmentModel wp : listDataOriginal) {
				if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
					tempFilteredData.add(wp);
				}
			}
			itemsListAdapter.addItems(tempFilteredData);
		}
	}

	private static class FragmentViewHolder {
		private TextView textEmpty;
		private EditText etSearch;
		private LinearLayout layout_fragment;
		private RecyclerView recyclerView;
	}

	private TextWatcher watcherSearch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			String str = holder.etSearch.getText().toString().toLowerCase(Locale.getDefault());
			filter(str);
		}
	};

	public void showSnackBar(String msg, final CallBackListener callBackListener) {
		// The snackbar is anchored on the page's root layout and lasts LENGTH_LONG. Its Retry
		// action hands control back to the caller through callBackListener.
		Snackbar snack = Snackbar.make(holder.layout_fragment, ""+msg
				, Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBackListener.onSnackBarActionPerformed();
			}
		});
		View view = snack.getView();
		// snackbar_text is the id of the message view inside the support library snackbar,
		// recoloured white before the snackbar is shown.
		TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snack.show();
	}

}
