/*
 * Turns the results of gallery, camera and crop intents into a cropped photo path. onActivity
 * picks a branch by request code. A gallery or camera image is resolved to a file, decoded, turned
 * upright by its stored rotation and re-compressed into a fresh photo file. That file goes to
 * CropImageActivity, whose result comes back through the crop branch and reaches the
 * OnSelectFilePath listener. copyToFile backs the gallery branch when a content URI yields no file
 * path. Every failure is caught and printed, so callers see no exception and simply get no
 * callback.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.bind.ui.activity.CropImageActivity;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.FileUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intent 接收 System 组件返回的数据
 */
public class CamearUtil {

    /**
     * Callback that receives the final cropped image path from the crop branch of onActivity.
     */
    public interface OnSelectFilePath {
        public void onFilePath(String filePath);
    }

    /**
     * Takes the arguments of onActivityResult. resultCode is never checked, so the camera branch
     * treats a zero-length file f as a cancelled capture; f must be the file the camera was told
     * to write.
     */
    public static void onActivity(Activity ctx, File f, OnSelectFilePath listener,
    int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == IntentUtil.INTENT_IMAGE_MEDIA && data != null) {
                //from gallery

                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        String photo = null;
                        // A URI with an authority is looked up through the content resolver's DATA
                        // column; a URI without one is treated as a plain file URI and its path is
                        // used directly.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {

                            Cursor cursor = ctx.getContentResolver().query(
                                    uri,
                                    new String[] {MediaStore.Images.Media.DATA},
                                    null,
                                    null, null);
                            if (cursor == null) {
                                // A null cursor ends the call with no crop screen and no callback.
                                return;
                            }
                            cursor.moveToFirst();
                            photo = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();

                        } else {
                            photo = uri.getPath();
                        }

                        // A known path whose file type is not an allowed photo type stops here. An
                        // empty path skips this check and is copied out of the URI's stream
                        // instead.
                        if (!TextUtils.isEmpty(photo)) {
                            String type = FileUtil.getFileType(photo);
                            if (!FileUtil.allowablePhoto(type)) {
                                return;
                            }
                        }
                        if (TextUtils.isEmpty(photo)) {
                            photo = copyToFile(ctx, uri).getAbsolutePath();
                        }
                        File photofile = new File(photo);
                        File picture = FileUtil.getPhotoFilename();
                        // Reads the rotation from the file, decodes it with the argument 600 and
                        // rotates by that amount, so the saved copy is upright while the source
                        // file is left unchanged.
                        int digress = BitmapUtil.getBitmapRotation(photofile);
                        Bitmap tmp = BitmapUtil.rotate(BitmapUtil.decodeFile(photofile, 600), digress);
                        BitmapUtil.compressQuanlity(tmp, picture);
                        // The rotated bitmap is recycled once compressed, since only the written
                        // file is passed on to cropping.
                        if (tmp != null && !tmp.isRecycled()) {
                            tmp.recycle();
                        }
                        MLog.logd("gallery photo is " + photo);
                        CropImageActivity.launch(ctx, picture.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            } else if (requestCode == IntentUtil.INTENT_IMAGE_CAMERA)                                              {

                //from camera
                String photo = f.getAbsolutePath();
                MLog.logd("camera photo is " + photo);
                File photofile = new File(photo);
                if (photofile != null && photofile.length() > 0) {
                    File picture = FileUtil.getPhotoFilename();
                    int digress = BitmapUtil.getBitmapRotation(photofile);
                    Bitmap tmp = BitmapUtil.rotate(BitmapUtil.decodeFile(photofile, 600), digress);
                    BitmapUtil.compressQuanlity(tmp, picture);
                    if (tmp != null && !tmp.isRecycled()) {
                        tmp.recycle();
                    }
                    CropImageActivity.launch(ctx, picture.toString());
                }else if (photofile != null) {
                    // This branch runs when the capture file is empty or absent (length 0); the
                    // file is deleted and no crop is started.
                    photofile.delete();
                }

            } else if (requestCode == IntentUtil.INTENT_IMAGE_CROPED && data != null) {
                //from crop
                String cropfile = data.getStringExtra("EXTRA_IMAGE");
                if (listener != null) {
                    listener.onFilePath(cropfile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream behind uri into a new photo file in 8 KB chunks and returns that file.
     * Both streams are closed by try-with-resources, and any read or write error propagates to the
     * caller.
     */
    public static File copyToFile(Context ctx, Uri uri) throws Exception {
        File out = FileUtil.getPhotoFilename();
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out;
    }
}
