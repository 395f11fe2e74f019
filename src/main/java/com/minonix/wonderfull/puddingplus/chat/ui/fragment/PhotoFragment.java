/*
 * Lets the user pick a gallery image, crops a copy of it and sends the result as a chat message.
 * Once the view exists, selectAlbum starts the picker with request 1; onActivityResult resolves
 * the chosen image's file through MediaStore, copies it into the Dasom folder, wraps the copy in a
 * FileProvider URI kept in photoUri and starts the crop activity with request 2, writing back to
 * that URI. On request 2 the path is mapped to a storage path, sent through the WConnector made in
 * onCreate and passed to the media scanner, and the DasomHandleView from newInstance is told of
 * the sent message.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.minonix.appcommon.base.BaseView;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.WUtils.WLog;
import com.minonix.wonderfull.puddingplus.chat.ui.view.DasomHandleView;
import com.minonix.wonderfull.puddingplus.chat.util.WConnector;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：照片选择的类
 */
public class PhotoFragment extends Fragment implements BaseView {
  private static String TAG = PhotoFragment.class.getSimpleName();

  private static String logPrefix = "MinaPark";

  /**
   * Static so the anonymous callback in sendPhotoMessage can reach the log prefix.
   */
  static String getLogPrefix() {
    return logPrefix;
  }

  /**
   * 面板内容
   */
  private FrameLayout panelView;
  private Fragment currentFragment;
  private int requestState = 0;
  private File tempFile = null;
  private File cropFile = null;
  private Uri cropOutputUri;
  /**
   * Shared between the result steps: request 1 stores the copy's FileProvider URI here and request
   * 2 reads its path back, so request 2 needs request 1 to have run in this instance.
   */
  Uri photoUri = null;

  private DasomHandleView handleView;

  /**
   * handleView is set directly, not through the Bundle, so an instance the system recreates has it
   * null; the send callback checks for that.
   */
  public static PhotoFragment newInstance(DasomHandleView dasomHandleView) {
    PhotoFragment fragment = new PhotoFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    fragment.handleView = dasomHandleView;
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    connector = new WConnector(getContext());
    Log.d(logPrefix + ":::" + TAG, "onCreate");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(logPrefix + ":::" + TAG, "onCreateView");
    View view = inflater.inflate(R.layout.fragment_photo, container, false);
    panelView = (FrameLayout) container;
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    selectAlbum();
    Log.d(logPrefix + ":::" + TAG, "onViewCreated");
  }

