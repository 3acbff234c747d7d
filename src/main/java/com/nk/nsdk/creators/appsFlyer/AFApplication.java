/*
 * Application subclass that starts the AppsFlyer SDK in onCreate and turns game events, given as
 * JSON strings, into AppsFlyer in-app events. trackEvent parses the JSON and picks one of ten log
 * methods by AFEvent. That method copies named JSON fields into an event map under AppsFlyer and
 * custom keys, then calls logEvent. onCreate publishes the object through the static instance,
 * which AFPlugin uses to reach trackEvent. Parsing or field errors are printed, and no event is
 * sent.
 */
package com.nk.nsdk.creators.appsFlyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AFApplication extends Application {
    /**
     * Assigned in onCreate and handed to AppsFlyerLib.init; its callbacks only log attribution
     * data.
     */
    private AppsFlyerConversionListener conversionListener = null;

    /**
     * Static handle set in onCreate and read by AFPlugin; it is null before onCreate runs.
     */
    public static AFApplication instance = null;

    /**
     * Each log method reads all its fields before logEvent, so one missing or mistyped key throws
     * JSONException and no event is sent, rather than a partial one; getBoolean on success also
     * accepts the strings "true" and "false".
     */
    public void logTutorialCompletion(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_success", parameters.getBoolean("success"));
            eventValue.put("af_tutorial_id", parameters.getString("id"));
            eventValue.put("af_content", parameters.getString("desc"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_tutorial_completion", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * desc, invitees and uid are read as strings, and invitees goes out as a single value under
     * bt_invitee_id.
     */
    public void logInvite(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_description", parameters.getString("desc"));
            eventValue.put("bt_invitee_id", parameters.getString("invitees"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_invite", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logLogin(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("bt_login_type", parameters.getString("type"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_login", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For {"price":6.99,"currency":"USD","count":1,"id":"gem","order":"A1","uid":"u7"} this sends
     * af_purchase with af_revenue 6.99, af_currency USD, af_quantity 1, af_content_id gem,
     * order_id A1, bt_user_id u7 and an empty af_receipt_id.
     */
    public void logPurchase(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_revenue", parameters.getDouble("price"));
            eventValue.put("af_currency", parameters.getString("currency"));
            // getInt also accepts numeric strings and truncates doubles, so "count":2.9 is sent as
            // 2.
            eventValue.put("af_quantity", parameters.getInt("count"));
            eventValue.put("af_content_id", parameters.getString("id"));
            eventValue.put("order_id", parameters.getString("order"));
            eventValue.put("af_receipt_id", "");
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_purchase", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logRegistration(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_registration_method", parameters.getString("type"));
            eventValue.put("bt_user_register_id", parameters.getString("register_id"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_complete_registration", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The share target comes from type and is sent under the plain key platform, without an af_ or
     * bt_ prefix.
     */
    public void logShare(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_description", parameters.getString("desc"));
            eventValue.put("platform", parameters.getString("type"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_share", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logLevelAchieved(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_level", parameters.getInt("level"));
            // af_score is always 0; only the level comes from the JSON.
            eventValue.put("af_score", 0);
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_level_achieved", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logBattleTrigger(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("bt_type", parameters.getString("type"));
            // The JSON key must be spelled strenght exactly, and its value goes out under
            // bt_strenght.
            eventValue.put("bt_strenght", parameters.getInt("strenght"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "battle_trigger", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logBonusClaimed(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // Both bonus_type and type are read, landing under bonus_type and bt_type, with count
            // sent as bt_bonus.
            eventValue.put("bonus_type", parameters.getString("bonus_type"));
            eventValue.put("bt_type", parameters.getString("type"));
            eventValue.put("bt_bonus", parameters.getInt("count"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "bonus_claimed", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logGameStat(JSONObject parameters) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // count and time are read as ints and sent as bt_game_count and bt_online_time.
            eventValue.put("bt_game_count", parameters.getInt("count"));
            eventValue.put("bt_online_time", parameters.getInt("time"));
            eventValue.put("bt_user_id", parameters.getString("uid"));
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "bt_game_stat", eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null event or params sends nothing, and malformed params is caught as JSONException.
     */
    public void trackEvent(AFEvent event, String params) {
        try {
            // The raw params string, including its uid, is logged before parsing, even when it is
            // null or malformed.
            Log.d("AFApplication", event + ":" + params);
            // Parsing happens before the null check on event, so a malformed string is reported
            // even when event is null.
            JSONObject jval = params == null ? null : new JSONObject(params);
            if (jval == null || event == null) return;
            // Each of the ten AFEvent constants has a case; Recharge maps to af_purchase, LevelUp
            // to af_level_achieved, Guide to af_tutorial_completion and Award to bonus_claimed.
            switch (event) {
                case Login:
                    logLogin(jval);
                    break;
                case Register:
                    logRegistration(jval);
                    break;
                case Recharge:
                    logPurchase(jval);
                    break;
                case LevelUp:
                    logLevelAchieved(jval);
                    break;
                case Guide:
                    logTutorialCompletion(jval);
                    break;
                case Share:
                    logShare(jval);
                    break;
                case Invite:
                    logInvite(jval);
                    break;
                case Award:
                    logBonusClaimed(jval);
                    break;
                case GameStat:
                    logGameStat(jval);
                    break;
                case Battle:
                    logBattleTrigger(jval);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener only writes each attribution key and value, or the error message, to Logcat
        // under the AFApplication tag, and stores no data.
        conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("AFApplication", "onConversionDataSuccess: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("AFApplication", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("AFApplication", "onAppOpenAttribution: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("AFApplication", "error onAttributionFailure : " + errorMessage);
            }
        };
        // instance is assigned before AppsFlyerLib.init is called, so AFPlugin can reach
        // trackEvent once onCreate has run.
        instance = this;
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
    }
}
