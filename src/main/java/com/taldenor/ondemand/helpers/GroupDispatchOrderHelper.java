/*
 * Keeps one pending group dispatch order string per logged-in user in private shared preferences,
 * under a key suffixed with that user's id. The id is captured when the helper is constructed, so
 * an instance created before a user switch keeps using the earlier user's entry. Reading wraps the
 * stored string in a CustomField and returns null when nothing is stored.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldenor.ondemand.interfaces.Chipeable;
import com.taldenor.ondemand.models.CustomField;
import com.taldenor.ondemand.models.UserSession;

public class GroupDispatchOrderHelper {
    private static final String ROUTE_MAIN_ACTIVITY_SHARED_PREF = "GROUP_DISPATCH_ORDER_SHARED_PREF";
    private static final String DISPATCH_ORDER_SHARED_PREF_KEY = "DISPATCH_ORDER_SHARED_PREF_KEY";
    private String userId;

    public GroupDispatchOrderHelper() {
        // A logged-in user must exist when the helper is constructed.
        userId = Long.toString(UserSession.getUserInstance().getLoggedUser().getId());
    }

    public Chipeable getIfIsThereAnyGroupDispatchOrder(Context context) {
        String dispatchOrderSavedInPref = getSharedPreferences(context).getString(DISPATCH_ORDER_SHARED_PREF_KEY.concat("_" + userId), null);
        if(dispatchOrderSavedInPref != null){
            return new CustomField(dispatchOrderSavedInPref);
        }
        return null;
    }

    public void saveGroupDispatchOrder(Context context,String orderJsonString) {
        // For user 42 the key is DISPATCH_ORDER_SHARED_PREF_KEY_42; commit writes synchronously
        // and blocks until the value is stored.
        getSharedPreferences(context).edit().putString(DISPATCH_ORDER_SHARED_PREF_KEY.concat("_" + userId), orderJsonString).commit();
    }

    public void removeGroupDispatchOrder(Context context){
        getSharedPreferences(context).edit().remove(DISPATCH_ORDER_SHARED_PREF_KEY.concat("_" + userId)).commit();
    }

    private SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(ROUTE_MAIN_ACTIVITY_SHARED_PREF, Context.MODE_PRIVATE);
    }


}
