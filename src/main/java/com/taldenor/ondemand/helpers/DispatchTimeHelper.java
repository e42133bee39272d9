/*
 * Treats a dispatch as delayed when its guide's maximum delivery time lies before the device's
 * current time. When DateManager returns null for that time, the dispatch counts as not delayed.
 */
package com.taldenor.ondemand.helpers;

import com.taldenor.ondemand.data.entity.DispatchEntity;

import java.util.Calendar;
import java.util.Date;

public class DispatchTimeHelper {

    private DispatchTimeHelper() {
    }

    public static boolean dispatchIsDelayed(DispatchEntity dispatchEntity) {
        Date maxDeliveryTime = DateManager.getLocalDateFromString(dispatchEntity.getDispatchGuide().getMaxDeliveryTime());
        Date currentDate = Calendar.getInstance().getTime();

        return maxDeliveryTime != null && maxDeliveryTime.before(currentDate);
    }

}
