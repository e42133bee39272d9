package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;

import java.util.Locale;

/**
 * Local truck table, scoped to an account. Deleting the account cascades to its trucks.
 */
@Table(name = "Trucks")
@Deprecated
public class Truck extends TaldenorModel {

    @Column(name = "Identifier")
    public String identifier;

    @Column(name = "AccountId")
    public long accountId;

    @Column(name = "WebId", index = true)
    public Long webId;

    @Column(name = "Assigned")
    public boolean assigned;

    @Column(name = "Account", index = true, onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE)
    public Account account;

    @Column(name = "HasOwnGPS")
    public boolean hasOwnGPS = false;

    // ==========================================================================
    // Class finders
    // ==========================================================================

    /**
     * Returns the Truck with the given Id, or null if it doesn't exist
     *
     * @param id the truck Id to return
     * @return The Truck with given id, or null
     */
    public static Truck findById(Long id) {
        return (Truck) new Select().from(Truck.class).where("Id = ?", id).executeSingle();
    }

    /**
     * @return the Truck with the given identifier
     */
    public static Truck findByIdentifier(final String identifier) {
        // A null identifier returns null without querying.
        return identifier == null ? null : (Truck) new Select()
                .from(Truck.class)
                .where("Identifier = ?", identifier)
                .executeSingle();
    }

    /**
     * Find or initialize a Truck by it's WebId
     * @param webId the Truck WebId to look for
     * @return The Truck with the given WebId, or a new Truck with its WebId set
     */
    public static Truck findOrInitByWebId(Long webId) {
        // The new truck returned here is not saved. The caller must save it.
        Truck truck = (Truck) new Select().from(Truck.class).where("WebId = ?", webId).executeSingle();
        if (truck == null) {
            truck = new Truck();
            truck.webId = webId;
        }
        return truck;
    }

    /**
     * Returns the truck identifier without dashes and in upper case
     */
    public static String formatIdentifier(String identifier) {
        // Example: "ab-12-cd" becomes "AB12CD". Case uses the device locale, and a null identifier
        // throws.
        return identifier.replace("-", "").toUpperCase(Locale.getDefault());
    }
}
