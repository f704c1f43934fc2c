// Stand-in for the Baidu location SDK fix com.baidu.location.BDLocation.
package com.baidu.location;

/**
 * Only position and address are kept, whereas Baidu's BDLocation also offers getters such as
 * getCity, getLocType and getAddrStr.
 */
public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final Address mAddress;

    BDLocation(double latitude, double longitude, Address address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public Address getAddress() {
        return mAddress;
    }
}
