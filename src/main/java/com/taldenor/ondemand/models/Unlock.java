package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Delete;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.ondemand.interfaces.DispatchUnlocker;

import java.util.List;
import java.util.Locale;

/**
 * Each row enables one way of unlocking dispatches, optionally scoped to an account.
 */
@Table(name = "Unlocks")
public class Unlock extends TaldenorModel {
    @Column(name = "Type")
    public DispatchUnlocker.UnlockType type = DispatchUnlocker.UnlockType.GENERIC;

    @Column(name = "AccountId")
    public long accountId;

    @Column(name = "Account", index = true, onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE)
    public Account account;

    public Unlock() {
        super();
    }

    public Unlock(String s) {
        super();
        type = getUnlockTypeFromString(s);
    }

    public Unlock(DispatchUnlocker.UnlockType type) {
        super();
        this.type = type;
    }

    /**
     * Returns all the stored unlocks.
     */
    public static List<Unlock> getAll() {
        return new Select().from(Unlock.class).execute();
    }

    /**
     * Disables all unlocks by deleting them from database.
     */
    public static void disableAll() {
        new Delete().from(Unlock.class).execute();
    }

    /**
     * Return an UnlockType object represented in the string s.
     * @param s String to convert to unlock type.
     * @return The UnlockType represented in s
     */
    public static DispatchUnlocker.UnlockType getUnlockTypeFromString(String s) {
        // Only the text "barcode" (case- and space-insensitive) gives BARCODE. Null, empty or any
        // other value falls back to GENERIC.
        if (s != null && !s.isEmpty() && s.trim().toLowerCase(Locale.ENGLISH).contentEquals("barcode")) {
            return DispatchUnlocker.UnlockType.BARCODE;
        } else {
            return DispatchUnlocker.UnlockType.GENERIC;
        }
    }

    /**
     * Stores a barcode unlock when the Unlocks table is empty.
     */
    public static void populate() {
        List<Unlock> unlocks = Unlock.getAll();
        // Seeds a single BARCODE unlock only when none exist, so repeated calls add nothing.
        if (unlocks == null || unlocks.isEmpty()) {
            Unlock unlock = new Unlock();
            unlock.type = DispatchUnlocker.UnlockType.BARCODE;
            unlock.save();
        }
    }

    public static void disableAll(Account account) {
        if (account == null) return;
        // Removes only the unlocks of the given account. A null account leaves everything in
        // place.
        new Delete().from(Unlock.class).where("AccountId= ?", account.getId()).execute();
    }
}
