/*
 * Where a client draws: rect offsets and clips its drawing, and layer sets its order.
 */
package com.netease.shengbo.im.queue.anim.ui

import android.graphics.Rect

class RenderConfig(val rect: Rect, val layer: Int)
