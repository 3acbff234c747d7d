/*
 * Immutable holder that pairs a Camera object with its numeric id, its facing and its orientation,
 * all set once in the constructor.
 */
package com.king.zxing.camera;

import android.hardware.Camera;

/**
 * Stores information about one available camera on the device
 * 相机信息
 */
public final class CameraInfo {

    private final int cameraId;                 // id
    private final Camera camera;                // 相机
    private final CameraFacing facing;          // 相机类型：后置or前置
    private final int orientation;              // 方向

    public CameraInfo(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // Formats as, for example, Camera #0 : BACK,90, using the enum constant name for facing;
        // cameraId has no getter and is visible only here.
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }
}
