/*
 * Implemented by BaseShareResult, whose subclasses override toJson to add their own keys.
 */
package share.result;

import org.json.JSONObject;

public interface JsonConvertible {

    JSONObject toJson();
}
