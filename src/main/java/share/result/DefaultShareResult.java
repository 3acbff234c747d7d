/*
 * Result code plus one optional extra string, written under "extra".
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

import share.types.ShareResultCode;

public class DefaultShareResult extends BaseShareResult {
    public String extra = null;

    public DefaultShareResult() {}

    public DefaultShareResult(ShareResultCode code) {
        setCode(code);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toBaseJson();
        try {
            // org.json's put removes the key for a null value, so with extra unset the JSON holds
            // only "code".
            json.put("extra", extra);
        } catch (JSONException e) {
        }
        return json;
    }
}
