// Stand-in for the vendor's MAM agent SDK (not served): receives the agent's collected data.
package com.netease.mam.agent.handler;

import java.util.Map;

public interface DataHandler {
    void handle(Map<String, String> header, String data);
}
