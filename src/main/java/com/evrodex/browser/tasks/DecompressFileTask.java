/*
 * Extracts a zip archive into a destination folder while an Android notification shows progress,
 * then tells a callback and the app's EventBus that extraction finished. It can run as an
 * AsyncTask, where onPreExecute builds the notification, doInBackground extracts, and
 * onProgressUpdate and onPostExecute run on the UI thread. It can also run synchronously through
 * decompressFile, which repeats the same extraction on the caller's thread and invokes the
 * notification and completion steps directly. Both paths share the decompressed flag and the
 * notification builder, so initNotificationManager must run before any progress or completion
 * update.
 */
package com.evrodex.browser.tasks;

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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DecompressFileTask extends AsyncTask<String, Integer, Void> {
    /**
     * Replaced in the constructor; the same id is used for every notify and for the final cancel,
     * so all updates replace one notification.
     */
    int notificationId = 1;
    private AbstractCallback callback;
    private String sourcePath;
    private String fileName;
    private String destPath;
    /**
     * Set true only after every entry has been written; any IOException leaves it false and
     * selects result code 0.
     */
    private boolean decompressed = false;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * @param fileName   - name of the zip file shown in the notification
     * @param sourcePath - source where zip file resides
     * @param destPath   - destination where unzip file to be placed
     * @param callback   - callback to notify the completion of unzip
     */
    public DecompressFileTask(String fileName, String sourcePath, String destPath, AbstractCallback callback) {
        this.sourcePath = sourcePath;
        this.destPath = destPath;
        this.fileName = fileName;
        this.callback = callback;
        this.notificationId = Util.getRandomNumber();
        // Creates destPath itself up front, since dirChecker appends an empty path.
        dirChecker("");

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initNotificationManager();
    }

    /**
     * Initializes the notification manager and shows the progress notification.
     */
    private void initNotificationManager() {
        mNotifyManager = (NotificationManager) ApplicationLoader.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(ApplicationLoader.getInstance());
        // setProgress(0, 0, true) shows an indeterminate bar until the first ten-percent step
        // arrives.
        mBuilder.setContentTitle(Util.getApplicationName(ApplicationLoader.getInstance()))
                .setContentText("Decompressing " + fileName)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(0, 0, true).setOngoing(false);
        mNotifyManager.notify(notificationId, mBuilder.build());

    }

    @Override
    protected Void doInBackground(String... params) {
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(sourcePath))));
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            long total = 0;
            int tempProgress = 0;
            // Canonical path plus a trailing separator, so a sibling such as /data/out2 cannot
            // pass a prefix check against /data/out.
            String destDir = new File(destPath).getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                // getCanonicalPath resolves ".." segments, so an entry named ../x.txt ends up
                // above destPath and fails the test below.
                File file = new File(destPath, ze.getName());
                // reject entries that would land outside destPath
                if (!(file.getCanonicalPath() + File.separator).startsWith(destDir))
                    throw new IOException("Zip entry outside of destination: " + ze.getName());
                // A file entry's parent is created here because an archive need not list directory
                // entries before the files inside them.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                // length is the compressed archive's size, while total counts uncompressed bytes
                // across all entries, so the percentage can go past 100.
                long length = new File(sourcePath).length();
                try {
                    while ((count = zis.read(buffer)) != -1) {
                        total += count;
                        fout.write(buffer, 0, count);
                        // publishing the progress
                        if (length > 0) {
                            // For a 4,000,000-byte archive, total reaching 400,000 gives 10;
                            // multiplying before dividing keeps the integer result from truncating
                            // to 0.
                            int progress = (int) ((total * 100) / length);
                            // Publishes only when progress lands exactly on the next multiple of
                            // ten; tempProgress then moves to it, giving 10, 20, 30 and so on.
                            if (progress == tempProgress + 10) {
                                publishProgress(progress);
                                tempProgress = progress;
                            }

                        }

                    }
                } finally {
                    // Closes each output file even if a read or write throws, before the exception
                    // reaches the catch blocks.
                    fout.close();
                }
            }
            decompressed = true;

        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            decompressed = false;

        } catch (IOException e) {
            e.printStackTrace();
            decompressed = false;

        } finally {
            if (zis != null) {
                try {
                    // Closing the zip stream also closes the buffered and file streams it wraps.
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // Switches the bar to determinate, scaled from 0 to 100.
        mBuilder.setProgress(100, progress[0], false);
        mNotifyManager.notify(notificationId, mBuilder.build());
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The final notify is followed at once by cancel, so the notification is removed rather
        // than left showing completion.
        mBuilder.setContentText("Decompress complete").setProgress(0, 0, false);
        mNotifyManager.notify(notificationId, mBuilder.build());
        mNotifyManager.cancel(notificationId);

        // The callback receives the archive path with code 1 for success or 0 for failure.
        if (decompressed)
            callback.onAction(sourcePath, 1);
        else
            callback.onAction(sourcePath, 0);
        EvroDexLogger.debug(EvroDexLogTags.DECOMPRESS_FILE_TASK, "Decompressing file: " + (decompressed ? "SUCCESSFUL " : "FAILED ") + fileName + "\n Source path: " + sourcePath + "\n Destination path: " + destPath);
        // The source path is removed from Util's queue and a TEMPLATE_ZIP_DECOMPRESSED event is
        // posted on either outcome.
        Util.removeFileFromQueue(sourcePath);
        EventBus.post(new EventMessage("", EventTypes.TEMPLATE_ZIP_DECOMPRESSED));
    }

    /**
     * @param path - path relative to destPath to create if missing
     */
    private void dirChecker(String path) {
        // destPath and path are joined without a separator, so path must begin with one unless it
        // is empty.
        File f = new File(destPath + path);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Decompresses the zip at sourcePath on the calling thread, then reports via onPostExecute.
     */
    public void decompressFile(String url) {
        EvroDexLogger.debug(EvroDexLogTags.DECOMPRESS_FILE_TASK, "Decompressing file: " + fileName + "\n" + "Source path: " + this.sourcePath + "\nDestination path: " + destPath);
        // Needed here because onPreExecute does not run when the task is used synchronously.
        initNotificationManager();
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(this.sourcePath))));
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            long total = 0;
            int tempProgress = 0;
            String destDir = new File(destPath).getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(destPath, ze.getName());
                // reject entries that would land outside destPath
                if (!(file.getCanonicalPath() + File.separator).startsWith(destDir))
                    throw new IOException("Zip entry outside of destination: " + ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                long length = new File(this.sourcePath).length();
                try {
                    while ((count = zis.read(buffer)) != -1) {
                        total += count;
                        fout.write(buffer, 0, count);
                        // publishing the progress
                        if (length > 0) {
                            int progress = (int) ((total * 100) / length);
                            if (progress == tempProgress + 10) {
                                // Calls onProgressUpdate directly on the current thread; the extra
                                // 0 is ignored, since only progress[0] is read.
                                onProgressUpdate(progress, 0);
                                tempProgress = progress;
                            }

                        }

                    }
                } finally {
                    fout.close();
                }
            }
            decompressed = true;

        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
            decompressed = false;

        } catch (IOException e) {
            e.printStackTrace();
            decompressed = false;

        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs the completion steps on the caller's thread, with the same callback, cancel, queue
        // removal and event as the async path.
        onPostExecute(null);
    }
}
