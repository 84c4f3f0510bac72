/*
 * Downloads a file to a local path, using the URL, file name and destination path passed as intent
 * extras. onStartCommand hands these extras to a new DownloadFilesTask and asks to be restarted if
 * it is killed. onHandleIntent holds a synchronous copy of the same copy loop, wrapped by
 * onPreExecute, onProgressUpdate and onPostExecute. Those three share the notification builder,
 * the notification manager and the downloaded flag through fields. onPreExecute must run first
 * because it creates the builder and manager that the other two use.
 */
package com.evrodex.browser;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.utility.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadServiceEx extends IntentService {


    /**
     * IntentService uses the given name for its worker thread.
     */
    public DownloadServiceEx() {
        super(DownloadServiceEx.class.getName());
    }

    private int count = 0;

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;
    /**
     * Every notification from this service uses this same id, so each update replaces the previous
     * one and the cancel in onPostExecute removes it.
     */
    int notificationId = 1;
    /**
     * Set to true after both streams close without error and reset to false on any exception, then
     * read by onPostExecute.
     */
    private boolean downloaded = false;

    @Override
    public IBinder onBind(Intent intent) {
        EvroDexLogger.info(EvroDexLogTags.FILE_DOWNLOAD_SERVICE, "onBind..");
        // Returning null gives binding clients no interface, so work arrives only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        EvroDexLogger.info(EvroDexLogTags.FILE_DOWNLOAD_SERVICE, "onCreate..");

        super.onCreate();
    }

    /**
     * The service will be in running mode even after it is executed, until we stop explicitly or the device has to reclaim memory for visible activities
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EvroDexLogger.info(EvroDexLogTags.FILE_DOWNLOAD_SERVICE, "onStartCommand..");
        // A sticky restart can deliver a null intent, and that case starts no download.
        if (intent != null) {
            final String fileUrl;
            final String fileName, destPath;
            fileUrl = intent.getStringExtra(DownloadFilesTask.KEY_EXTRA_FILE_URL);
            fileName = intent.getStringExtra(DownloadFilesTask.KEY_EXTRA_FILE_NAME);
            destPath = intent.getStringExtra(DownloadFilesTask.KEY_EXTRA_FILE_DEST_PATH);


            // Any result code other than 1 counts as a failure and only shows a developer toast;
            // the path passed back to the callback is not used.
            new DownloadFilesTask(fileName, destPath, new AbstractCallback() {
                @Override
                public <T> Object onAction(T t, int code) {

                    if (code != 1) {
                        Util.showDevToast("Failed to download VIDEO ... Deleting..");
                    }
                    return null;
                }
            }
            ).execute(fileUrl);
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        EvroDexLogger.info(EvroDexLogTags.FILE_DOWNLOAD_SERVICE, "onHandleIntent..");

        if (intent != null) {
            final String fileUrl;
            String fileName, destPath;
            fileUrl = intent.getStringExtra(DownloadFilesTask.KEY_EXTRA_FILE_URL);
            fileName = intent.getStringExtra(DownloadFilesTask.KEY_EXTRA_FILE_NAME);
            destPath = intent.getStringExtra(DownloadFilesTask.KEY_EXTRA_FILE_DEST_PATH);

            int count;
            HttpURLConnection connection = null;
            // Shows the indeterminate notification before any network work, so mBuilder and
            // mNotifyManager already exist when onProgressUpdate and onPostExecute run.
            onPreExecute(fileUrl);

            try {
                URL url = new URL(fileUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // file size of what's being downloaded
                int fileLength = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Creates or overwrites the destination file; if its parent directory is missing
                // or the path is null, this throws and the catch marks the download failed.
                FileOutputStream output = new FileOutputStream(new File(destPath));

                byte data[] = new byte[1024];

                long total = 0;

                int tempProgress = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;

                    // writing data to file
                    output.write(data, 0, count);

                    // publishing the progress....
                    if (fileLength > 0) {
                        // The long total keeps the multiplication from overflowing; for example,
                        // 30000 of 60000 bytes gives 3000000 / 60000 = 50.
                        int progress = (int) (total * 100 / fileLength);
                        // Posts only when progress has risen at least two points since the last
                        // post: starting at 0, a value of 1 is skipped, 2 is posted, 3 is skipped
                        // and 4 is posted.
                        if (progress >= tempProgress + 2) {
                            onProgressUpdate(progress);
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
                // Catches any exception, including a malformed URL or a failed connection, and the
                // code then still goes on to onPostExecute.
                EvroDexLogger.debug(EvroDexLogTags.VIDEOS_DOWNLOADER, e.getMessage());
                downloaded = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Runs on success and on failure, so the notification is cleared and the path is
            // removed from the queue either way.
            onPostExecute(destPath);
        }
    }

    protected void onPreExecute(String url) {
        mNotifyManager = (NotificationManager) ApplicationLoader.getInstance
                ().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(ApplicationLoader.getInstance());
        mBuilder.setContentTitle(Util.getApplicationName(ApplicationLoader.getInstance()))
                .setContentText("Downloading " + getFileNameFromUrl(url))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(0, 0, true)
                .setOngoing(true);
        mNotifyManager.notify(notificationId, mBuilder.build());
    }

    protected void onProgressUpdate(Integer progress) {
        mBuilder.setProgress(100, progress, false);
        mNotifyManager.notify(notificationId, mBuilder.build());
    }

    protected void onPostExecute(String destPath) {
        mBuilder.setContentText("Download complete")
                .setProgress(0, 0, false);
        mNotifyManager.notify(notificationId, mBuilder.build());
        // The completion text is posted and cancelled straight away, so the notification
        // disappears instead of staying with its final message.
        mNotifyManager.cancel(notificationId);
        if (downloaded) {
        }

        // removing the name of the file after downloading.
        Util.removeFileFromQueue(destPath);

    }

    /**
     * Return location for the file to be downloaded, pass in URL and extract the filename
     */
    public String getFileNameFromUrl(String url) {

        String fileName = null;

        // Null or empty input returns null, which the string concatenation in onPreExecute turns
        // into "Downloading null".
        if (null == url || "".equals(url)) {
            EvroDexLogger.debug(EvroDexLogTags.VIDEOS_SERVICE, "EvroDexError getting filename from url");
            return fileName;
        }

        // For "a/b.mp4" the index is 1 and the result is "b.mp4"; with no '/' the index is -1 and
        // the whole string is returned.
        int index = url.lastIndexOf('/');
        fileName = url.substring(index + 1, url.length());
        return fileName;
    }

    @Override
    public void onDestroy() {
        EvroDexLogger.info(EvroDexLogTags.FILE_DOWNLOAD_SERVICE, "onDestroy..");
        super.onDestroy();
    }
}
