/*
 * Empty class that holds no state and declares no members.
 */
package com.netease.shengbo.message.list.meta

class MessageList   {
}
