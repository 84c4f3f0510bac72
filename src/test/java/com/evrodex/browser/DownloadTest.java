/*
 * Exercises the download and unzip tasks against the stub server. Each test drives
 * DownloadFilesTask or DecompressFileTask, collects the events they post on the EventBus as "TYPE
 * text" strings, and compares the written files byte for byte with the server's data folder. The
 * rule starts a server for each test and resets the bus, and listen() then registers the new test
 * instance, so events holds only that test's posts. download() runs the task in the background and
 * pumps the main looper until its callback fires, while unzip() decompresses on the calling
 * thread. The last test checks that the video service lists nothing when no settings are cached.
 */
package com.evrodex.browser;

import android.app.Application;
import android.content.Intent;

import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.service.impl.VideoServiceImpl;
import com.evrodex.browser.tasks.DecompressFileTask;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.Util;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's external files root; downloads and the Templates folder are written under it.
     */
    private final File files = app.getExternalFilesDir(null);
    /**
     * Filled by receiveMessage; JUnit makes a new test instance per test, so it starts empty each
     * time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        // The screens set the context that the tasks' toasts use.
        Util.setContext(app);
        // The rule's before() runs ahead of this method and has already installed a fresh bus, so
        // registering here subscribes receiveMessage to that bus.
        EventBus.register(this);
    }

    @Subscribe
    public void receiveMessage(EventMessage message) {
        // Events with an empty text leave a trailing space, which is why expected entries such as
        // "DOWNLOAD_STARTED " end in one; a null text would be appended as "null".
        events.add(message.getEventType() + " " + message.getMessage());
    }

    @Test
    public void taskDownloadsAFileWithItsEvents() throws Exception {
        File video = new File(files, "intro.mp4");
        // The tests treat tag 1 from the task's callback as a finished download and 0 as a failed
        // one.
        assertEquals(1, download("files/videos/intro.mp4", video));
        assertSameAsServed("videos/intro.mp4", video);
        // The progress is posted per 1 KB read: 59% of the 1716 bytes, then 100%.
        assertEquals(Arrays.asList("DOWNLOAD_STARTED ", "DOWNLOAD_FILE_PROGRESS 59", "DOWNLOAD_FILE_PROGRESS 100", "DOWNLOAD_STOPPED "), events);
    }

    @Test
    public void serviceDownloadsTheFileOfItsIntent() throws Exception {
        File video = new File(files, "motion.mp4");
        // The service takes the URL, the display name and the destination path from these three
        // extras.
        Intent intent = new Intent(app, DownloadServiceEx.class)
                .putExtra(DownloadFilesTask.KEY_EXTRA_FILE_URL, stub.server.url() + "files/videos/motion.mp4")
                .putExtra(DownloadFilesTask.KEY_EXTRA_FILE_NAME, "Motion")
                .putExtra(DownloadFilesTask.KEY_EXTRA_FILE_DEST_PATH, video.getPath());
        // The service has no callback to wait on, so the test polls for the STOPPED event instead.
        Robolectric.buildService(DownloadServiceEx.class, intent).create().startCommand(0, 1);
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains("DOWNLOAD_STOPPED ");
            }
        });
        assertSameAsServed("videos/motion.mp4", video);
        assertTrue(events.contains("DOWNLOAD_FILE_PROGRESS 100"));
    }

    @Test
    public void downloadedTemplateIsUnzipped() throws Exception {
        File zip = new File(files, "welcome.zip");
        assertEquals(1, download("files/templates/welcome.zip", zip));
        File templates = new File(files, "Templates");
        // Entries keep their folders, so welcome/index.html in the zip lands at
        // Templates/welcome/index.html.
        assertEquals(1, unzip(zip, templates));
        assertSameAsServed("templates/welcome/index.html", new File(templates, "welcome/index.html"));
        assertTrue(events.contains("TEMPLATE_ZIP_DECOMPRESSED "));
    }

    @Test
    public void missingFilesAndBadZipsFail() throws Exception {
        File missing = new File(files, "missing.mp4");
        assertEquals(0, download("files/videos/missing.mp4", missing));
        // The task can only show this toast because listen() gave Util the application context.
        assertEquals("File missing.mp4 not found.", ShadowToast.getTextOfLatestToast());
        // A failed download must leave no partial file behind.
        assertFalse(missing.exists());
        assertTrue(events.contains("DOWNLOAD_STOPPED "));

        File templates = new File(files, "Templates");
        // A zip path that does not exist gives tag 0 instead of an exception.
        assertEquals(0, unzip(missing, templates));

        File truncated = new File(files, "truncated.zip");
        byte[] page = new byte[2000];
        // Seed 1 makes the page identical on every run, and random bytes barely compress, so
        // cutting the archive to 500 of its bytes breaks off the entry's data.
        new Random(1).nextBytes(page);
        Files.write(truncated.toPath(), Arrays.copyOf(zip("offers/index.html", page), 500));
        assertEquals(0, unzip(truncated, templates));

        File escaping = new File(files, "escaping.zip");
        // This entry name resolves outside Templates; the task must refuse it and write nothing
        // beside the folder.
        Files.write(escaping.toPath(), zip("../outside.html", "<html></html>".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, unzip(escaping, templates));
        assertFalse(new File(files, "outside.html").exists());
    }

    @Test
    public void aFullDiskFailsTheDownloadAndClosesTheFile() throws Exception {
        // Linux's /dev/full answers every write as a full disk does.
        File full = new File("/dev/full");
        // The request succeeds but every write to the destination fails, so the task must report
        // 0.
        assertEquals(0, download("files/videos/intro.mp4", full));
        assertTrue(events.contains("DOWNLOAD_STOPPED "));
        List<String> open = new ArrayList<>();
        // Each entry in /proc/self/fd is a symbolic link from one of this process's open
        // descriptors to its target; a link still pointing at /dev/full would mean the output
        // stream was left open.
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            // A descriptor can close between listing and reading its link; such entries are
            // skipped.
            try {
                open.add(Files.readSymbolicLink(descriptor.toPath()).toString());
            } catch (IOException closed) {
            }
        }
        assertFalse(open.contains(full.getPath()));
    }

    @Test
    public void withNoSettingsCachedTheVideoServiceFetchesAndListsNoVideos() {
        VideoServiceImpl videoService = new VideoServiceImpl();
        // With no cached settings there is nothing to sync, so nothing is listed and no event is
        // posted.
        videoService.updateLocalVideos(0, false);
        assertTrue(videoService.getVideosFromExternalStorage(1).isEmpty());
        assertTrue(events.isEmpty());
    }

    private int download(String path, File destination) throws Exception {
        // A one-element array lets the anonymous callback hand back its tag; -1 means no callback
        // yet, and that is what waitFor polls on.
        final int[] code = {-1};
        new DownloadFilesTask(destination.getName(), destination.getPath(), new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int tag) {
                code[0] = tag;
                return null;
            }
        }).execute(stub.server.url() + path);
        // waitFor pumps the main looper, on which the task's callback is delivered, until the tag
        // has arrived.
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code[0] != -1;
            }
        });
        return code[0];
    }

    /**
     * Unzips as the template service does, on the calling thread.
     */
    private static int unzip(File zip, File destination) {
        // decompressFile runs synchronously, so the tag is set by the time it returns; it stays -1
        // if no callback fired.
        final int[] code = {-1};
        new DecompressFileTask(zip.getName(), zip.getPath(), destination.getPath(), new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int tag) {
                code[0] = tag;
                return null;
            }
        }).decompressFile(destination.getPath());
        return code[0];
    }

    private static byte[] zip(String name, byte[] content) throws Exception {
        // The archive is built in a temporary file and read back whole, so callers can write it as
        // is or truncate it.
        File file = File.createTempFile("test", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        }
        return Files.readAllBytes(file.toPath());
    }

    private static void assertSameAsServed(String served, File file) throws Exception {
        // The expected bytes are read from stubs/server/data relative to the working directory,
        // the same folder the rule serves.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/" + served).toPath()), Files.readAllBytes(file.toPath()));
    }
}
