// Stand-in for Baidu Location SDK's BDLocation: a location report. This stand-in only ever
// reports "no location", so every field is empty.
package com.baidu.location;

public class BDLocation {

    public String getCity() {
        // Always null in this stub, unlike the Baidu SDK, which gives the city once an address has
        // been resolved.
        return null;
    }
}
