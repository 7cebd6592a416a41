/*
 * Integer codes for gift animation formats: unknown, Lottie, video and WebP.
 */
package com.netease.shengbo.gift

interface AnimType {

    companion object {

        const val Unknown = 0

        const val Lottie = 2

        const val Video = 6

        const val Webp = 7

    }

}
