// Stand-in for Baidu Location SDK's BDLocationListener: receives location reports.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
