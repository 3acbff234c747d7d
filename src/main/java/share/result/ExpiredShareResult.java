/*
 * Result code plus an expiry flag serialized as "isExpired". The no-argument constructor leaves
 * the code at NONE.
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

import share.types.ShareResultCode;

public class ExpiredShareResult extends BaseShareResult {
    public boolean isExpired = false;

    public ExpiredShareResult() {}

    public ExpiredShareResult(ShareResultCode code) {
        setCode(code);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toBaseJson();
        try {
            // The flag is a boolean, so the key is always present and is false by default.
            json.put("isExpired", isExpired);
        } catch (JSONException e) {
        }
        return json;
    }
}
