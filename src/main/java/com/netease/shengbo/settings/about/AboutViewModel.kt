/*
 * An empty view model; everything comes from NeteaseViewModel.
 */
package com.netease.shengbo.settings.about

import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel

class AboutViewModel : NeteaseViewModel() {
}
