/*
 * Stand-in for the Kakao SDK (KakaoLink v2), not the library itself: written for this project
 * from its callers. It stands for KakaoTalk on the phone: an upload keeps the image, a send hands
 * the feed to KakaoTalk.
 */
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.network.storage.ImageUploadResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * KakaoLink entry point. An upload keeps a copy of the image in the app's files ("kakao") and
 * answers its file address; a send starts KakaoTalk (package com.kakao.talk) with the feed as the
 * intent's text and answers success.
 */
public class KakaoLinkService {
    static final String KAKAOTALK = "com.kakao.talk";
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    private KakaoLinkService() {
    }

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    /**
     * The Kakao SDK sends the image to Kakao's server and answers a web URL; this stub answers a
     * local file URI instead.
     */
    public void uploadImage(Context context, boolean secureResource, File imageFile,
                            ResponseCallback<ImageUploadResponse> callback) {
        try {
            File dir = new File(context.getFilesDir(), "kakao");
            dir.mkdirs();
            File kept = File.createTempFile("upload", "_" + imageFile.getName(), dir);
            try (InputStream in = new FileInputStream(imageFile); OutputStream out = new FileOutputStream(kept)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onSuccess(new ImageUploadResponse(
                    new ImageUploadResponse.ImageInfo(Uri.fromFile(kept).toString())));
        } catch (IOException e) {
            callback.onFailure(new ErrorResult(e.toString()));
        }
    }

    /**
     * The Kakao SDK has Kakao's server check the template before it opens KakaoTalk, and answers
     * from that reply; this stub reports success as soon as startActivity returns.
     */
    public void sendDefault(Context context, FeedTemplate template,
                            ResponseCallback<KakaoLinkResponse> callback) {
        context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(KAKAOTALK)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, template.toString()));
        callback.onSuccess(new KakaoLinkResponse(template.toString()));
    }
}
