/*
 * Single-method callback invoked when a permission request succeeds.
 */
package com.netease.shengbo.live.room

interface OnPermissionCallback{

    /**
     * 申请成功
     */
    fun onSuccess()
}
