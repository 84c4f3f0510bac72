// Stand-in for the Mobile Vision CameraSource: not served here. Opens no camera: start() succeeds
// without delivering frames, and a released source cannot be started again.
package com.google.android.gms.vision;

import android.content.Context;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_FRONT = 1;

    private final Detector<?> detector;
    private boolean released = false;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public void start() throws IOException {
        if (released) {
            throw new IOException("Camera source has been released");
        }
    }

    /**
     * Releases the source and its detector.
     */
    public void release() {
        released = true;
        detector.release();
    }

    /**
     * The requested camera settings are accepted and not kept, as no camera is opened.
     */
    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
