/*
 * Callbacks a guide-scanning screen implements to show progress, report lost network, display
 * scanned codes and report guide outcomes.
 */
package com.taldenor.ondemand.activities;

/**
 * View used when scanning multiple guides
 */

public interface ScanMultipleGuides {
    void showProgress();

    void hideProgress();

    void networkUnAvailable();

    void showScannedItemCode(String itemCode);

    void showDialogCreateDispatch();

    void guideCodeAlreadyCreated(String message);

    void guideCodeAddedToRoute(String message);
}
