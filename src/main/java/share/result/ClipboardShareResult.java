/*
 * Result carrying clipboard text, a scheme, a device id and a new-version flag, serialized on top
 * of the base code.
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardShareResult extends BaseShareResult {
    public String clipboardText = "";
    public String scheme = "";
    public String deviceId = "";
    public boolean newAppVersion = false;

    public ClipboardShareResult() {
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toBaseJson();
        try {
            // The JSON key is "clipBoard", not the field name. The strings default to empty, so
            // all four keys appear unless a field is set to null.
            json.put("clipBoard", clipboardText);
            json.put("scheme", scheme);
            json.put("newAppVersion", newAppVersion);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
        }
        return json;
    }
}
