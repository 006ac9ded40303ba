/* Stand-in for the AMap navigation engine's TrafficFacilityInfo: a value passed to AMapNaviListener callbacks
   (nothing here produces one). */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
