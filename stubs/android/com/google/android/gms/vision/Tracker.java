// Stand-in for the Mobile Vision Tracker: not served here. Callbacks for one tracked item that the
// app overrides; each does nothing by default.
package com.google.android.gms.vision;

public class Tracker<T> {
    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
