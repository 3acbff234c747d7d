/*
 * Which way a camera points: the back or the front side.
 */
package com.king.zxing.camera;

/**
 * 相机类型：前置、后置
 */
public enum CameraFacing {
    BACK,
    FRONT
}
