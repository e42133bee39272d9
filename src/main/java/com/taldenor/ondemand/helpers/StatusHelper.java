/*
 * Translates a dispatch's stored status code into the DispatchStatus enum, the server's numeric id
 * and display colors. The two maps give color resources keyed by stored code for the status and
 * sub status buttons. getBackgroundResourceForStatus gives a ready color int per enum value.
 */
package com.taldenor.ondemand.helpers;

import android.graphics.Color;

import com.taldenor.ondemand.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Dispatch statuses and their colors. A dispatch stores its status code (see DispatchConstants:
 * 0 on route, 1 delivered, 2 failed, 3 partial); the server's status id is that code plus one.
 */
public class StatusHelper {

    public enum DispatchStatus {
        IN_ROUTE(1),
        DELIVERED(2),
        FAILED(3),
        PARTIAL(4);

        /**
         * For example, a delivered dispatch is stored as 1 and sent to the server as 2.
         */
        private final int webCode;

        DispatchStatus(int webCode) {
            this.webCode = webCode;
        }

        /**
         * The status id the server uses; the stored status code is one less.
         */
        public int webCode() {
            return webCode;
        }
    }

    /**
     * Stored status code to the color resource of the status button and the confirm button.
     */
    public static final Map<Integer, Integer> colorStatusMap;

    /**
     * Stored status code to the color resource of the sub status button, a lighter shade of the
     * status color.
     */
    public static final Map<Integer, Integer> colorSubStatusMap;

    static {
        // Filled once in this static block and then wrapped read-only, so any put throws
        // UnsupportedOperationException. A code missing from the map makes get return null.
        Map<Integer, Integer> status = new HashMap<>();
        status.put(DispatchConstants.STATUS_CODE_IN_ROUTE, R.color.status_onroute);
        status.put(DispatchConstants.STATUS_CODE_DELIVERED, R.color.status_delivered);
        status.put(DispatchConstants.STATUS_CODE_FAILED, R.color.status_not_delivered);
        status.put(DispatchConstants.STATUS_CODE_PARTIAL, R.color.status_partially_delivered);
        colorStatusMap = Collections.unmodifiableMap(status);

        Map<Integer, Integer> subStatus = new HashMap<>();
        subStatus.put(DispatchConstants.STATUS_CODE_IN_ROUTE, R.color.substatus_onroute);
        subStatus.put(DispatchConstants.STATUS_CODE_DELIVERED, R.color.substatus_delivered);
        subStatus.put(DispatchConstants.STATUS_CODE_FAILED, R.color.substatus_not_delivered);
        subStatus.put(DispatchConstants.STATUS_CODE_PARTIAL, R.color.substatus_partially_delivered);
        colorSubStatusMap = Collections.unmodifiableMap(subStatus);
    }

    /**
     * Status of a stored status code; an unknown code counts as still on route.
     */
    public static DispatchStatus getDispatchStatusFromCode(int statusCode) {
        // Stored code 3 gives PARTIAL, while an unlisted code such as 7 or -1 falls to the default
        // and gives IN_ROUTE.
        switch (statusCode) {
            case DispatchConstants.STATUS_CODE_DELIVERED:
                return DispatchStatus.DELIVERED;
            case DispatchConstants.STATUS_CODE_FAILED:
                return DispatchStatus.FAILED;
            case DispatchConstants.STATUS_CODE_PARTIAL:
                return DispatchStatus.PARTIAL;
            default:
                return DispatchStatus.IN_ROUTE;
        }
    }

    /**
     * The status color as a color value (callers pass it to setTextColor): the same green, red
     * and yellow as the status backgrounds bg_round_corner_62a083/e80504/fdca0b.
     */
    public static int getBackgroundResourceForStatus(DispatchStatus status) {
        // Each call parses the hex string again. IN_ROUTE takes the default branch. A null status
        // throws NullPointerException, because a switch on an enum dereferences it.
        switch (status) {
            case DELIVERED:
                return Color.parseColor("#62A083");
            case FAILED:
                return Color.parseColor("#E80504");
            case PARTIAL:
                return Color.parseColor("#FDCA0B");
            default:
                return Color.parseColor("#546884");
        }
    }
}
