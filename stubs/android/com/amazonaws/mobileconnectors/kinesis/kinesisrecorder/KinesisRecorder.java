// Stand-in for the AWS Kinesis Recorder: not served here. Keeps records on disk and never sends
// them: each record is appended as a line to a file named after its stream in the given directory.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class KinesisRecorder {
    private final File directory;

    /**
     * The region and credentials are not used, as nothing is sent.
     */
    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider provider) {
        this.directory = directory;
    }

    public synchronized void saveRecord(String data, String streamName) {
        directory.mkdirs();
        try (Writer writer = new OutputStreamWriter(
                new FileOutputStream(new File(directory, streamName), true), StandardCharsets.UTF_8)) {
            writer.write(data);
            writer.write('\n');
        } catch (IOException e) {
            throw new AmazonClientException("Unable to save record: " + e.getMessage(), e);
        }
    }
}
