/*
 * Int codes, one per entry kind such as Domain, Scan or Exit, held in a companion object.
 */
package com.netease.shengbo.settings

interface DeveloperType{
    companion object{
        const val Holder=1
        const val Domain=3
        const val EnterLive=4
        const val Scan=5
        const val Exit=6
    }
}
