/*
 * Kinds of authorisation operation: logging in, binding or unbinding an account.
 */
package com.netease.karaoke

enum class AuthOptType {
    LOGIN, BIND, UNBIND
}
