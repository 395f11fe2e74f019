/*
 * Lets the user pick a region of an image file and sends the cropped result back to the caller.
 * launch starts the screen for a result and passes the file path under EXTRA_IMAGE. onCreate reads
 * that path, and bindViews checks the image size, decodes it and hands it to showCropView, which
 * rotates it, puts a CropImageView into mContainer and starts a CropImage on it. The add button
 * runs saveCrop, which writes the selected region to a new file and returns its path with
 * RESULT_OK. Cancelling, a failed decode or a too-small image closes the screen without setting a
 * result. Both bitmaps are recycled in onDestroy.
 */
package com.minonix.wonderfull.puddingplus.bind.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.wonderfull.puddingplus.AppConfig;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.IntentUtil;
import com.minonix.wonderfull.puddingplus.common.ViewUtil;
import com.minonix.wonderfull.puddingplus.common.cropimage.CropImage;
import com.minonix.wonderfull.puddingplus.common.cropimage.CropImageView;

import java.io.File;

/**
 * 图片截取界面
 */
@SuppressLint("NewApi")
public class CropImageActivity extends PlusBaseActivity {

    public static final String TAG = CropImageActivity.class.getSimpleName();


    @Bind(R.id.image)
    LinearLayout mContainer;

    private File imageFile;
    private int maxSize = 0;//图片尺寸限制
    private boolean aspectLocked = true;//裁减比例
    private boolean circleMode = false;

    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;
    private CropImage cropImage;
    private CropImageView cropView;
    private LinearLayout.LayoutParams containerParams;
    private String resultPath;

    private int userRotation = 0;
    private int exifRotation = 0;

    /**
     * The request code lets the caller's onActivityResult recognise this crop result, and onCreate
     * reads the path back from the same EXTRA_IMAGE key.
     */
    public static void launch(Activity activity, String file) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("EXTRA_IMAGE", file);
        activity.startActivityForResult(intent, IntentUtil.INTENT_IMAGE_CROPED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews decodes the image to AppConfig.WINDOW_WIDTH, so the screen size has to be set
        // up before it runs.
        if (AppConfig.WINDOW_WIDTH <= 0) {
            ViewUtil.initSize();
        }
        Intent data = getIntent();
        if (data != null) {
            imageFile = new File(data.getStringExtra("EXTRA_IMAGE"));
        }
        maxSize = 600;

        bindButtons();
        bindViews();

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_crop_image;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    private void bindViews() {
        croppedBitmap = null;
        cropView = null;
        cropImage = null;
        // The returned Options supply outWidth and outHeight, and these are checked before the
        // full decode below.
        BitmapFactory.Options options = BitmapUtil.decodeFile(imageFile);

        if (checkImageSize(options.outWidth, options.outHeight, maxSize)) {
            sourceBitmap = BitmapUtil.decodeFile(imageFile, AppConfig.WINDOW_WIDTH);
            exifRotation = BitmapUtil.getBitmapRotation(imageFile);
            showCropView();
        }

    }

    private void showCropView() {

        int lineSize = 500;

        // Exif and user rotation are applied in one step. A null bitmap here closes the screen
        // with the decode-failed toast and no result.
        Bitmap tmpBmp = BitmapUtil.rotate(sourceBitmap, userRotation + exifRotation, false);
        if (tmpBmp == null) {
            Toaster.show(R.string.crop_decode_failed);
            finish();
            return;
        }

        cropView = new CropImageView(this, null);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The view lets go of its bitmap first, so it cannot draw one that is about to be
        // recycled.
        cropView.setImageBitmap(null);
        // The old bitmap is recycled only when it is neither sourceBitmap nor the new tmpBmp, so
        // no bitmap that is still in use gets recycled.
        if (croppedBitmap != null && croppedBitmap != sourceBitmap && croppedBitmap != tmpBmp) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }

        croppedBitmap = tmpBmp;
        cropView.setImageBitmap(croppedBitmap);

        //croppedBitmap为要裁减的图片
        cropView.setImageBitmapResetBase(croppedBitmap, true);

        // Line size follows the shorter side. At 500 or more it stays 500 (1080x1920 gives 500),
        // from 101 to 499 it equals that side (300x800 gives 300), and at 100 or less it becomes
        // 100.
        int minSize = Math.min(croppedBitmap.getWidth(), croppedBitmap.getHeight());
        int tempLineSize = lineSize;

        if (minSize > 100 && minSize < 500) {
            tempLineSize = Math.min(croppedBitmap.getWidth(), croppedBitmap.getHeight());
        }else if (minSize < 500) {
            tempLineSize = 100;
        }

        cropImage = new CropImage(this, cropView, tempLineSize, aspectLocked, circleMode);

        containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clearing old children first means a repeated call replaces the crop view instead of
        // adding a second one.
        mContainer.removeAllViews();
        mContainer.addView(cropView, containerParams);

        if (null != croppedBitmap) {
            cropImage.crop(croppedBitmap);
        }
    }

    /**
     * Recycles and nulls both bitmaps. It runs from onDestroy, so nothing may use these bitmaps
     * afterwards.
     */
    public void releaseBitmap() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBitmap();
    }

    private void saveCrop() {
        // The selected rectangle must also be at least 100 on each side. If not, checkImageSize
        // closes the screen without a result.
        Rect rect = cropImage.mCropHighlight.getCropRect();
        if (checkImageSize(rect.width(), rect.height(), maxSize)) {
            Bitmap cropped = cropImage.cropAndSave(croppedBitmap);
            // The new path is returned under EXTRA_IMAGE, the same key launch used for the input.
            // The input file is then deleted, so the caller must use only the returned path.
            resultPath = cropImage.saveToLocal(cropped);
            Intent intent = new Intent();
            intent.putExtra("EXTRA_IMAGE", resultPath);
            WLog.d("사진 잘랐다사진 잘랐다!!!!!!", resultPath);
            setResult(Activity.RESULT_OK, intent);
            imageFile.delete();
            finish();
        }
    }

    /**
     * Returns false and closes the screen with the too-small toast when either side is under 100
     * (99x800 fails, 100x100 passes). Callers just skip their work on false.
     */
    private boolean checkImageSize(int width, int height, int maxSize) {
        boolean scaleOk = true;

        if (width < 100 || height < 100) {
            scaleOk = false;
        }

        if (!scaleOk) {
            Toaster.show(getString(R.string.crop_image_toosmall, "100", "100"));
            finish();
        }
        return scaleOk;
    }

    private void bindButtons() {
        // btn_cancel finishes without calling setResult, so the caller gets RESULT_CANCELED.
        // btn_add runs saveCrop.
        Button cropBtn = (Button) findViewById(R.id.btn_cancel);
        cropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button commitBtn = (Button) findViewById(R.id.btn_add);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
