package com.netease.shengbo.barcode.carema;

/**
 * Enumeration of modes for controlling lights behavior on the front of the device.
 */
public enum FrontLightMode {
    /**
     * Declaration order fixes ordinal(): ON is 0, AUTO 1, OFF 2.
     */
    ON,
    AUTO,
    OFF
}
