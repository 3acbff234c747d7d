/*
 * User profile returned as a share result. OAuthClient.readProfile fills id, name, email, token
 * and openId from the profile it has stored.
 */
package share.result;

import org.json.JSONException;
import org.json.JSONObject;

import share.types.ShareResultCode;

public class UserProfileResult extends  BaseShareResult {
    public String name;
    public String id;
    public String email;
    public String token;
    public String avatar;
    public String phone;
    /**
     * readProfile builds this as origin + id, so origin "x:" and id "42" give "x:42". The origin
     * field itself is not set there.
     */
    public String openId;
    public String origin;
    public int followCount = 0;
    public int favoriteCount = 0;
    public int friendCount = 0;

    public  UserProfileResult() {}
    public  UserProfileResult(ShareResultCode code)  {
        setCode(code);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = toBaseJson();
        try {
            // String fields left null drop out of the JSON, while the three counts are always
            // written, 0 by default.
            json.put("name", name);
            json.put("id", id);
            json.put("avatar", avatar);
            json.put("phone", phone);
            json.put("email", email);
            json.put("openId", openId);
            json.put("token", token);
            json.put("origin", origin);
            json.put("followCount", followCount);
            json.put("favoriteCount", favoriteCount);
            json.put("friendCount", friendCount);
        } catch (JSONException e) { }
        return json;
    }
}
