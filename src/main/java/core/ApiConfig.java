/*
 * Reads the address again on every call; nothing is cached here.
 */
package core;

import app.util.AppUtils;

/** The chosen API base address, ending in "/". */
public abstract class ApiConfig {
    public static String baseUrl() {
        return AppUtils.getChosenApi();
    }
}