  Uri tempUri;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // On a cancelled or failed result an existing tempFile is deleted, and the field is cleared
    // only if the delete succeeds.
    if (resultCode != Activity.RESULT_OK) {
      if (tempFile != null
          && tempFile.exists()
          && tempFile.delete()) {
        Log.e(TAG, tempFile.getAbsolutePath() + " 삭제 성공");
        tempFile = null;
      }
    } else {
      Log.d(logPrefix, "onActivityResult ::requestCode " + requestCode);
      switch (requestCode) {
        case 1:
          Uri originUri;

          originUri = data.getData();
          Log.d(logPrefix, "onActivityResult ::originUri " + originUri);

          File originFile = getImageFile(originUri);

          // The copy gets a fresh file URI, is filled with the picked image's bytes, and is then
          // turned into a content URI the crop app can be granted access to.
          photoUri = createImageUri();
          File newFile = new File(photoUri.getPath());
          WLog.d(logPrefix, "onActivityResult ::copyFile 1 " + newFile.toString());
          createTempFile(newFile, originFile);
          Log.d(logPrefix, "onActivityResult ::copyFile 2 " + newFile.toString());
          photoUri =
              FileProvider.getUriForFile(getContext(), "com.minonix.pudding.wonderfull.dasom.fileprovider",
                  newFile);
          startCropActivity();
          break;
        case 2:
          String filePath;
          filePath = photoUri.getPath();
          Log.d(logPrefix, "onActivityResult :: : " + filePath);
          // Only a path containing external_files is handled: that segment becomes storage to form
          // the path sent and scanned, e.g. /external_files/Dasom/JPEG_x.jpg becomes
          // /storage/Dasom/JPEG_x.jpg. Any other path is neither sent nor scanned.
          if (filePath.contains("external_files")) {
            Log.d(logPrefix, "onActivityResult :: 2: " + filePath);
            sendPhotoMessage(filePath.replace("external_files", "storage"));
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath.replace("external_files", "storage"))));
          }
          break;
        case Crop.REQUEST_CROP:
          File newFile1 = new File(Crop.getOutput(data).getPath());
          Log.d(logPrefix, "onActivityResult ::Crop.REQUEST_CROP " + newFile1.getAbsolutePath());
          getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
              Uri.parse(newFile1.getAbsolutePath())));
          break;
        case 3:
          // Any exception while decoding or logging leaves the case without the scan broadcast.
          try {
            Bitmap bm = BitmapFactory.decodeFile(cropOutputUri.getPath());
            File croppedImageFile = new File(bm.toString());
            Log.d(logPrefix, "onActivityResult ::AFTER_CROP " + croppedImageFile.getAbsolutePath());
          } catch (Exception e) {
            break;
          }
          getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cropOutputUri));

          break;
        default:
          break;
      }
    }
  }

  /**
   * Names the file JPEG_ plus the current time as yyyyMMdd_HHmmss plus .jpg in a Dasom folder at
   * the external storage root, creating the folder if needed; two calls in the same second give
   * the same name, so the later copy overwrites the earlier.
   */
  private Uri createImageUri() {
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timeStamp + ".jpg";
    File file = new File(Environment.getExternalStorageDirectory() + "/Dasom/");
    if (!file.exists()) {
      file.mkdirs();
    }
    return Uri.fromFile(new File(file, imageFileName));
  }

  /**
   * 根据Uri获取图片File
   *
   * @param photoUri
   */
  public File getImageFile(Uri photoUri) {
    File imageFile = null;
    Cursor cursor;
    String[] proj = {
        MediaStore.Images.Media.DATA
    };

    // 파일 경로 가져오기.
    if (null == photoUri) {
      photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }
    cursor =
        getContext().getContentResolver()
            .query(photoUri, proj, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
    if (cursor != null && cursor.getCount() >= 1) {
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      String filePath = cursor.getString(column_index);
      if (cursor != null) {
        cursor.close();
      }
      imageFile = new File(filePath);
    }
    return imageFile;
  }

  /**
   * Asks the system crop action, under request 2, to read from and write back to photoUri at a
   * fixed 853 by 480 size and aspect; the grant flags let the crop app open the FileProvider URI.
   */
  private void startCropActivity() {
    Log.d(logPrefix, "mCurrentPhotoPath : " + photoUri);
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(photoUri, "image/*");
    intent.putExtra("output", photoUri);
    intent.putExtra("aspectX", 853);
    intent.putExtra("aspectY", 480);
    intent.putExtra("outputX", 853);
    intent.putExtra("outputY", 480);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    startActivityForResult(intent, 2);
  }

  //打开相册
  public void selectAlbum() {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("vnd.android.cursor.dir/image");
    startActivityForResult(intent, 1);
  }

  /**
   * @描述：将源文件拷贝到目标文件
   * @param：src:源文件 , dst：目标文件
   * @return：boolean  成功：true, 失败：false
   */
  public boolean createTempFile(File dst, File src) {
    // A null source, as getImageFile returns when nothing matched, skips the copy and reports
    // false.
    if (src == null) {
      return false;
    }
    try {
      InputStream in = new FileInputStream(src);
      OutputStream out = new FileOutputStream(dst);

      byte[] buf = new byte[4096];
      int len;
      // read returns -1 at end of stream, ending the loop; each pass writes only the len bytes
      // actually read into the 4096-byte buffer.
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
      in.close();
      out.close();
      return true;
    } catch (FileNotFoundException e) {
      return false;
    } catch (IOException e) {
      return false;
    }
  }

  WConnector connector;

  private void sendPhotoMessage(final String photoPath) {
    // The send is asynchronous: the handle view hears of the message only on success, with the
    // time as an AM/PM marker and 12-hour hh:mm; a failure is only logged.
    connector.performSendTalk(new WConnector.OnSendResponse() {
      @Override public void onSendServerResponse(String msg) {
        Log.d(getLogPrefix(), "success:: onSendServerResponse" + photoPath);
        String time = new SimpleDateFormat("a hh:mm").format(new Date());
        if (PhotoFragment.this.handleView != null) {
          Log.d(getLogPrefix(), "PhotoFragment.this.dasomHandleView != null ");
          PhotoFragment.this.handleView.setSendMessage("", "1", time, "I", photoPath);
        }
      }

      @Override public void responseFail() {
        Log.d(getLogPrefix(), "fail:: onSendServerResponse");
      }
    }, photoPath, null, "I");
  }

  /**
   * Same bookkeeping as ChatFragment.switchFragment, except that a fragment not yet added goes on
   * top with add instead of replacing the container's contents.
   */
  public void switchFragment(Fragment from, Fragment to) {
    if (currentFragment != to) {
      FragmentTransaction transaction = getFragmentManager().beginTransaction();
      if (!to.isAdded()) {
        if (from != null && from.isAdded()) {
          transaction.hide(from);
        }
        transaction.add(R.id.content_container, to).commitAllowingStateLoss();
      } else {
        if (from != null && from.isAdded()) {
          transaction.hide(from);
        }
        transaction.show(to).commitAllowingStateLoss();
      }
      currentFragment = to;
    }
  }

  /**
   * Relies on panelView being set in onCreateView; unlike hide it does not check for null.
   */
  public void show() {
    if (panelView.getVisibility() != View.VISIBLE) {
      panelView.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
      panelView.setVisibility(View.GONE);
    }
  }

  @Override public void showLoading(String message) {

  }

  @Override public void hideLoading() {

  }

  @Override public void showError(String message) {

  }

  @Override public void showEmpty(String message) {

  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
