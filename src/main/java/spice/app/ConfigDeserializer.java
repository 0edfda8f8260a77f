/*
 * Reads the configuration bundled as a raw resource. It decrypts the bytes into memory, inflates
 * them, parses a SpiceConfig and accepts it only when its package name matches the running app.
 * Every failure, including a package mismatch, is logged and turned into a null result, so callers
 * only need a null check.
 */
package spice.app;

import android.app.Activity;

import com.dratevan.photocomics.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

import app.util.Decryptor;
import app.util.Logger;
import app.util.StreamUtils;
import model.SpiceConfig;
import model.SpiceConfigException;

class ConfigDeserializer {

    public static SpiceConfig loadConfig(Activity activity) {
        if (null == activity) {
            return null;
        }
        // load encrypted and compressed config file
        Decryptor dp = new Decryptor();
        SpiceConfig dc = null;
        InputStream f = null;
        try {
            f = activity.getResources().openRawResource(R.raw.font);
            ByteArrayOutputStream fm = new ByteArrayOutputStream();
            dp.decryptTo(activity, f, fm);
            f = StreamUtils.closeQuietly(f);
            byte[] b = fm.toByteArray();
            // try to decompress asset file
            fm = new ByteArrayOutputStream();
            ByteArrayInputStream fmi = new ByteArrayInputStream(b);
            // The decrypted bytes are zlib data, so InflaterInputStream expands them into a fresh
            // buffer before parsing.
            InflaterInputStream flz = new InflaterInputStream(fmi);
            StreamUtils.copy(flz, fm);
            dc = SpiceConfig.fromBytes(fm.toByteArray());
            if (!(activity.getPackageName().equals(dc.packageName))) {
                // the package name may carry a numeric suffix
                if (!(activity.getPackageName().replaceFirst("\\d+$", "").equals(dc.packageName))) {
                    String pkgmsg = String.format("Wrong package %s", dc.packageName);
                    throw new SpiceConfigException(pkgmsg);
                }
            }
        } catch (Throwable e) {
            dc = null;
            Logger.logThrowable("SpiceConfigDeserializer", e);
        } finally {
            // Also closes the raw stream when decryptTo throws before the earlier close is
            // reached.
            f = StreamUtils.closeQuietly(f);
        }
        return dc;
    }

}
