/*
 * Receives group click and group delete-click events for a Group.
 */
package com.taldenor.ondemand.interfaces;

import com.taldenor.ondemand.models.Group;

public interface GroupHandler {
    void onGroupClick(Group group);

    void onGroupDeleteClick(Group group);
}
