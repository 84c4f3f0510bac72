/*
 * Sends a push broadcast carrying a request type the command factory doesn't know, then checks
 * where the resulting log line ends up. The same line has to show in logcat under the factory's
 * tag and under LogManagerImpl's name, and in the EvroDexStream records file. The serial set in
 * the cache is what puts "SN: SN-LOG-1" into that line.
 */
package com.evrodex.browser.logging;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evrodex.browser.service.impl.LocalCacheServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvroDexLoggerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLogLineReachesLogcatSlf4jAndTheKinesisRecords() throws Exception {
        // The recorder is kept in a static field and would still write to an earlier test's folder.
        ReflectionHelpers.setStaticField(KinesisLogger.class, "kinesisRecorder", null);
        LocalCacheServiceImpl cache = new LocalCacheServiceImpl(app);
        // The logger reads the serial from this cache, which is where the SN-LOG-1 in the expected
        // line comes from.
        cache.setDeviceSerialNumber("SN-LOG-1");
        EvroDexLogger.setLocalCacheService(cache);
        // A push of an unknown command: the command factory configures logback, then the line is
        // written.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("body", "{\"request\":\"SELF_DESTRUCT\",\"jsonRequest\":\"now\"}"), null);
        // Runs the broadcast receivers queued on the main looper, so the command is handled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The full line as written: the tag, then the serial, then the message, with " -> "
        // between the parts.
        String line = "MESSAGE_COMMAND_FACTORY SN: SN-LOG-1 -> The request type was not recognized ->now";
        assertTrue(logged("MESSAGE_COMMAND_FACTORY", "The request type was not recognized ->now"));
        assertTrue(logged(LogManagerImpl.class.getName(), line));
        File records = new File(app.getExternalFilesDir(null), "logs/EvroDexStream");
        // The records file must hold the whole line followed by a newline, so a line missing its
        // ending or cut short fails.
        assertTrue(new String(Files.readAllBytes(records.toPath()), StandardCharsets.UTF_8).contains(line + "\n"));
    }

    private static boolean logged(String tag, String text) {
        // True if any logcat item under the tag contains the text as a substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
