/*
 * Captures a face from the back camera, registers it with a remote face service and returns the
 * resulting cvid to the caller. onCreate reads login data, builds the detector and camera source,
 * requests permissions and logs in. A tracker per face keeps faceBitmap and faceDetected current.
 * A button press sends a rotated copy of the latest frame for detection. Exactly one identity then
 * adds the face to the existing cvid or creates a new user that yields one. Confirming the result
 * dialog finishes with cvid as the RESULT_OK extra.
 */
package com.minonix.wonderfull.puddingplus.camera.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralvolio.wonderful_cv_android.CV_Package.camera.CameraSourcePreview;
import com.ralvolio.wonderful_cv_android.CV_Package.camera.GraphicOverlay;
import com.ralvolio.wonderful_cv_library.CV_Package.AddFaceToUserAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.CreateNewUserAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.Crypto;
import com.ralvolio.wonderful_cv_library.CV_Package.FaceDetectionAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.FaceGraphic;
import com.ralvolio.wonderful_cv_library.CV_Package.Identity;
import com.ralvolio.wonderful_cv_library.CV_Package.LoginAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.WonderfulDetector;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.dialog.IKnowDialog;
import com.minonix.wonderfull.puddingplus.common.dialog.ProgressView;
import com.minonix.wonderfull.puddingplus.utils.SharedPrefManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AddFaceCameraActivity extends AppCompatActivity {
    private static final String logTag = AddFaceCameraActivity.class.getSimpleName();
    /**
     * Read from the "who" extra, defaulting to 0, and appended to the phone number to form
     * userKey.
     */
    private int who;
    ProgressView progressView;

    IKnowDialog knowDialog;

    private CameraSource cameraSource = null;
    WonderfulDetector detector;
    /**
     * Latest preview frame, copied by GraphicFaceTracker.onUpdate while a face is visible and read
     * by capturePhoto.
     */
    Bitmap faceBitmap;
    /**
     * Images sent to the create and add calls. Cleared at each detection and holding exactly one
     * bitmap once a single identity is found.
     */
    ArrayList<Bitmap> faceBitmaps = new ArrayList<Bitmap>();
    String userId;
    String userKey;
    String userTitle = "어르신";
    String adminEmail = "admin@cv.example";
    /**
     * Set true by the tracker's onUpdate and false by onMissing and onDone; capturePhoto only
     * proceeds while it is true.
     */
    Boolean faceDetected = false;
    /**
     * Written only by the login callback. Every service call passes whatever value it holds at
     * that moment, which is null until the first login completes.
     */
    private String cvToken;
    /**
     * Existing id from the "cvid" extra, or the id returned when a new user is created. A null or
     * empty value routes a detected face to createNewUser.
     */
    String cvid = null;
    Context context;
    @Bind(R.id.camera_btn)Button camera_btn;
    @Bind(R.id.camera_text)TextView camera_text;
    @Bind(R.id.faceOverlay)
    GraphicOverlay mGraphicOverlay;
    @Bind(R.id.preview)
    CameraSourcePreview mPreview;

    static String getLogTag(){
        return logTag;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request camera and storage permissions if either is missing.

            int permissionCamera   = checkSelfPermission(Manifest.permission.CAMERA);
            int permissionWriteExt = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If either permission is missing (PERMISSION_DENIED is -1), one request asks for
            // both. Request code 10 is the one matched in onRequestPermissionsResult.
            if (permissionCamera == -1 || permissionWriteExt == -1 ) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }
    private void setupWindow(){
        /******* Full screen, screen kept on *******/
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setStatusBarColor below only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        this.getWindow().setBackgroundDrawable(null);
    }
    private void initData(){
        LoginData loginData  = SerialUtil.readLoginData();
        who = getIntent().getIntExtra("who", 0);
        // For example, who = 2 gives the phone number followed by "2". With no extra, who is 0 and
        // the key ends in "0"; userId takes the same value.
        userKey = loginData.getPhone() + who;
        userId = userKey;
        cvid = getIntent().getStringExtra("cvid");
        Log.d(logTag,who+"::who::"+cvid +"::cvid");
        progressView = new ProgressView(this);
        knowDialog = new IKnowDialog(this);
        // Non-cancelable, so confirming is how it closes. Confirming returns the current cvid with
        // RESULT_OK and finishes the activity.
        knowDialog.setCancelable(false);
        knowDialog.setCancel(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("cvid",cvid);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        context = this;

        Crypto.deleteExistingTokenFromStorage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_face_camera);
        // Views are bound first so mGraphicOverlay and camera_btn are set before the tracker
        // factory or click handling can use them.
        ButterKnife.bind(this);

        initData();

        setupWindow();

        // The camera source is built before permissions are checked; if they are granted later,
        // onRequestPermissionsResult builds it again.
        initCameraSource();

        requestCameraPermissions();

        // The login runs on the thread pool and sets cvToken in its callback; detectFace and
        // createNewUser start further logins of their own.
        loginToCvServer();


    }
    /**
     * Disables the button and shows progress, then sends a rotated copy of the latest frame for
     * detection. With no face tracked, or in landscape, it restores both at once instead.
     */
    private void capturePhoto(){
        progressView.show();
        camera_btn.setEnabled(false);
        camera_btn.setFocusable(false);
        Log.d(logTag+"::버튼 클릭함","버튼클릭함");
        if (faceDetected) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                // Rotating by -270 degrees equals a 90-degree clockwise turn, so a 640x480 frame
                // becomes 480x640 before detection.
                Bitmap target = RotateBitmap(faceBitmap, -270);
                Log.d("CV_Info", "Bitmap Size: " + target.getByteCount());
                ByteArrayOutputStream bOS = new ByteArrayOutputStream();
                target.compress(Bitmap.CompressFormat.PNG, 100, bOS);
                if (target != null)
                    detectFace(target);
                else {
                    progressView.dismiss();
                    enableCameraButton();
                }

            } else {
                progressView.dismiss();
                enableCameraButton();
            }
        } else {
            progressView.dismiss();
            enableCameraButton();
        }
    }
    @OnClick({R.id.camera_btn})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.camera_btn:
                capturePhoto();
                break;
            default:

                break;
        }
    }

    /**
     * Re-enables capture; focusability stays off, matching capturePhoto.
     */
    private void enableCameraButton(){
        camera_btn.setEnabled(true);
        camera_btn.setFocusable(false);
    }

    private void saveCvid(String cvid) {
        progressView.show();
        this.cvid = cvid;
        // clear() removes every other entry in the LoginInfo preferences before cvid is stored,
        // and commit writes synchronously.
        SharedPreferences prefs = getSharedPreferences("LoginInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("cvid", cvid);
        editor.commit();
        // The success dialog is posted with runOnUiThread so it shows correctly whatever thread
        // the create callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressView.dismiss();
                knowDialog.setMessage(R.string.success_recognize_face);
                knowDialog.show();
            }
        });

    }

    /**
     * Adds the first image in faceBitmaps to the user numbered by cvid. detectFace only calls this
     * with a non-empty cvid, and Integer.valueOf throws NumberFormatException unless it is
     * numeric. Success and failure both re-enable the button and show a dialog.
     */
    private void addFaceToUser() {
        AddFaceToUserAsyncTask asyncTask = new AddFaceToUserAsyncTask(new AddFaceToUserAsyncTask.AsyncResponse() {
            @Override
            public void processFinish(Boolean output) {
                Log.d(logTag+"::얼굴등록추가", "In process finished cvid: " +  cvid +"|| success : "  + output);
                if (output) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enableCameraButton();
                            progressView.dismiss();
                            knowDialog.setMessage(R.string.success_added_face);
                            knowDialog.show();
                        }
                    });
                } else {
                    progressView.dismiss();
                    enableCameraButton();
                    knowDialog.setMessage(R.string.fail_recognize_face);
                    knowDialog.show();
                }
            }
        });
        Log.d(logTag+"::얼굴등록추가", "In process finished cvid: " +  cvid);
        if(!"".equals(cvid)) {
            asyncTask.setUserInfo("http://cv.example:5000/api/user/face", Integer.valueOf(cvid), cvToken, faceBitmaps.get(0));
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    private void createNewUser() {
        // loginToCvServer returns before its task finishes, so the null check below sees the token
        // from an earlier completed login, if any; with none, failure is shown.
        loginToCvServer();
        Log.d(logTag+"CV_Info", "Registering new user with face");
        if (cvToken != null) {
            CreateNewUserAsyncTask asyncTask = new CreateNewUserAsyncTask(new CreateNewUserAsyncTask.AsyncResponse() {
                @Override
                public void processFinish(int output) {
                    Log.d(logTag+"CV_Info111", "In process finished cvid: " +  output );
                    // A positive id means the user was created and is stored as cvid; zero or a
                    // negative value is reported as failure.
                    if (output > 0) {
                        saveCvid(String.valueOf(output));
                        Log.d(logTag+"cvid 얼굴등록", "얼굴등록 완료됨");
                    } else {
                        progressView.dismiss();
                        knowDialog.setMessage(R.string.fail_recognize_face);
                        knowDialog.show();
                    }
                }
            });
            asyncTask.setUserInfo("http://cv.example:5000/api/user", userId, userTitle, userKey, adminEmail, cvToken, faceBitmaps);
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            progressView.dismiss();
            knowDialog.setMessage(R.string.fail_recognize_face);
            knowDialog.show();
        }
    }



    /**
     * Logs in with an address built from the current master id, and stores the returned token both
     * in SharedPrefManager under CV_TOKEN and in cvToken.
     */
    private void loginToCvServer() {
        LoginAsyncTask asyncTask = new LoginAsyncTask(new LoginAsyncTask.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                SharedPrefManager.getInstance(AddFaceCameraActivity.this);
                SharedPrefManager.set("CV_TOKEN", output);
                cvToken = output;
                Log.d(logTag +"::CV_Info", "Company1 Token received");
            }
        });
        String serial = AccountUtil.getCurrentMasterId();
        Log.d(logTag,AccountUtil.getCurrentMasterId()+"::serial");
        asyncTask.setLoginCredentials("http://cv.example:5000", serial+"@cv.example", "CV_PASSWORD_PLACEHOLDER");
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts a new login, clears the previous images, then sends bitmap with the current cvToken
     * without waiting for the new token.
     */
    private void detectFace(final Bitmap bitmap) {

        loginToCvServer();

        faceBitmaps.clear();
            FaceDetectionAsyncTask asyncTask = new FaceDetectionAsyncTask(new FaceDetectionAsyncTask.AsyncResponse() {
                @Override
                public void processFinish(ArrayList<Identity> id) {
                    Log.d(logTag+"얼굴인식", id.size() +"");
                    // Exactly one identity is required; zero or several re-enable the button and
                    // show a retake message.
                    if (id.size() == 1) {

                        faceBitmaps.add(bitmap);
                        Log.d(logTag+"얼굴인식 추가하기", "얼굴인식추가하기"+ cvid);
                        if (!"".equals(cvid) && cvid != null) {
                            addFaceToUser();
                        } else {
                            createNewUser();
                        }
                    } else {
                        enableCameraButton();
                        progressView.dismiss();
                        camera_text.setText(getResources().getString(R.string.wrong_camera_take));
                    }

                }

            });
            asyncTask.setConnectionInfo(cvToken, "http://cv.example:5000/api/user/detection", bitmap);
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Rotates by angle degrees; createBitmap recomputes the bounds so the rotated image fits, with
     * filtering on.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Wraps the Play Services face detector, with all classifications, in a WonderfulDetector that
     * feeds a MultiProcessor creating one GraphicFaceTracker per face. The camera requests the
     * back lens, a 640x480 preview, 30 fps and autofocus.
     */
    private void initCameraSource() {
        Context context = getApplicationContext();
        FaceDetector faceDetector = new FaceDetector.Builder(context)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();
        detector = new WonderfulDetector(faceDetector,300, 300);
        detector.setProcessor(
                new MultiProcessor.Builder<>(new GraphicFaceTrackerFactory())
                        .build());


        // A detector that is not operational is only logged; the camera source is still built.
        if (!detector.isOperational()) {
            Log.w(logTag, "Face detector dependencies are not yet available.");
        }

        cameraSource = new CameraSource.Builder(context, detector)
                .setRequestedPreviewSize(640, 480)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(30.0f)
                .setAutoFocusEnabled(true)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The preview starts on every resume and stops in onPause, while the camera source is
        // released only in onDestroy.
        startCameraPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPreview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 10 from requestCameraPermissions is handled; success depends on
        // grantResults[0] alone, the camera permission.
        if (requestCode != 10) {
            Log.d(logTag, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d(logTag, "Camera permission granted - initialize the camera source");
            // We have permission, so create the camerasource
            initCameraSource();

            return;
        }

        Log.e(logTag, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        // On denial, the dialog's only button finishes the activity.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Face Tracker sample")
                .setMessage("This application cannot run because it does not have the camera permission.  The application will now exit.")
                .setPositiveButton(R.string.button_ok, listener)
                .show();
    }
    /**
     * If starting fails, the camera source is released and nulled, so later resumes skip the
     * preview entirely.
     */
    private void startCameraPreview(){
        if (cameraSource != null) {
            try {
                mPreview.start(cameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(logTag, "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }
    /**
     * Per-face tracker that writes faceBitmap and faceDetected into the enclosing activity for
     * capturePhoto to read.
     */
    class GraphicFaceTracker extends Tracker<Face> {
        private GraphicOverlay           overlay;
        private FaceGraphic              faceGraphic;

        GraphicFaceTracker(GraphicOverlay overlay) {
            this.overlay = overlay;
            faceGraphic = new FaceGraphic(overlay);
        }

        /**
         * Assigns the tracked face id to its graphic.
         */
        @Override
        public void onNewItem(int faceId, Face item) {
            faceGraphic.setId(faceId);
        }

        /**
         * Keeps a copy of the current camera frame while a face is visible.
         */
        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
            int x = (int) face.getPosition().x;
            int y = (int) face.getPosition().y;
            int w = (int) face.getWidth();
            int h = (int) face.getHeight();
            // Bitmap.copy makes a new mutable ARGB_8888 bitmap, so the stored frame is independent
            // of the detector's currentBitmap.
            faceBitmap = detector.currentBitmap.copy(Bitmap.Config.ARGB_8888,true);

            faceDetected = true;

        }

        /**
         * Marks the face as not detected.  This can happen for intermediate frames
         * temporarily (e.g., if the face was momentarily blocked from view).
         */
        @Override
        public void onMissing(Detector.Detections<Face> detectionResults) {
            Log.d(getLogTag(), "CV_Info: On Missing");
            faceDetected = false;
        }

        /**
         * Called when the face is assumed to be gone for good; marks it as not detected.
         */
        @Override
        public void onDone() {
            Log.d(getLogTag(), "CV_Info: Done");
            faceDetected = false;
        }
    }



    /**
     * Creates a new instance of the tracker for each face.
     */
    class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
        private GraphicFaceTrackerFactory() {}

        @Override
        public Tracker<Face> create(Face face) {
            // Every tracker shares the bound overlay, so trackers must not be created before
            // ButterKnife.bind has run.
            return new GraphicFaceTracker(mGraphicOverlay);
        }
    }
}
