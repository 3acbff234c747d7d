/*
 * Receives the bridge's outgoing messages: replies through callClient, notices through
 * sdkRequestNotify.
 */
package sdk.bridge;

public interface BridgeListener {
  void callClient(String message);

  void sdkRequestNotify(String message);
}
