/* Stand-in for the AMap navigation SDK's AMapNaviCross: a value passed to AMapNaviListener callbacks (nothing here produces one). */
package com.amap.api.navi.model;

public class AMapNaviCross {
}
