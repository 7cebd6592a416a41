/*
 * Holds one balance value, whose default of -1 is below zero and so is ignored by BalanceManager.
 */
package com.netease.shengbo.profile.balance

class Balance(var balance: Long = -1)
