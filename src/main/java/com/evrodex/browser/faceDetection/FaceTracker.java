package com.evrodex.browser.faceDetection;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.evrodex.browser.R;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.listener.SimpleCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.Util;

import java.io.IOException;

/**
 * Simple facade layer of Face Detection classes
 */
public class FaceTracker {
    private static final String TAG = "FaceTracker";

    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int RC_HANDLE_GMS = 9001;

    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private MainActivity activity;

    /**
     * Null until createCameraSource runs; it is set back to null after a failed start.
     */
    private CameraSource cameraSource = null;
    private boolean isCameraSourceStarted = false;

    private SimpleCallback callback;

    /**
     * Event codes passed to the callback. Only EVENT_ON_NEW_ITEM and EVENT_ON_DONE are sent from
     * here.
     */
    public static final int EVENT_ON_UPDATE = 0;
    public static final int EVENT_ON_DONE = 1;
    public static final int EVENT_ON_MISSING = 2;
    public static final int EVENT_ON_NEW_ITEM = 3;

    /**
     * Initializes a new instance of the {@code FaceTracker} class.
     * @param activity The main UI activity
     * @param callback Receives the tracker events
     */
    public FaceTracker(MainActivity activity, SimpleCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Stops the camera.
     */
    public void stopCameraSource() {
        if (cameraSource != null) {
            // release frees the camera and detector, so the source cannot be started again after
            // this, yet the field keeps the released instance. Call createCameraSource before the
            // next start.
            cameraSource.release();
            isCameraSourceStarted = false;
        }
    }

    /**
     * Determines if the tracker has been started or not
     * @return true if started, false otherwise
     */
    public boolean isCameraSourceStarted() {
        return this.isCameraSourceStarted;
    }

    /**
     * Requests for the CAMERA permission
     */
    public void requestCameraPermission() {
        // Permission has not been granted.
        EvroDexLogger.info(EvroDexLogTags.FACE_TRACKER, activity.getString(R.string.message_camera_permission_not_granted));

        // The permission request is made only if the user taps the snackbar action.
        Util.showSnackBarWithAction(activity.transparentView,
                                    activity.getString(R.string.message_camera_permission),
                                    activity.getString(R.string.text_grant),
                                    Snackbar.LENGTH_LONG,
                                    new EventListener() {
                                        @Override
                                        public void onEvent() {
                                            PermissionUtils.forceRequestPermission(activity, Manifest.permission.CAMERA);
                                        }
                                    });
    }

    /**
     * Creates the Camera source.
     *
     * The camera source is the interface to the Camera.
     *
     */
    public void createCameraSource() {
        // Uses the application context so the detector and camera do not hold the activity.
        Context context = activity.getApplicationContext();

        // A face detector is created to detect faces.
        FaceDetector detector = new FaceDetector.Builder(context)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();
        // The MultiProcessor gives each tracked face its own tracker, so events arrive once per
        // face, not once per frame.
        detector.setProcessor(
                new MultiProcessor.Builder<>(new GraphicFaceTrackerFactory())
                        .build());

        // Setup continues even when the detector is not operational. Faces start being reported
        // once the library becomes available.
        if (!detector.isOperational()) {
            // Note: The first time that an app using face API is installed on a device, GMS will
            // download a native library to the device in order to do detection.  Usually this
            // completes before the app is run for the first time.  But if that download has not yet
            // completed, then the above call will not detect any faces.
            //
            // isOperational() can be used to check if the required native library is currently
            // available.  The detector will automatically become operational once the library
            // download completes on device.
            EvroDexLogger.warning(EvroDexLogTags.FACE_TRACKER, "Face detector dependencies are not yet available");
        }

        // Front camera at 640x480 and 30 fps. These are requests; the camera may pick the nearest
        // supported values.
        cameraSource = new CameraSource.Builder(context, detector)
                .setRequestedPreviewSize(640, 480)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedFps(30.0f)
                .build();
    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    public void startCameraSource() {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.getApplicationContext());

        // Only a dialog is shown when Play Services is unavailable, and none for an error the user
        // cannot resolve; the start attempt below still runs.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(activity, code, RC_HANDLE_GMS);
            if (dlg != null)
                dlg.show();
        }

        if (cameraSource != null) {
            try {
                // Without CAMERA permission this returns silently and the started flag stays
                // false, so the caller must request permission.
                if (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    cameraSource.start();
                    this.isCameraSourceStarted = true;
                }
            } catch (IOException e) {
                EvroDexLogger.error(EvroDexLogTags.FACE_TRACKER, activity.getString(R.string.message_camera_source_failed) + ": " + e.getMessage());

                // A failed start releases and drops the source, so a retry needs
                // createCameraSource first.
                cameraSource.release();
                cameraSource = null;
                this.isCameraSourceStarted = false;

                Util.showToast(activity.getString(R.string.message_camera_source_failed));
            } catch (Exception exception) {
                EvroDexLogger.error(EvroDexLogTags.FACE_TRACKER, activity.getString(R.string.message_camera_source_failed) + ": " + exception.getMessage());

                cameraSource.release();
                cameraSource = null;
                this.isCameraSourceStarted = false;

                Util.showToast(activity.getString(R.string.message_camera_source_failed));
            }
        }
    }

    // **********************************************************************************************
    // Internal classes
    // **********************************************************************************************
    /**
     * Factory for creating a face tracker to be associated with a new face.  The multiprocessor
     * uses this factory to create face trackers as needed -- one for each individual.
     */
    private class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            // A new tracker per face, so callback events repeat for every person.
            return new GraphicFaceTracker();
        }
    }

    /**
     * Face tracker for each detected individual. Reports face events to the callback.
     */
    private class GraphicFaceTracker extends Tracker<Face> {
        GraphicFaceTracker() {
        }

        /**
         * Reports a newly detected face.
         */
        @Override
        public void onNewItem(int faceId, Face item) {
            EvroDexLogger.info(EvroDexLogTags.FACE_TRACKER, "Face detected.");

            // Runs on the detector's thread, not the UI thread. The callback must switch threads
            // before touching views.
            callback.onAction(EVENT_ON_NEW_ITEM);
        }

        /**
         * Face updates are ignored.
         */
        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {

        }

        /**
         * Temporarily missing faces are ignored.
         */
        @Override
        public void onMissing(Detector.Detections<Face> detectionResults) {
        }

        /**
         * Called when the face is assumed to be gone for good.
         */
        @Override
        public void onDone() {
            EvroDexLogger.debug(EvroDexLogTags.FACE_TRACKER, "onDone");

            // Sent once per face when it is lost for good, so with several faces the callback gets
            // several done events.
            callback.onAction(EVENT_ON_DONE);
        }
    }
}
