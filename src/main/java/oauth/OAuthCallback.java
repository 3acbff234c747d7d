/*
 * Receives the JSON outcome of an OAuthClient token or profile step.
 */
package oauth;

import org.json.JSONObject;

public interface OAuthCallback {

    void onSuccess(JSONObject responseJson);

    void onFailure(int code, JSONObject errorJson);
}
