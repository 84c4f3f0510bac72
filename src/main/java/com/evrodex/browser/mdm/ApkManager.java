/*
 * Downloads the launcher APK into the temp file directory with a background DownloadFilesTask. On
 * success it hands the file to the system package installer. The URL comes from the
 * evrodex.url.launcher system property, with a built-in default. The install runs through
 * startActivityForResult under RESULT_LAUNCHER_INSTALLATION, so the calling activity can react
 * when it returns.
 */
package com.evrodex.browser.mdm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evrodex.browser.DownloadFilesTask;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.service.impl.FileServiceImpl;
import com.evrodex.browser.utility.Util;

import java.io.File;

public class ApkManager {

    private String LAUNCHER_URL = System.getProperty("evrodex.url.launcher", "https://downloads.example/apps/android/Launcher.apk");
    private Activity activity;
    /**
     * Request code the activity sees in onActivityResult after the installer screen closes.
     */
    public static final int RESULT_LAUNCHER_INSTALLATION = 121;

    private FileServiceImpl fileService;

    public ApkManager(Activity activity) {
        this.activity = activity;
        fileService = new FileServiceImpl();
    }

    public void downloadLauncher() {
        // 4 is the APK file type directory
        final String apkPath = fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_TEMP, fileService.getFileNameFromUrl(LAUNCHER_URL));
        // The directory check runs before the task starts, so it happens before anything is
        // written to apkPath.
        fileService.verifyDirectory(fileService.getFileDirectory(FileServiceImpl.FILE_TYPE_TEMP));
        new DownloadFilesTask("EvroDex Launcher", apkPath, new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int code) {
                // Code 1 means the download succeeded; any other code deletes the file at apkPath.
                if (code == 1) {
                    Util.showDevToast("Downloaded: " + fileService.getFileNameFromUrl("" + apkPath));
                    installAPK(apkPath);
                } else {
                    Util.showDevToast("Failed to download: " + fileService.getFileNameFromUrl("" + apkPath));
                    fileService.deleteFile(apkPath);
                }
                return null;
            }
        }).execute(LAUNCHER_URL);
    }

    private void installAPK(String apkPath) {

        File apkfile = new File(apkPath);
        // A missing file only shows a toast, and no install screen is opened.
        if (!apkfile.exists()) {
            Util.showToast(fileService.getFileNameFromUrl("" + apkPath) + " does not exist");
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        activity.startActivityForResult(installIntent, RESULT_LAUNCHER_INSTALLATION);
    }


}
