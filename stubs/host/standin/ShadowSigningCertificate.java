package standin;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host's package manager as to signing: an installed app always carries the
 * certificate it was signed with, which Robolectric's package manager leaves out. Asked with
 * GET_SIGNATURES about this app, it answers with one fixed stand-in certificate (not a real key).
 * Everything else is Robolectric's own package manager (robolectric.properties registers this).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSigningCertificate extends ShadowApplicationPackageManager {
    /**
     * Unlike the signatures Android returns, which hold an encoded X.509 certificate, these bytes
     * are ASCII text, so parsing them as a certificate with CertificateFactory fails.
     */
    private static final byte[] CERTIFICATE = "standin debug certificate".getBytes(StandardCharsets.US_ASCII);

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null
                && packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        }
        return info;
    }
}
