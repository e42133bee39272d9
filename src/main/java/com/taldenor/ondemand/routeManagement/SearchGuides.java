/*
 * Two operations: reload the full list or narrow it by text.
 */
package com.taldenor.ondemand.routeManagement;

public interface SearchGuides {

    void populateList();

    void searchFilterGuides(String textFilter);
}
