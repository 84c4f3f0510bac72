/*
 * Saves log lines for an Amazon Kinesis stream through one lazily built KinesisRecorder. The
 * recorder stores records under the app's logs directory and signs in with Cognito caching
 * credentials in US_EAST_1.
 */
package com.evrodex.browser.logging;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.service.impl.FileServiceImpl;

public class KinesisLogger {

    private static KinesisRecorder kinesisRecorder;
    private static String STREAM_NAME = "EvroDexStream";

    public static KinesisRecorder getKinesisRecorder() {
        // Built on first use; every later call reuses the same recorder.
        if (kinesisRecorder == null) {
            String KINESIS_POOL_NAME = "YOUR_COGNITO_IDENTITY_POOL_ID";
            Regions REGION = Regions.US_EAST_1;
            AWSCredentialsProvider provider = new CognitoCachingCredentialsProvider(ApplicationLoader.getInstance().getApplicationContext(), KINESIS_POOL_NAME, REGION);
            kinesisRecorder = new KinesisRecorder(new FileServiceImpl().getLogsDirectory(), REGION, provider);
        }
        return kinesisRecorder;
    }

    public static void log(String logMessage) {
        try {
            // saveRecord keeps the record in the recorder's local storage under the stream name.
            getKinesisRecorder().saveRecord(logMessage, STREAM_NAME);
        } catch (Exception e) {
            //Unable to log events to Kinesis
        }
    }
}
