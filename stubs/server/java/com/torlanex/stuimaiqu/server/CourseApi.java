// Part of the backend stand-in (stands in for the app's server): endpoints of courses.
package com.torlanex.stuimaiqu.server;

public class CourseApi {

    static void register(BackendServer s) {
        // courses
    }
}
