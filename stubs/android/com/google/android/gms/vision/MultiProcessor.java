// Stand-in for the Mobile Vision MultiProcessor: not served here. Meant to give each detected item
// a Tracker from its factory; as no detections arrive, the factory is never asked.
package com.google.android.gms.vision;

public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> factory;

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
