// Stand-in for the Mobile Vision Detector: not served here. No frames reach a detector, so the
// processor it is given never receives detections.
package com.google.android.gms.vision;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public boolean isOperational() {
        // This always returns true here, while the real detector can report false.
        return true;
    }

    public void release() {
        processor = null;
    }

    /**
     * The results of one frame.
     */
    public static class Detections<T> {
    }

    /**
     * Receives a detector's results.
     */
    public interface Processor<T> {
    }
}
