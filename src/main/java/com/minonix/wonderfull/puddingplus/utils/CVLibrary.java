/*
 * Manages an account on a face-recognition service over HTTP through library AsyncTasks, all run
 * on AsyncTask.THREAD_POOL_EXECUTOR, with each result arriving in a processFinish callback. Setup
 * runs makeCVAccount, then loginToCv, which falls back to loginToCv2 with a second password. A
 * received token is stored per master id and used to register a placeholder "dummy" user.
 * Enrolment starts with checkFace: it decodes the photo into faceBitmap and, when exactly one face
 * is detected, fills faceBitmaps. faceCreate or faceAdd then uploads that list, and requestCvImage
 * confirms the stored image and reports through cvCallback.
 */
package com.minonix.wonderfull.puddingplus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.ralvolio.wonderful_cv_library.CV_Package.AddFaceToUserAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.CVServiceConnectionManager;
import com.ralvolio.wonderful_cv_library.CV_Package.CreateNewUserAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.FaceDetectionAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.Identity;
import com.ralvolio.wonderful_cv_library.CV_Package.LoginAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.RegisterNewAccountAsyncTask;
import com.ralvolio.wonderful_cv_library.CV_Package.RequestUserImagesAsyncTask;
import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CVLibrary {

    public static String TAG = CVLibrary.class.getSimpleName();

    Context context;

    /**
     * Formatted once per instance as yyMMddHHmmss, twelve digits from year to second, so every
     * user that faceCreate registers from the same CVLibrary gets the same name and tag.
     */
    String timestamp = new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    String userName = timestamp;
    String userTag = timestamp;

    /**
     * Fixed display name and email sent with every user that faceCreate creates.
     */
    private String defaultName = "어르신";
    private String defaultEmail = "user@mail.example";

    /**
     * Holds the single face image that checkFace accepted. faceCreate uploads the whole list and
     * faceAdd uploads element 0, so both must run after a successful detection; on an empty list
     * faceAdd would throw IndexOutOfBoundsException.
     */
    private ArrayList<Bitmap> faceBitmaps=new ArrayList<>();
    /**
     * Last photo decoded by checkFace. The detection callback reads this field later, so a second
     * checkFace call before the first answers replaces the bitmap the first one will store.
     */
    private Bitmap faceBitmap;
    /**
     * The login path checks this for null, but faceCreate and requestCvImage call it unchecked, so
     * face enrolment needs the two-argument constructor.
     */
    public CVCallback cvCallback;

    /**
     * Leaves cvCallback null, which is enough for account setup and login only.
     */
    public CVLibrary(Context context) {
        this.context = context;
    }

    public CVLibrary(Context context, CVCallback callback) {
        this.context = context;
        this.cvCallback = callback;
    }

    /**
     * Registers an account whose email is the serial plus a fixed domain and whose name is the
     * serial. The callback only logs the outcome, so when isLogin is true a login is attempted
     * even if registration returned false.
     */
    public void makeCVAccount(String serial, final boolean isLogin) {

        WLog.d(TAG, "performJoinCVservice");
        // 1. create new CV account accordingly
        RegisterNewAccountAsyncTask cvAccountCreationAsync = new RegisterNewAccountAsyncTask(
                new RegisterNewAccountAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(Boolean result) {
                        if (result) {
                            WLog.d(TAG, "New Account Creation successful");
                        } else {
                            WLog.d(TAG, "New Account Creation fail....");
                        }
                        // Login is started from the callback rather than after executeOnExecutor,
                        // so it begins only once the server has answered the registration.
                        if (isLogin) {
                            loginToCv();
                        }
                    }
                });
        cvAccountCreationAsync.setNewUserInfo("http://cv-server.example:5000/api/company",
                serial + "@mail.example", serial, "<CV_PASSWORD_1>");
        cvAccountCreationAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * First of two login attempts, using the current master id as the account name. A token counts
     * as valid only when it is non-null and not the literal "NA"; any other result passes control
     * to loginToCv2 instead of reporting failure.
     */
    public void loginToCv() {
        WLog.d(TAG, "loginToCv");

        LoginAsyncTask loginAsync1 = new LoginAsyncTask(
                new LoginAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String token) {
                        if(token!=null&&!"NA".equals(token)) {
                            // The token is saved under the current master id before the dummy user
                            // is requested, so it is stored even if that creation fails.
                            SharedPrefManager.getInstance(context).setCVToken(AccountUtil.getCurrentMasterId(), token);
                            WLog.d(TAG + "::CV_Info", "Company1 Token received");

                            // 2. make dummy face for new CV login
                            setFakePeople(token);

                            if (cvCallback != null) {
                                cvCallback.loginSuccess();
                            }
                        }else{
                            loginToCv2();
                        }
                    }
                }
        );

        String serialNum = AccountUtil.getCurrentMasterId();
        WLog.d(TAG,AccountUtil.getCurrentMasterId()+"::serial");
        loginAsync1.setLoginCredentials("http://cv-server.example:5000", serialNum + "@mail.example", "<CV_PASSWORD_1>");
        loginAsync1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Second attempt with a different password. It is the only place loginFail is raised, so the
     * caller hears of failure only after both attempts return no valid token.
     */
    public void loginToCv2(){
        WLog.d(TAG,"loginToCv2");

        LoginAsyncTask loginAsync2 = new LoginAsyncTask(
                new LoginAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String token) {
                        if(token!=null&&!"NA".equals(token)) {
                            SharedPrefManager.getInstance(context).setCVToken(AccountUtil.getCurrentMasterId(), token);
                            WLog.d(TAG, "Company2 Token received");

                            // 2. Set fake people
                            setFakePeople(token);

                            if (cvCallback != null) {
                                cvCallback.loginSuccess();
                            }
                        }else{
                            WLog.d(TAG," 로그인 두번 다 실패");
                            if (cvCallback != null) {
                                cvCallback.loginFail();
                            }
                        }
                    }
                }
        );

        String serialNum = AccountUtil.getCurrentMasterId();
        WLog.d(TAG,AccountUtil.getCurrentMasterId()+"::serial");
        loginAsync2.setLoginCredentials("http://cv-server.example:5000", serialNum + "@mail.example", "<CV_PASSWORD_2>");
        loginAsync2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Lists up to 9999 users for the token. An empty list triggers setFakePeople; otherwise every
     * user except the last one returned is deleted, so with ids 5, 8 and 12 in that order, users 5
     * and 8 go and 12 stays.
     */
    public void checkCVList(final String token){
        WLog.d(TAG, "setCVImage");

        final String BASIC_URL = "http://cv-server.example:5000/api/users/";
        RequestUserImagesAsyncTask asyncTask = new RequestUserImagesAsyncTask(
                new RequestUserImagesAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(ArrayList<Identity> result) {
                        WLog.d(TAG, result.size() + ":::::::cv리스트 출력");
                        if(result.size()==0){
                            setFakePeople(token);
                        }else{
                            for(int i=0;i<result.size()-1;i++){

                                WLog.d(TAG,"progressing deleting cvid ===>>"+result.get(i).id);
                                CVServiceConnectionManager.deleteUser("http://cv-server.example:5000", token, result.get(i).id);
                            }
                        }

                    }
                });
        asyncTask.setRequestParameters(BASIC_URL, token, 9999);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds a one-image list from the bundled dummy drawable and registers a user with the fields
     * "dummy", "person" and tag "0". A null token only logs. The callback clears the list once the
     * server answers, success or not, and only logs the resulting id.
     */
    public void setFakePeople(String token) {
        WLog.d(TAG, "setFakePeople");
        // 4. make fake face for new CV login
        // prepare dummy bitmap image
        Resources res = context.getResources();
        BitmapDrawable displayImage = (BitmapDrawable) res.getDrawable(R.drawable.dummy);
        Bitmap dummy = displayImage.getBitmap();
        final ArrayList<Bitmap> images = new ArrayList<>();
        images.add(dummy);

        WLog.d(TAG,"Registering fake user with face");
        if(token!=null) {
            CreateNewUserAsyncTask createNewUserTask =
                    new CreateNewUserAsyncTask(
                            new CreateNewUserAsyncTask.AsyncResponse() {
                                @Override
                                public void processFinish(int cv_id) {
                                    WLog.d(TAG + "CV_Info111", "In process finished cvid: " + cv_id);

                                    images.clear();
                                    if (cv_id > 0) {
                                        WLog.d(TAG,cv_id + "::dummy 유저 생성됨");
                                    }else{
                                        WLog.d(TAG,cv_id+"::더미 유저 생성 실패1");
                                    }
                                }
                            });
            createNewUserTask.setUserInfo("http://cv-server.example:5000/api/user",
                    "dummy",
                    "person",
                    "0",
                    "test@mail.example",
                    token,
                    images);

            createNewUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            WLog.d(TAG,"더미 유저 생성 실패2");
        }
    }


    /**
     * img is a file path. Decoding uses default options, so the full-size bitmap is what the
     * detection endpoint receives.
     */
    public void checkFace(final String token,final String img,final String cvid) {
        WLog.d(TAG,"check Face ::"+img);
        final File file = new File(img);

        BitmapFactory.Options options = new BitmapFactory.Options();

        faceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        FaceDetectionAsyncTask asyncTask = new FaceDetectionAsyncTask(
                new FaceDetectionAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(ArrayList<Identity> result) {
                        WLog.d(TAG, result.size() + ":: face list cnt");

                        // Exactly one face is required. Zero faces and several faces both show the
                        // retry toast, and nothing is uploaded.
                        if(result.size()==1){

                            // A fresh list is made on each call, so faceCreate and faceAdd upload
                            // only this photo and never ones kept from earlier calls.
                            faceBitmaps = new ArrayList<>();
                            faceBitmaps.add(faceBitmap);
                            android.util.Log.d(TAG+"얼굴인식 추가하기","img : "+file.getAbsolutePath());
                            WLog.d(TAG+"얼굴인식 추가하기","얼굴인식추가하기"+cvid);
                            // A non-empty cvid routes the photo to faceAdd for that existing id. A
                            // null or empty cvid creates a new user via faceCreate.
                            if(!"".equals(cvid)&&null!=cvid) {
                                faceAdd(token, cvid,img);
                            }else {
                                faceCreate(token,img);
                            }
                        }else {

                            Toaster.show("얼굴 인식에 실패하였습니다. 다시 시도해주세요.");
                        }
                    }
                });
        WLog.d(TAG, ", : http://cv-server.example:5000/api/user/detection "+faceBitmap);
        asyncTask.setConnectionInfo(token, "http://cv-server.example:5000/api/user/detection",faceBitmap);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates a server user with the timestamp name and tag, the default name and email, and the
     * faces in faceBitmaps. A null token shows the failure toast without sending a request.
     */
    public void faceCreate(final String token, final String imgPath){
        WLog.d(TAG,"Registering new user with face");
        if(token!=null) {
            CreateNewUserAsyncTask createNewUserTask2 =
                    new CreateNewUserAsyncTask(
                            new CreateNewUserAsyncTask.AsyncResponse() {
                                @Override
                                public void processFinish(int cv_id) {
                                    WLog.d(TAG + "CV_Info111", "In process finished cvid: " + cv_id);
                                    // A positive value is the new user's id. It goes first to
                                    // cvCallback.getCvid, then requestCvImage checks that the
                                    // server holds an image for it. A zero or negative value only
                                    // produces an error toast that includes the value.
                                    if (cv_id > 0) {

                                        cvCallback.getCvid(String.valueOf(cv_id));
                                        requestCvImage(token,String.valueOf(cv_id),imgPath);
                                        WLog.d(TAG+"cvid 얼굴등록","얼굴등록 완료됨");
                                    }else if(cv_id==-1){
                                        Toaster.show("2131296650:-1");
                                    }else{
                                        Toaster.show("2131296650::"+cv_id);
                                    }
                                }
                            });
            createNewUserTask2.setUserInfo("http://cv-server.example:5000/api/user",
                            userName,
                            defaultName,
                            userTag,
                            defaultEmail,
                            token,
                            faceBitmaps);

            createNewUserTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            Toaster.show(R.string.fail_recognize_face);
        }
    }


    /**
     * Uploads faceBitmaps.get(0) to the user cvid, which must parse as an integer or
     * Integer.valueOf throws NumberFormatException. An empty cvid sends nothing, and no toast or
     * callback follows.
     */
    public void faceAdd(final String token,final String cvid,final String imgPath) {


        AddFaceToUserAsyncTask add_image_task =
                new AddFaceToUserAsyncTask(
                        new AddFaceToUserAsyncTask.AsyncResponse() {
                            @Override
                            public void processFinish(Boolean output) {
                                android.util.Log.d(TAG+"::얼굴등록추가", "In process finished cvid: " + cvid+"|| success : "+output);
                                // On success the user list is fetched again, so the caller is
                                // notified through requestCvImage exactly as after faceCreate.
                                if(output){
                                    Toaster.show(R.string.success_added_face);

                                    requestCvImage(token,cvid,imgPath);
                                }else{

                                    Toaster.show(R.string.fail_recognize_face);
                                }
                            }
                        });
        android.util.Log.d(TAG+"::얼굴등록추가", "In process finished cvid: " + cvid);
        if(!"".equals(cvid)) {
            add_image_task.setUserInfo("http://cv-server.example:5000/api/user/face",
                    Integer.valueOf(cvid),
                    token,
                    faceBitmaps.get(0));


            add_image_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    //사진을 불러오기 위한 작업입니다.

    private void requestCvImage(final String token, final String cvid, final String imgPath){
        // Fetches up to 9999 users and scans for the entry whose id string equals cvid.
        // cvCallback.getCVImage runs only when that entry's imageName is not the literal text
        // "null", and it receives the local imgPath rather than a server address. If no entry
        // matches, no callback runs at all.
        WLog.d(TAG, "getCVImage : "+imgPath);

        final String BASIC_URL = "http://cv-server.example:5000/api/users/";
        RequestUserImagesAsyncTask asyncTask = new RequestUserImagesAsyncTask(
                new RequestUserImagesAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(ArrayList<Identity> result) {
                        WLog.d(TAG, "RequestUserImagesAsyncTask : "+result.size() + ":::::::cv리스트 출력");

                        for (int i=0; i<result.size(); i++) {
                            String list_cvid = result.get(i).id.toString();
                            WLog.d(TAG, "requestUserImagesAsyncTask list_cvid : "+list_cvid + ":, cvid : " + cvid);
                            if (list_cvid.equals(cvid)) {
                                WLog.d(TAG, "requestUserImagesAsyncTask (!arrayList.get(i).imageName : "+result.get(i).imageName + ":, cvid : " + cvid);
                                if (!result.get(i).imageName.equals("null")) {
                                    WLog.d(TAG, result.get(i).imageName + "아미지 주소");
                                    String loadImageUrl
                                            = "http://cv-server.example:5000/faceimages/small/" + result.get(i).imageName;
                                    cvCallback.getCVImage(imgPath);


                                } else {
                                    WLog.d(TAG, "requestUserImagesAsyncTask arrayList.get(i).imageName = null : "+result.get(i).imageName + ":, cvid : " + cvid);
                                }
                            } else {
                                WLog.d(TAG, "requestUserImagesAsyncTask list_cvid.equals(cvid) : false");
                            }
                        }

                    }
                });
        asyncTask.setRequestParameters(BASIC_URL, token, 9999);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
