package com.king.zxing.camera;

/*
 * Stand-in for the scanner library's front-light modes.
 */
public enum FrontLightMode {
    ON,
    AUTO,
    OFF
}
