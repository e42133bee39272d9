/*
 * Declares one callback that receives a DispatchEntity to be added as a dispatch event.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.entity.DispatchEntity;

public interface AddDispatchEventInterface {
    void addDispatchEvent(DispatchEntity dispatchEntity);
}
