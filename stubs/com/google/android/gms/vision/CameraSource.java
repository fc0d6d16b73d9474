// Stand-in for Play services vision's CameraSource: this device has no camera, so a running source sees only the frames a test hands in.
package com.google.android.gms.vision;

import android.content.Context;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private static CameraSource running;

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Test-only (nothing in src/main calls it): one frame seen by the running source, given as what it
     * shows; its detector hands them to its processor. False when no source runs.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> boolean showTestFrame(SparseArray<T> items) {
        if (running == null) {
            return false;
        }
        ((Detector<T>) running.detector).receiveFrame(items);
        return true;
    }

    /**
     * This stub ignores the holder and opens no camera, while the real source starts a preview on
     * it; here start only makes this the source that showTestFrame feeds.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (CameraSource.class) {
            running = this;
        }
        return this;
    }

    public void stop() {
        synchronized (CameraSource.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        // There is no camera to set a preview size or focus mode on.
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
