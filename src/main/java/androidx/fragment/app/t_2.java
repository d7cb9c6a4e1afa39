package androidx.fragment.app;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helper under a shortened name: q is the app's APK signature check.
 */
public final class t_2 {

    /** Counts the signature blocks (META-INF/*.RSA, .DSA, .EC) of the APK at codePath; 0 = unsigned. */
    public static int q(String codePath) throws IOException {
        int count = 0;
        try (ZipFile apk = new ZipFile(codePath)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/") && (name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith(".EC"))) {
                    count++;
                }
            }
        }
        return count;
    }
}
