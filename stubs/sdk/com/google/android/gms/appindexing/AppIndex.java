// Stand-in for Google app indexing com.google.android.gms.appindexing.AppIndex.
package com.google.android.gms.appindexing;

public class AppIndex {

    public static final Object API = new Object();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
