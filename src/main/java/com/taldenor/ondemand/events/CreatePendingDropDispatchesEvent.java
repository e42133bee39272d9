/*
 * Pairs a DispatchEntity list with an int webID, both set once in the constructor and read back
 * through the two getters.
 */
package com.taldenor.ondemand.events;

import com.taldenor.ondemand.data.entity.DispatchEntity;

import java.util.List;

public class CreatePendingDropDispatchesEvent {
    List<DispatchEntity> dispatchEntities;
    int webID;

    public CreatePendingDropDispatchesEvent(List<DispatchEntity> dispatchEntities, int webID) {
        // The list reference is kept, not copied, so later changes by the caller show through the
        // getter.
        this.dispatchEntities = dispatchEntities;
        this.webID = webID;
    }

    public List<DispatchEntity> getDispatchEntities() {
        return dispatchEntities;
    }

    public int getWebID() {
        return webID;
    }
}
