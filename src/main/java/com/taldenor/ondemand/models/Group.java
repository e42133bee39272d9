/*
 * Groups dispatches in memory under a name and an optional category, with no table mapping of its
 * own. Two groups are equal when their names match ignoring case. downloadDispatches asks
 * ApiManager2 for the group's dispatches only when the category has a non-zero web id, and passes
 * the parsed response to a GroupResponseHandler.
 */
package com.taldenor.ondemand.models;

import android.util.Log;

import com.taldenor.ondemand.helpers.DispatchHelper;
import com.taldenor.ondemand.helpers.GroupResponseHandler;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.network.ApiManager2;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class Group {

    protected static final String TAG = "Group";

    /**
     * These are the values for downloadState; a new group starts as FINISHED.
     */
    public static final int FINISHED = 0;
    public static final int DOWNLOADING = 1;
    public static final int ERROR = 2;

    public GroupCategory category;
    public String name;
    public Collection<Dispatch> dispatches;

    public int downloadState = FINISHED;
    public boolean isDeletable = true;

    public String toString() {
        return name;
    }

    /**
     * Falls back to the group's own name when there is no category.
     */
    public String categoryName() {
        if (category != null) {
            return category.name;
        }

        return this.toString();
    }

    public int getDispatchesCount() {
        return this.dispatches == null ? 0 : this.dispatches.size();
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Group)) return false;

        Group another = (Group) obj;

        // A group without a name equals nothing, not even another unnamed group.
        if (this.name == null || another.name == null) return false;

        return this.name.toLowerCase(Locale.getDefault())
                .contentEquals(another.name.toLowerCase(Locale.getDefault()));
    }

    public int hashCode() {
        return TaldenorModel.modelHashCode(null, null, this.name);
    }

    /**
     * Without a valid category no request is made and the handler gets onSuccess(null) at once. A
     * response counts as success only when status is the string ok and response is a JSON object;
     * anything else goes to the two-argument onFailure on this same callback.
     */
    public void downloadDispatches(ApiManager2 apiManager, GroupResponseHandler handler) {

        if (this.hasValidCategory()) {
            apiManager.downloadDispatchesForGroup(this, new ApiManager2.ApiResponse() {
                @Override
                public void onSuccess(JsonObject responseBody) {
                    Log.d(TAG, "Success");

                    if (ObjectHelper.hasPrimitiveKey(responseBody, "status") &&
                            responseBody.get("status").getAsString().contentEquals("ok") &&
                            ObjectHelper.hasJsonObjectKey(responseBody, "response")) {

                        // With a null handler the result is dropped, though the success is still
                        // logged.
                        if (handler != null)
                            handler.onSuccess(DispatchHelper.processGroupResult(
                                    responseBody.get("response").getAsJsonObject()));

                    } else {
                        this.onFailure(new Exception(), responseBody);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d(TAG, "Failed");

                    if (handler != null) handler.onFailure();
                }

                @Override
                public void onFailure(Exception e, JsonObject errorResponse) {
                    Log.d(TAG, "Failed");
                    if (handler != null) handler.onFailure();
                }
            }, false);
        } else {
            if (handler != null) handler.onSuccess(null);
        }
    }

    /**
     * A null or a zero web id both count as missing, the same rule GroupCategory.findByWebId uses.
     */
    public boolean hasValidCategory() {
        return this.category != null && this.category.webId != null && this.category.webId != 0L;
    }

    public Long categoryId () {
        return this.category == null ? null : this.category.webId;
    }
}
