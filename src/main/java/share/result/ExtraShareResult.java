/*
 * Has the same JSON shape as DefaultShareResult, a code and an optional "extra", but its only
 * constructor requires a result code.
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

import share.types.ShareResultCode;

public class ExtraShareResult extends BaseShareResult {
    public String extra = null;

    public ExtraShareResult(ShareResultCode code) {
        setCode(code);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toBaseJson();
        try {
            // When extra is left null, the "extra" key is omitted from the output.
            json.put("extra", extra);
        } catch (JSONException e) {
        }
        return json;
    }
}
