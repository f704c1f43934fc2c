// Part of the backend stand-in (stands in for the app's server): endpoints of wallet, orders, coupons, collections and events.
package com.torlanex.stuimaiqu.server;

public class WalletApi {

    static void register(BackendServer s) {
        // wallet, orders, coupons, collections and events
    }
}
