/*
 * Checks a downloaded APK against the values it expects. If an expected MD5 is set, the file's MD5
 * digest must match it, ignoring case. Otherwise the version code read from the archive must equal
 * the expected one. prepare deletes the file and rethrows when the check fails. doWork only
 * reports the result as true or false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class ApkVerifier extends FileTask {

    /**
     * Reads the package info from the archive on disk with the application's PackageManager. A
     * different version code throws IllegalStateException.
     */
    private void checkVersionCode() {
        PackageManager packageManager = ActivityTracker.getInstance().getContext().getPackageManager();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (packageArchiveInfo.versionCode != callback.getVersionCode()) {
            throw new IllegalStateException(String.format("The version code not matched between apk and update entity. apk is %s but update is %s", packageArchiveInfo.versionCode, callback.getVersionCode()));
        }
    }

    @SuppressLint("DefaultLocale")
    private String toHex(byte[] data) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            int halfByte = (data[i] >>> 4) & 0x0F;
            int twoHalve = 0;
            // The do-while runs exactly twice per byte, because twoHalve++ < 1 is true only on the
            // first test.
            do {
                if ((0 <= halfByte) && (halfByte <= 9)) {
                    stringBuffer.append((char) ('0' + halfByte));
                } else {
                    stringBuffer.append((char) ('a' + (halfByte - 10)));
                }

                halfByte = data[i] & 0x0F;
            } while (twoHalve++ < 1);
        }

        return stringBuffer.toString().toUpperCase();
    }

    private void checkMd5() throws Exception {
        String md5 = computeMd5(file);
        if (!callback.getMd5().equalsIgnoreCase(md5)) {
            throw new RuntimeException(String.format("The md5 not matched between apk and update entity. apk is %s but update is %s", md5, callback.getMd5()));
        }
    }

    /**
     * 校验文件完整性
     */
    private void checkIntegrity() throws Exception {
        // The MD5 check wins when an expected digest is present. The version code is compared only
        // when it is empty or null.
        if (!TextUtils.isEmpty(callback.getMd5())) {
            checkMd5();
        } else {
            checkVersionCode();
        }
    }

    /**
     * Streams the file through MessageDigest in 8 KB blocks, so the whole APK is never held in
     * memory. On any failure it prints the trace and returns an empty string, which checkMd5 then
     * treats as a mismatch.
     */
    private String computeMd5(File file) throws IOException {
        MessageDigest digest = null;
        InputStream input = null;
        String md5 = "MD5";
        try {
            digest = MessageDigest.getInstance(md5);
            input = new FileInputStream(file);

            byte[] buffer = new byte[8192];
            int len;

            while ((len = input.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            byte[] hashedBytes = digest.digest();

            return toHex(hashedBytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (input != null) {
                input.close();
            }
        }
        return "";
    }

    @Override
    public void prepare() throws Exception {
        try {
            checkIntegrity();
        } catch (Exception ex) {
            file.delete();
            throw ex;
        }
    }

    @Override
    public boolean doWork() {
        try {
            checkIntegrity();
            return true;
        } catch (Exception ex) {

        }
        return false;
    }
}
