/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSAPI;

/** Work that must run before a request (for example the SDK's init). */
public interface PreTask {
    Object execute() throws Exception;

    URSAPI getAPI();
}
