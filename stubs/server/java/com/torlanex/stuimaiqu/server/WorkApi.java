// Part of the backend stand-in (stands in for the app's server): endpoints of student works and videos.
package com.torlanex.stuimaiqu.server;

public class WorkApi {

    static void register(BackendServer s) {
        // student works and videos
    }
}
