/*
 * Reports whether a search bar is visible and what text it currently holds.
 */
package com.taldenor.ondemand.interfaces;

public interface SearchBarTextStatus {
    boolean searchBarIsVisible();

    String getSearchBarText();
}
