/*
 * Marker interface with no members, bounding what IQueue accepts.
 */
package com.netease.shengbo.im.queue

interface Queueable {

}
