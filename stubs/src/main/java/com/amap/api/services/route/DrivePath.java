/* Stand-in for the AMap search SDK's DrivePath: one driving path, as steps. */
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private List<DriveStep> steps;

    DrivePath(List<DriveStep> steps, float distance) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
