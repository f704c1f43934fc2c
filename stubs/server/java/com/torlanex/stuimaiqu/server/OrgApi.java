// Part of the backend stand-in (stands in for the app's server): endpoints of organisations.
package com.torlanex.stuimaiqu.server;

public class OrgApi {

    static void register(BackendServer s) {
        // organisations
    }
}
