package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.From;
import com.taldenor.activelibrary.query.Select;

import java.util.List;

@Table(name = "SubStatuses")
public class SubStatus extends TaldenorModel {

    @Column(name = "WebId", index = true)
    public Long webId;

    @Column(name = "AccountId")
    public long accountId;

    /**
     * Account, ParentCode and Mode share one composite index, matching the filter used by
     * findByParentCode.
     */
    @Column(name = "Account", index = true, indexGroups = "account_parent_mode", onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE)
    public Account account;

    @Column(name = "Enabled")
    public boolean enabled = true;

    @Column(name = "Name")
    public String name;

    @Column(name = "ParentCode", indexGroups = "account_parent_mode")
    public Long parent_code;

    /**
     * -1 is the default and marks an unset mode.
     */
    @Column(name = "Mode", indexGroups = "account_parent_mode")
    public int mode = -1;

    @Column(name = "Locks")
    public boolean locks = false;
    // ==========================================================================
    // Class finders
    // ==========================================================================

    public static SubStatus findById(Long id) {
        if (id == null) return null;
        return (SubStatus) new Select().from(SubStatus.class).where("Id = ?", id).executeSingle();
    }

    public static SubStatus findByWebId(Long id) {
        if (id == null) return null;
        return (SubStatus) new Select().from(SubStatus.class).where("WebId = ?", id).executeSingle();
    }

    public static SubStatus findOrBuildByWebId(Long id) {
        SubStatus instance = findByWebId(id);
        if (instance == null) {
            instance = new SubStatus();
            instance.webId = id;
        }
        // Both found and newly built substatuses are re-enabled, so any record sent by the server
        // becomes active again.
        instance.enabled = true;
        return instance;
    }

    public static List<SubStatus> all() {
        return new Select().from(SubStatus.class).execute();
    }

    /**
     * Returns the list of enabled substatuses matching account, parent code and mode
     * @param accountId DB ID of the account whose substatus list to get
     * @param parentCode Parent code to look for
     * @param mode Mode to look for (use '-1' or '2' to ignore the mode)
     * @return List of substatus for given parameters
     */
    public static List<SubStatus> findByParentCode(long accountId, Long parentCode, int mode) {
        From query =  new Select()
                .from(SubStatus.class)
                .where("AccountId = ?", accountId)
                .and("ParentCode = ? AND Enabled = 1", parentCode);

        // Modes -1 and 2 add no mode filter. Only enabled rows are returned either way.
        if (mode != -1 && mode != 2) {
            query = query.and("Mode = ?", mode);
        }

        return query.execute();
    }

    // ==========================================================================
    // Helper methods
    // ==========================================================================

    /**
     * Returns the SubStatus name for adapter visibility
     */
    @Override
    public String toString() {
        return name;
    }

    public boolean contentEquals(SubStatus b) {
        // Compares local Ids only. A null Id on either side throws.
        return getId().compareTo(b.getId()) == 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof SubStatus) {
            // Two unsaved substatuses are equal. An unsaved one never equals a saved one.
            if (getId() == null) return (((SubStatus) obj).getId() == null);
            SubStatus sub = (SubStatus) obj;
            if (sub.getId() == null) return false;
            // WebId is preferred when both sides have it, falling back to the local Id.
            return webId != null && sub.webId != null
                    ? webId.equals(sub.webId)
                    : getId().equals(sub.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // equals may match on WebId or on the local Id, and all unsaved substatuses are equal, so
        // only a constant hash stays consistent with it.
        return 0;
    }
}
