/*
 * Reports a result code with a progress number and whether a local copy exists, and writes both to
 * JSON every time.
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

import share.types.ShareResultCode;

public class ProgressShareResult extends BaseShareResult {
    /**
     * No range is enforced on progress; it is written exactly as given.
     */
    public int progress = 0;
    public boolean isLocalExist = false;

    public ProgressShareResult(ShareResultCode code) {
        setCode(code);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toBaseJson();
        try {
            json.put("progress", progress);
            json.put("isLocalExist", isLocalExist);
        } catch (JSONException e) {
        }
        return json;
    }
}
