/* Stand-in for the AMap SDK's OfflineMapCity: one city of downloaded offline map data. */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
}
