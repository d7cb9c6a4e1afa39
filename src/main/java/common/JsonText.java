/*
 * Builds a failure text by appending the integer under codeKey, then separator, then the string
 * under msgKey to the caller's builder, and returns the builder's whole contents. For example,
 * code 403, separator ":" and msg "denied" on an empty builder give "403:denied".
 */
package common;

import org.json.JSONException;
import org.json.JSONObject;

/** The "<code>:<msg>" text of a failed response. Both fields must be present. */
public abstract class JsonText {
    public static String joinFields(JSONObject json, String codeKey, StringBuilder builder, String separator, String msgKey)
            throws JSONException {
        builder.append(json.getInt(codeKey));
        builder.append(separator);
        builder.append(json.getString(msgKey));
        return builder.toString();
    }
}
