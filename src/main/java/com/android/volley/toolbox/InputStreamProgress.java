/*
 * Holds two mutable long values, a total size and a progress count, which are set and read through
 * plain getters and setters with no checks.
 */
package com.android.volley.toolbox;

public class InputStreamProgress {
    private long mTotalSize;
    private long progress;

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
