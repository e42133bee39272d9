/*
 * Persists group categories in the GroupCategories table, linked to an account whose deletion
 * cascades to them. Lookups by local id or web id treat null and zero as absent, and
 * findByWebIdOrCreate returns an unsaved category when no row matches.
 */
package com.taldenor.ondemand.models;

import android.content.Context;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.ondemand.R;

import java.util.List;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
@Table(name = "GroupCategories")
public class GroupCategory extends TaldenorModel {

    private static final String TAG = "GroupCategory";

    @Column(index = true, name = "WebId")
    public Long webId;

    @Column(name = "Name")
    public String name;

    @Column(name = "AccountId")
    public long accountId;

    @Column(index = true,
            name = "Account",
            onDelete = Column.ForeignKeyAction.CASCADE)
    public Account account;

    /**
     * A ClassCastException from the query is logged and treated as no match. The created category
     * is not saved here, so the caller must save it to keep it.
     */
    public static GroupCategory findByWebIdOrCreate(Long webId, String name) {

        GroupCategory category = null;

        try {
            category = new Select().from(GroupCategory.class)
                    .where("WebId = ?", webId).executeSingle();
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "getGroupCategories: error getting categories");
        }


        if (category == null) {
            category = new GroupCategory();
            category.webId = webId;
            category.name = name;
        }

        return category;
    }

    public static GroupCategory findById(Long id) {
        return id == null || id == 0L ? null : new Select().from(GroupCategory.class)
                .where("Id = ?", id)
                .executeSingle();
    }

    public static GroupCategory findByWebId(Long webId) {
        return webId == null || webId == 0L ? null : new Select().from(GroupCategory.class)
                .where("WebId = ?", webId)
                .executeSingle();
    }

    public static List<GroupCategory> all() {
        return new Select().from(GroupCategory.class).execute();
    }

    /**
     * Builds an unsaved category that has only a localized name; its webId is null, so
     * Group.hasValidCategory is false for a group holding it.
     */
    public static GroupCategory getDispatchesCategory(Context context) {
        GroupCategory category = new GroupCategory();
        category.name = context.getString(R.string.dispatch_guide_number);
        return category;
    }

    public String toString() {
        return this.name;
    }
}
