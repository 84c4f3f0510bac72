/*
 * Shows the cached regular and motion videos as rows, each with a status icon. The constructor
 * injects services and builds the list with getCheckedVideos, which appends motion videos to the
 * regular ones, points each at its local portrait file and marks it valid or not through
 * isVideoValid. getView turns each video's downloading and valid flags into a spinning sync icon,
 * a warning icon or no icon. The update methods change those flags or the whole list and redraw,
 * and syncAllVideos asks the video service to refresh local files after a delay.
 */
package com.evrodex.browser.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Video;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.service.impl.FileServiceImpl;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

import java.util.List;

import javax.inject.Inject;

public class DeviceSettingsVideoListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static and shared by all instances; each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private List<Video> videos;
    private Context context;
    @Inject
    LocalCacheService localCacheService;
    @Inject
    VideoService videoService;
    @Inject
    FileService fileService;

    public DeviceSettingsVideoListAdapter(Activity activity) {
        // Has to run before getCheckedVideos, which reads the injected services.
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        this.activity = activity;
        videos = getCheckedVideos();
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (videos != null) ? videos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a Video.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list without a redraw, so the caller has to call notifyDataSetChanged.
     */
    public void setItems(List<Video> videos) {
        this.videos = videos;
    }

    public void updateData(List<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Ends a download for one row by clearing the downloading flag, storing the result and
     * redrawing; an index at or past the end is ignored.
     */
    public void updateDataItem(int position, boolean isValid) {
        if (position < videos.size()) {
            videos.get(position).setBeingDownloaded(false);
            videos.get(position).setValid(isValid);
            notifyDataSetChanged();
        }
    }

    /**
     * There is no bounds check here, so the index has to be inside the list.
     */
    public void invalidateDataItem(int position, boolean isBeingDownloaded) {
        videos.get(position).setBeingDownloaded(isBeingDownloaded);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.dialog_item_video, null);
        holder.videoTitle = rowView.findViewById(R.id.videoTitle);
        holder.imgItemSync = rowView.findViewById(R.id.imgItemSync);

        Video videoItem = videos.get(position);
        holder.videoTitle.setText(videoItem.getName());

        // Downloading takes priority over invalid, so a video being downloaded shows the spinning
        // icon even if its file is not valid yet.
        if (videoItem.isBeingDownloaded()) {
            holder.imgItemSync.setImageResource(R.drawable.btn_sync);
            holder.imgItemSync.setVisibility(View.VISIBLE);
            animateSyncButton(holder.imgItemSync, true, true);
        } else if (!videoItem.isValid()) {
            holder.imgItemSync.setImageResource(R.drawable.ic_warning);
            holder.imgItemSync.setVisibility(View.VISIBLE);
            holder.imgItemSync.clearAnimation();
        } else {
            holder.imgItemSync.setVisibility(View.INVISIBLE);
            holder.imgItemSync.clearAnimation();
        }

        return rowView;
    }

    /**
     * Stops any animation when animate is false; otherwise it restarts the rotation, repeating or
     * single, and keeps the view disabled between animation start and end. It does nothing without
     * a context.
     */
    public void animateSyncButton(final ImageView imgItemSync, boolean animate, boolean repeat) {
        if (!animate) {
            imgItemSync.clearAnimation();
        } else if (context != null) {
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
     * Merges motion videos into a copy of the cached regular list and sets each one's local
     * portrait path and validity.
     */
    public List<Video> getCheckedVideos() {

        // The cache returns a fresh copy, so adding motion videos leaves the cached settings
        // content unchanged.
        List<Video> videos = localCacheService.getSettingsContent().getVideos();
        List<Video> motionVideos = localCacheService.getSettingsContent().getMotionVideos();

        // Motion videos are appended after the regular ones, so they take the last indices of the
        // list.
        for (Video motionVideo : motionVideos) {
            // The suffix is added to the copy, so every call gives a name such as "Clip (M)".
            motionVideo.setName(motionVideo.getName() + " (M)");
            motionVideo.setLocalFilePathPortrait(fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_VIDEO, fileService.getFileNameFromUrl(motionVideo.getPortraitUrl())));

            videos.add(motionVideo);
        }

        // Every entry, motion videos included, gets its portrait path and a fresh validity check
        // here.
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            video.setLocalFilePathPortrait(fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_VIDEO, fileService.getFileNameFromUrl(video.getPortraitUrl())));

            video.setValid(isVideoValid(video));
        }
        return videos;

    }

    /**
     * The file name comes from the portrait URL. The video counts as valid only when that file
     * exists in external video storage and Util.isValidVideoFile accepts its full path; every
     * other case returns false.
     */
    public boolean isVideoValid(Video video) {

        boolean isValid = false;
        String fileName = fileService.getFileNameFromUrl(video.getPortraitUrl());
        if (fileService.fileExistsInExternalMemory(FileServiceImpl.FILE_TYPE_VIDEO, fileName)) {
            String videoPath = fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_VIDEO, fileName);

            if (Util.isValidVideoFile(videoPath)) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this has to be called from a thread
     * that has one, such as the UI thread. After the delay the two service calls run in order,
     * first with 0 and then with 1.
     */
    public void syncAllVideos(boolean overrideFileExistence) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoService.updateLocalVideos(0, overrideFileExistence);
                videoService.updateLocalVideos(1, overrideFileExistence);
            }
        }, ConstantValues.DELAY_1_SECONDS);
    }

    /**
     * Keeps the title and status icon of one inflated row.
     */
    private static class Holder {
        TextView videoTitle;
        ImageView imgItemSync;
    }
}
