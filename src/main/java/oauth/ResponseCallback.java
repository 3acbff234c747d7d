/*
 * Receives a success flag and raw body text from OAuthClient requests.
 */
package oauth;

public interface ResponseCallback {

    void onResult(boolean success, String response);
}
