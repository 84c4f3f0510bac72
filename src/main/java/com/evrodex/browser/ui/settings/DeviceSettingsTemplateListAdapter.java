/*
 * Lists the cached settings templates as radio rows and tracks which row is the default. The
 * constructor injects services and reads the template list from the local cache. getView builds
 * one row per position, checks the row whose index equals defaultTemplatePosition, and gives
 * offline templates a spinning sync icon, a warning icon or no icon. A tap on the radio or on the
 * row goes through onListItemClick, which accepts only online or valid templates and reports the
 * choice to the callback. syncOfflineTemplates passes download progress from the template service
 * back onto the UI thread to refresh the matching rows.
 */
package com.evrodex.browser.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;
import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceSettingsTemplateListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so every adapter instance shares one inflater, and each constructor call replaces it
     * with one built from the application context.
     */
    private static LayoutInflater inflater = null;
    /**
     * Kept as the cache returns it and may be null; getCount and getItem treat null as empty,
     * while getView and invalidateDataItem index it directly.
     */
    private List<Template> templates;
    private Context context;
    @Inject
    LocalCacheService localCacheService;
    @Inject
    TemplateService templateService;
    @Inject
    FileService fileService;

    /**
     * Index of the row shown as checked; it starts as the caller's value and moves only when a
     * valid template is picked.
     */
    private int defaultTemplatePosition;
    /**
     * Receives the picked template and its index from onListItemClick.
     */
    private AbstractCallback abstractCallback;

    public DeviceSettingsTemplateListAdapter(Activity activity, int defaultTemplatePosition, AbstractCallback abstractCallback) {
        // Injection has to run first because the lines below read localCacheService.
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        this.activity = activity;
        this.abstractCallback = abstractCallback;
        this.defaultTemplatePosition = defaultTemplatePosition;

        templates = localCacheService.getSettingsContent().getTemplates();
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (templates != null) ? templates.size() : 0;
    }

    @Override
    public Template getItem(int position) {
        // Returns null for a null list or an index at or past the end, for example index 3 in a
        // three-item list.
        return (templates != null && position < templates.size()) ? templates.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Template> getData() {
        return templates;
    }

    /**
     * Sets the download flag on one row and redraws; the index has to be inside the list.
     */
    public void invalidateDataItem(int position, boolean isBeingDownloaded) {
        templates.get(position).setBeingDownloaded(isBeingDownloaded);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder and row are built on every call and convertView is never used, so each bind
        // attaches fresh listeners.
        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.dialog_item_template, null);
        holder.templateTitle = rowView.findViewById(R.id.templateTitle);
        holder.imgItemSync = rowView.findViewById(R.id.imgItemSync);
        holder.templateItemLayout = rowView.findViewById(R.id.templateItemLayout);

        final Template templateItem = templates.get(position);

        holder.templateTitle.setText(templateItem.getName());
        // Only one index can match, so at most one radio is checked after each redraw.
        if (position == defaultTemplatePosition) {
            holder.templateTitle.setChecked(true);
        } else {
            holder.templateTitle.setChecked(false);
        }

        // Online templates skip this block, so their icon stays as the layout defines it.
        if (!templateItem.getOnlineMode()) {
            // The order of checks decides the icon: a queued zip shows the spinning sync icon even
            // if the template would also fail validation, and the warning appears only when
            // nothing is queued.
            if (Util.isFileQueued(templateItem.getLocalZipFilePath())) {
                holder.imgItemSync.setImageResource(R.drawable.btn_sync);
                holder.imgItemSync.setVisibility(View.VISIBLE);
                animateSyncButton(holder.imgItemSync, true, true);
            } else if (!templateService.isTemplateValid(templateItem)) {
                holder.imgItemSync.setImageResource(R.drawable.ic_warning);
                holder.imgItemSync.setVisibility(View.VISIBLE);
                holder.imgItemSync.clearAnimation();
            } else {
                holder.imgItemSync.setVisibility(View.INVISIBLE);
                holder.imgItemSync.clearAnimation();
            }
        }

        // The listener is attached after setChecked above, so setting the initial check state does
        // not trigger a selection; the radio and the row both call the same handler.
        holder.templateTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onListItemClick(templateItem, position);
            }
        });

        holder.templateItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListItemClick(templateItem, position);
            }
        });
        return rowView;
    }

    /**
     * Accepts a template when it is online or passes templateService.isTemplateValid. The default
     * index moves, the callback gets the template, and the redraw then re-checks only the new row.
     * For example, tapping row 2 while the default is 0 sets the default to 2 and unchecks row 0
     * on rebind.
     */
    private void onListItemClick(Template templateItem, int position) {
        if (templateItem.getOnlineMode() || templateService.isTemplateValid(templateItem)) {
            defaultTemplatePosition = position;
            abstractCallback.onAction(templateItem, position);
            notifyDataSetChanged();
        } else {
            Util.showToast("Please sync the offline template first.");
            // Rebinding puts the check mark back on the default row after a tap on this radio.
            notifyDataSetChanged();
        }
    }

    /**
     * With animate false it only stops any running animation. Otherwise it restarts the rotation,
     * repeating or single, and keeps the view disabled from animation start to end. With no
     * context it does nothing.
     */
    public void animateSyncButton(final ImageView imgItemSync, boolean animate, boolean repeat) {
        if (!animate) {
            imgItemSync.clearAnimation();
        } else if (context != null) {
            // Clearing first stops a previous rotation before the new one starts on the same view.
            imgItemSync.clearAnimation();
            imgItemSync.setVisibility(View.VISIBLE);

            Animation rotateAnimation;
            if (repeat)
                rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_btn_retry_repeat);
            else
                rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_btn_retry);

            imgItemSync.startAnimation(rotateAnimation);

            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    imgItemSync.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imgItemSync.setEnabled(true);
                }
            });
        }
    }


    /**
     * Starts the service's offline sync; each callback carries a template, and the row update is
     * posted to the UI thread because adapter notifications and view changes have to run there.
     */
    public void syncOfflineTemplates() {
        templateService.syncOfflineTemplates(new AbstractCallback() {
            @Override
            public <T> Object onAction(final T template, int i) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invalidateDataItem((Template) template);
                    }
                });
                return null;
            }
        });
    }

    /**
     * Matches by id rather than by index, so every row with the same id takes the incoming
     * template's download flag; a null template is ignored.
     */
    private void invalidateDataItem(Template template) {

        if (template != null) {
            for (int i = 0; i < templates.size(); i++) {
                if (template.getId().equals(templates.get(i).getId())) {
                    invalidateDataItem(i, template.isBeingDownloaded());
                }
            }
        }
    }

    /**
     * Builds the names from the cache rather than from the adapter's list, and returns an empty
     * list when the cache holds none.
     */
    private List<String> getTemplateNames() {
        List<String> templateNames = new ArrayList<>();
        List<Template> templates = localCacheService.getSettingsContent().getTemplates();
        if (templates != null) {
            for (Template template : templates) {
                templateNames.add(template.getName());
            }
        }
        return templateNames;
    }

    /**
     * Keeps the three views found in one inflated row.
     */
    private static class Holder {
        RadioButton templateTitle;
        ImageView imgItemSync;
        RelativeLayout templateItemLayout;
    }
}
