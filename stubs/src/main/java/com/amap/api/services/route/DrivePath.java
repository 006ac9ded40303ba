/* Stand-in for the AMap search SDK's DrivePath: one driving path, as steps, with its length. */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private List<DriveStep> steps;
    private float distance;

    DrivePath(List<DriveStep> steps, float distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }
}
