// Part of the backend stand-in (stands in for the app's server): endpoints of account, login and profile.
package com.torlanex.stuimaiqu.server;

public class AccountApi {

    static void register(BackendServer s) {
        // account, login and profile
    }
}
