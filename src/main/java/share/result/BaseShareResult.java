/*
 * Holds a ShareResultCode, starting at NONE, and writes it to JSON as its enum ordinal. Subclasses
 * extend the object from toBaseJson with their own keys.
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

import share.types.ShareResultCode;

public class BaseShareResult implements JsonConvertible {
    private ShareResultCode code = ShareResultCode.NONE;

    @Override
    public JSONObject toJson() {
        return toBaseJson();
    }
    public JSONObject toBaseJson() {
        JSONObject json = new JSONObject();
        try {
            // The ordinal follows declaration order, so SUCCESS is written as 0 and NONE as 5.
            json.put("code", getCode().ordinal());
        } catch (JSONException e) {
        }
        return json;
    }

    public ShareResultCode getCode() {
        return code;
    }

    public void setCode(ShareResultCode code) {
        this.code = code;
    }
}
