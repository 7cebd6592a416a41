/*
 * Settings list holder that keeps its ItemSettingsExitBinding and hands the binding's root view to
 * the base holder.
 */
package com.netease.shengbo.settings

import com.netease.shengbo.databinding.ItemSettingsExitBinding

class SettingExitViewHolder(val binding: ItemSettingsExitBinding) : SettingsBaseViewHolder(binding.root)
