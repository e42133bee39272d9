/*
 * Callback through which a component receives the `SearchGuides` it should drive.
 */
package com.taldenor.ondemand.routeManagement;

public interface SearchGuideChangesListener {
    void setSearchGuide(SearchGuides searchGuides);
}
