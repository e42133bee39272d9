package com.taldenor.ondemand.events;

/**
 * Subscribers match on the type alone, since the class holds no data.
 */
public class GroupGuidesMenuItemClick {
    //this is an empty class used for EventBus to notify when the group or ungroup
    //guides menu item is clicked
}
