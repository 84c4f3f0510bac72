/*
 * Shows InstallFragmentModel items as rows of one wizard page and reports taps to an
 * OptionClickListener. The page id given to the constructor fixes the behaviour. On the review
 * page rows get no click handler, and on the content catalog page each row shows a checkbox tied
 * to the item's selection flag. addItems swaps in a whole new list, so the same adapter can show
 * either a full list or a filtered subset of it.
 */
package com.evrodex.browser.installation.wizard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrodex.browser.R;
import com.evrodex.browser.installation.InstallationPresenter;
import com.evrodex.browser.installation.wizard.model.InstallFragmentModel;
import com.evrodex.browser.installation.wizard.model.OptionClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemsListAdapter extends RecyclerView.Adapter<ItemsListAdapter.ViewHolder> {
	private List<InstallFragmentModel> data = new ArrayList<>();
	private OptionClickListener optionClickListener;
	private Context context;
	private boolean isReviewPage=false;
	private boolean isContentCatalogPage=false;

	/**
	 * Keeps the given list itself, not a copy, and may receive null, in which case getItemCount
	 * reports zero rows. notifyDataSetChanged rebinds every visible row.
	 */
	public void addItems(List<InstallFragmentModel> items) {
		this.data = items;
		this.notifyDataSetChanged();
	}

	/**
	 * Page 4 is the review page, page 3 the content catalog page.
	 */
	public ItemsListAdapter(Context context, OptionClickListener optionClickListener, int pageId) {
		this.context = context;
		this.optionClickListener = optionClickListener;
		if(pageId==InstallationPresenter.PAGE_REVIEW_INSTALLATION)
			isReviewPage=true;
		if(pageId==InstallationPresenter.PAGE_CONTENT_CATALOGS) {
			isContentCatalogPage = true;
		}
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listfragment, parent, false);
		final ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;

	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int position) {

		final InstallFragmentModel item = data.get(position);
		// Rows are recycled, so the checkbox is hidden on every bind and shown again only for
		// non-review items on the catalog page.
		viewHolder.checkBoxCatalogItem.setVisibility(View.GONE);
		if(!item.isReviewItem) {
			viewHolder.tvHeading.setVisibility(View.GONE);
			// getPositionInstalled can be null, which counts as not installed. An installed item
			// named Shelf gets the text "Shelf * ", the icon and green text, while any other item
			// gets plain orange text.
			if(item.getPositionInstalled()!=null && item.getPositionInstalled()) {
				viewHolder.tvTitle.setText(item.getName() + " * ");
				viewHolder.ivMobileIcon.setVisibility(View.VISIBLE);
				viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.material_green_700));
			}
			else {
				viewHolder.tvTitle.setText(item.getName());
				viewHolder.ivMobileIcon.setVisibility(View.GONE);
				viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.app_orange));
			}
		if(isContentCatalogPage){
			viewHolder.checkBoxCatalogItem.setVisibility(View.VISIBLE);
			// The listener is cleared before setChecked, so restoring this row's state does not
			// fire the listener left over from the item the recycled row showed before.
			viewHolder.checkBoxCatalogItem.setOnCheckedChangeListener(null);
			viewHolder.checkBoxCatalogItem.setChecked(item.isContentCatalogItemSelected());

			viewHolder.checkBoxCatalogItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked)
				{
					// Writing the choice into the model keeps it when the row is rebound or the
					// list is refiltered. On this page the callback is given incrementPage false.
					item.setContentCatalogItemSelected(isChecked);
					if(isContentCatalogPage==true)
					optionClickListener.onListItemClicked(item, false);
				else
					optionClickListener.onListItemClicked(item, true);
				}
			});
		}
		}
		else
		{
			viewHolder.ivMobileIcon.setVisibility(View.GONE);
			viewHolder.tvHeading.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setText(item.getIdentifier());
			viewHolder.tvHeading.setText(item.getName());
		}


		if(isReviewPage==false){
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling the checkbox lets a tap anywhere on the row change the selection. On
				// the catalog page the toggle also runs the checked-change listener set above.
				viewHolder.checkBoxCatalogItem.setChecked(!viewHolder.checkBoxCatalogItem.isChecked());
				if(isContentCatalogPage==true)
                   optionClickListener.onListItemClicked(item, false);
				else
                   optionClickListener.onListItemClicked(item, true);
			}

		});
		}

	}


	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	// Provide a reference to the views for each data item
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.template_title) TextView tvTitle;
		@BindView(R.id.tv_heading) TextView tvHeading;
		@BindView(R.id.imgMobileIcon) ImageView ivMobileIcon;
		@BindView(R.id.checkBoxCatalogItem) CheckBox checkBoxCatalogItem;
		@BindView(R.id.itemLayout) RelativeLayout itemLayout;


		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}


	}
}
