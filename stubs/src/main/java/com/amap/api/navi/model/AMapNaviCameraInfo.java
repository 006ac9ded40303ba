/* Stand-in for the AMap navigation SDK's AMapNaviCameraInfo: a value passed to AMapNaviListener callbacks (nothing here produces one). */
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
