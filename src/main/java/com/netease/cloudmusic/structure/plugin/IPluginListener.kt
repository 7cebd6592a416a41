/*
 * A plug-state callback whose default body ignores the change.
 */
package com.netease.cloudmusic.structure.plugin

interface IPluginListener{
    fun onPlugChanged(plugin:Boolean){

    }
}
