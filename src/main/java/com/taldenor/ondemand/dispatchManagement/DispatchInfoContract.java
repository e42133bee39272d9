/*
 * Pairs two package-private interfaces for the dispatch info screen. View holds the display
 * operations and the launching of calls and map apps. UserActionsListener holds the actions that
 * load contact, schedule and mode data and send notifications. Most View methods return nothing,
 * so data flows outward by calling them; isAppInstalled and startMapActivity report back a
 * boolean.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.content.Context;
import android.content.Intent;

import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.models.RealmModels.UserModel;

import java.util.List;

public class DispatchInfoContract {
    interface View {
        void setContactName(String name);
        void setContactId(String id);
        void setContactNameEmpty();
        void setContactIdEmpty();
        void hideTimeCard();
        void hideMaxHourTextView();
        void hideMaxDayTextView();
        void hideArrowScheduledImage();
        void showLateTextView();
        void setMinScheduledDay(String date);
        void setMinScheduledHour(String time);
        void setMaxScheduledDay(String date);
        void setMaxScheduledHour(String time);
        void setDispatchModeMessage(int message);
        void showNoPhoneError();
        boolean isAppInstalled(String uri);
        boolean startMapActivity(Intent intent);
        void performCall(String number);
        void startWazeMapActivity(Intent intent);
        void showNotifySuccessfulMessage(int message);
        void showNotifyFailedMessage(int message);
        void showNotifyResponseMessage(int message);
    }

    interface  UserActionsListener {
        void contactCall();
        void setContactName();
        void getContactIdentifier();
        /**
         * getContactAddress, getDispatches, getExtras, bulkManagement and isLate return values
         * directly to the caller, while the other actions return nothing.
         */
        String getContactAddress();
        List<DispatchEntity> getDispatches();
        List<CustomFieldEntity> getExtras();
        boolean bulkManagement();
        void showDispatchInMap(Context context);
        void getDispatchMode();
        void getDispatchScheduledTime();
        boolean isLate();
        /**
         * Both notify actions receive the user and a Context as explicit arguments instead of
         * reading them from the listener.
         */
        void notifyDelay(UserModel user, Context context);
        void notifyCustomer(UserModel user, Context context);
    }
}
