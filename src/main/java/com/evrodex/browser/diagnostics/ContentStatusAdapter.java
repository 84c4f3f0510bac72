/*
 * Backs a list of status rows, each a title with an ok or warning icon, drawn from a list of
 * Status objects that the adapter holds by reference. Callers replace the whole list with setItems
 * or updateData, or change one entry with updateDataItem or invalidateDataItem. The update methods
 * then call notifyDataSetChanged, so the list view asks getView for its rows again.
 * checkOverallStatus reduces the same list to a single pass or fail answer.
 */
package com.evrodex.browser.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrodex.browser.R;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;

import java.util.List;

import javax.inject.Inject;

public class ContentStatusAdapter extends BaseAdapter {

    @Inject
    LocalCacheService localCacheService;

    @Inject
    VideoService videoService;

    @Inject
    FileService fileService;

    private Context context;
    private List<Status> statusList;
    private Activity activity;
    /**
     * Static, so every instance shares it and each constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;

    public ContentStatusAdapter(Activity activity, List<Status> statusList) {
        this.activity = activity;
        this.statusList = statusList;
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return statusList != null ? statusList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the rows on screen keep the old
     * data until a later notify.
     */
    public void setItems(List<Status> contentStatus) {
        this.statusList = contentStatus;
    }

    public void updateData(List<Status> contentStatus) {
        this.statusList = contentStatus;
        notifyDataSetChanged();
    }

    public void updateDataItem(int position, boolean isValid) {
        // Positions at or past the end are ignored without notice, but a null list still throws
        // here.
        if (position < statusList.size()) {
            statusList.get(position).setStatus(isValid);
            notifyDataSetChanged();
        }
    }

    public void invalidateDataItem(int position, boolean isValid) {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException.
        statusList.get(position).setStatus(isValid);
        notifyDataSetChanged();
    }

    public boolean checkOverallStatus() {
        // A null or empty list gives true; otherwise the loop stops at the first false, so
        // statuses true, false, true return false after two checks.
        if (statusList != null && statusList.size() > 0)
            for (Status status : statusList) {
                if (!status.getStatus())
                    return false;
            }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        // Each call inflates a new row rather than reusing convertView.
        View rowView = inflater.inflate(R.layout.dialog_item_content_status, null);
        holder.imageContentStatus = (ImageView) rowView.findViewById(R.id.imageContentStatus);
        holder.title = (TextView) rowView.findViewById(R.id.title);
        Status itemStatus = statusList.get(position);
        holder.title.setText(itemStatus.getTitle());
        setResource(itemStatus.getStatus(), holder.imageContentStatus);
        return rowView;
    }

    private void setResource(final boolean isStatusOk, final ImageView imageView) {
        // runOnUiThread runs the change at once when called on the UI thread and otherwise posts
        // it there, so the icon may be set after getView has returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.VISIBLE);
                if (isStatusOk) {
                    imageView.setImageResource(R.drawable.ic_ok);
                } else {
                    imageView.setImageResource(R.drawable.ic_warning);
                }
            }
        });
    }

    private static class Holder {
        ImageView imageContentStatus;
        TextView title;
    }
}
