package com.evrodex.browser;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Async Task to download file from URL
 */
public class DownloadFilesTask extends AsyncTask<String, Integer, Void> {

    public static String KEY_EXTRA_FILE_URL = "KEY_EXTRA_FILE_URL";
    public static String KEY_EXTRA_FILE_NAME = "KEY_EXTRA_FILE_NAME";
    public static String KEY_EXTRA_FILE_DEST_PATH = "KEY_EXTRA_FILE_DEST_PATH";

    private AbstractCallback callback;
    private String destPath, fileName;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    private boolean downloaded = false;
    int notificationId = 1;

    public DownloadFilesTask(String fileName, String destPath, AbstractCallback callback) {
        this.destPath = destPath;
        this.fileName = fileName;
        this.callback = callback;
        // A random id keeps several tasks running at once from overwriting each other's
        // notification.
        notificationId = Util.getRandomNumber();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mNotifyManager = (NotificationManager) ApplicationLoader.getInstance
                ().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(ApplicationLoader.getInstance());
        mBuilder.setContentTitle(Util.getApplicationName(ApplicationLoader.getInstance()))
                .setContentText("Downloading " + getFileNameFromUrl(fileName))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(0, 0, true)
                .setOngoing(false);
        mNotifyManager.notify(notificationId, mBuilder.build());

        // Posting to event bus
        EventBus.post(new EventMessage("", EventTypes.DOWNLOAD_STARTED));
    }

    /**
     * Core download feature, will run on AsyncTask separate thread, with progress notification bar
     */
    @Override
    protected Void doInBackground(String... f_url) {
        int count;
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // file size of what's being downloaded
            int fileLength = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream(), 8192);

            output = new FileOutputStream(new File(destPath));

            byte data[] = new byte[1024];

            long total = 0;

            int tempProgress = 0;

            while ((count = input.read(data)) != -1) {
                total += count;

                // writing data to file
                output.write(data, 0, count);

                // publishing the progress....
                if (fileLength > 0) {
                    // Percent of bytes so far, computed in long so total * 100 cannot overflow
                    // int; 512 of 2048 bytes gives 25.
                    int progress = (int) (total * 100 / fileLength);
                    // Publishes only after at least a two-point gain, so a large file posts about
                    // fifty updates instead of one per 1 KB read.
                    if (progress >= tempProgress + 2) {
                        publishProgress(progress);
                        tempProgress = progress;
                    }
                }

            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            downloaded = true;
        } catch (Exception e) {
            EvroDexLogger.debug(EvroDexLogTags.DOWNLOAD_FILES_TASK, e.getMessage());
            // Matching on the exception text makes a missing file show up as the -11 code handled
            // in onProgressUpdate.
            handleError(e.toString());
            downloaded = false;
        } finally {
            // A read or write error skips the closing above, so both streams are closed here too.
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }

        return null;
    }

    private void handleError(String error) {
        if (error.contains("FileNotFoundException")) {
            // The value -11 lies outside 0 to 100, so onProgressUpdate can tell it apart from a
            // real percentage.
            publishProgress(-11);
        }
    }

    /**
     * Updating progress bar by looking at the progress number, value should be between 1 - 100
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The -11 code only shows a toast and leaves the notification bar unchanged.
        if (progress[0] == -11) {
            Util.showToast("File " + fileName + " not found.");
        } else {
            mBuilder.setProgress(100, progress[0], false);
            mNotifyManager.notify(notificationId, mBuilder.build());
            Util.IS_CONTENT_DOWNLOADING = true;

            // Posting to event bus
            EventBus.post(new EventMessage("" + progress[0], EventTypes.DOWNLOAD_FILE_PROGRESS));
        }
    }

    /**
     * After completing background task, we will set the notification bar to 100% with completion
     * message & we will notify the class implementing the abstract Interface Callback
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        mBuilder.setContentText("Download complete")
                .setProgress(0, 0, false);
        mNotifyManager.notify(notificationId, mBuilder.build());
        // The final notification is cancelled right after it is posted, so the completion text is
        // hardly seen.
        mNotifyManager.cancel(notificationId);

        if (downloaded) {
            // Code 1 means the stream was read to its end and closed; 0 means any exception was
            // caught.
            callback.onAction(destPath, 1);
        } else {
            callback.onAction(destPath, 0);
        }

        // Setting static variable IS_CONTENT_DOWNLOADING to false
        Util.IS_CONTENT_DOWNLOADING = false;

        // removing the name of the file after downloading.
        Util.removeFileFromQueue(destPath);
        // Posting to event bus
        EventBus.post(new EventMessage("", EventTypes.DOWNLOAD_STOPPED));
    }

    /**
     * Return location for the file to be downloaded, pass in URL and extract the filename
     */
    public String getFileNameFromUrl(String url) {

        String fileName = null;

        // Returns null for a null or empty URL, which then shows as "Downloading null".
        if (null == url || "".equals(url)) {
            EvroDexLogger.debug(EvroDexLogTags.VIDEOS_SERVICE, "EvroDexError getting filename from url");
            return fileName;
        }

        // With no slash, lastIndexOf gives -1 and the whole string is returned as the name.
        int index = url.lastIndexOf('/');
        fileName = url.substring(index + 1, url.length());
        return fileName;
    }

    /**
     * check if dirChecker exists, if not then create it..
     */
    private void dirChecker(String dir) {

        File f = new File(dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
