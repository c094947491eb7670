/*
 * Holds IDLE_STATE_CODE, set to zero in the static block, which also formats four state labels,
 * idle through in-flight, with fresh attributes when the class loads.
 */
package app.functions;

import app.diagnostics.QueryFormatter;

import app.util5.AppUtils;

public abstract class StateConstants {

    static {
        IDLE_STATE_CODE = 0;
        QueryFormatter.format("state", AppUtils.createAttributes(), "idle");
        QueryFormatter.format("state", AppUtils.createAttributes(), "acquired");
        QueryFormatter.format("state", AppUtils.createAttributes(), "queued");
        QueryFormatter.format("state", AppUtils.createAttributes(), "in-flight");
    }

    public static final int IDLE_STATE_CODE;
}
