// Part of the backend stand-in (stands in for the app's server): endpoints of grading exams.
package com.torlanex.stuimaiqu.server;

public class EnrollApi {

    static void register(BackendServer s) {
        // grading exams
    }
}
