/*
 * Builds request headers as one flat list, each name followed by its value, so names sit at even
 * indexes. Any mode other than 0 adds the token, device and version headers.
 */
package app.util;

import android.os.Build;

import java.util.ArrayList;

/**
 * The request headers, as alternating name and value strings. Mode 1 holds the stored login
 * token, the device name and the app's version code, which the server records with logins and
 * replies. Mode 0 holds none.
 */
public final class HeaderList extends ArrayList {
    public HeaderList(int mode) {
        switch (mode) {
            case 0:
                break;
            default:
                add("token");
                // The header is added even when no token is stored; the value is then the
                // preference default.
                add(PreferenceWriter.prefs.getString("token", ""));
                add("device");
                // Brand and board are joined with a hyphen, so brand "x" and board "y" give "x-y".
                add(Build.BRAND + "-" + Build.BOARD);
                add("version");
                add("2025051001");
                break;
        }
    }
}
