/*
 * Starts the main screen on an installed device and waits until its poll of the stub server has
 * been received and logged. The received message must name Downtown Store, and the command factory
 * must report that it did not recognise the request type, which is null here.
 */
package com.evrodex.browser.messaging;

import com.evrodex.browser.InstalledDevice;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void theMainScreenPollsTheServerAndRunsTheAnswer() throws Exception {
        InstalledDevice.setUp();
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // The first poll runs ten seconds after the start; only an authorised device-management
        // call answers with the stores.
        StubServerRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The text is matched exactly as the service writes it to logcat.
                return logged("MESSAGING_SERVICE", "Message Recieved ->");
            }
        });
        // The logged message carries the stub server's answer, which lists the stores.
        assertTrue(logged("MESSAGING_SERVICE", "Downtown Store"));
        // The answer has no request type, so the command factory logs it as not recognised with
        // "null".
        assertTrue(logged("MESSAGE_COMMAND_FACTORY", "The request type was not recognized ->null"));
        // Takes the main screen through pause, stop and destroy before the test ends.
        mainScreen.pause().stop().destroy();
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
