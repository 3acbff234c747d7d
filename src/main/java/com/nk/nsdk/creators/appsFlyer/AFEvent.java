/*
 * Event kinds that AFApplication.trackEvent maps to AppsFlyer event names.
 */
package com.nk.nsdk.creators.appsFlyer;

public enum AFEvent {
    Login,
    Register,
    Recharge,
    LevelUp,
    Guide,
    Share,
    Invite,
    Award,
    GameStat,
    Battle
}
