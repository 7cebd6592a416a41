package com.netease.shengbo.barcode.carema.open;

/**
 * Specifies the physical location of a camera.
 */
public enum CameraFacing {
    /**
     * Declaration order fixes ordinal(): BACK is 0, FRONT is 1.
     */
    BACK,
    FRONT
}
