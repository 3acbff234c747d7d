package com.king.zxing.v;

/*
 * Stand-in for the scanner library's front-light modes.
 */
public enum e_2 {
    ON,
    AUTO,
    OFF
}
