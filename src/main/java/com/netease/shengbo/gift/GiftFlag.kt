/*
 * Bit flags for gift properties, with helpers that each test one bit. Base and Dynamic share the
 * value 1, so isDynamic is also true for Base. Broadcast, Lucky and Free have no helper here.
 */
package com.netease.shengbo.gift

interface GiftFlag {

    companion object {
        const val Base = 1

        const val Dynamic = 1 shl 0

        const val Static = 1 shl 1

        const val Batch = 1 shl 2

        const val Continuous = 1 shl 3

        const val Broadcast = 1 shl 4

        const val Lucky = 1 shl 5

        const val Free = 1 shl 6

        fun isDynamic(flag: Int): Boolean {
            return flag and Dynamic == Dynamic
        }

        fun isStatic(flag: Int): Boolean {
            return flag and Static == Static
        }

        fun isBatch(flag: Int): Boolean {
            return flag and Batch == Batch
        }

        fun isContinuous(flag: Int): Boolean {
            return flag and Continuous == Continuous
        }
    }
}
