/* Stand-in for the AMap search SDK's WalkRouteResult: an answer of a route search the app never asks for. */
package com.amap.api.services.route;

public class WalkRouteResult {
}
