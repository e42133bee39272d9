/*
 * Maps the Accounts table through the ORM and offers WebId lookups, lists of the account's group
 * categories, sub-statuses, places, trucks and users, a count of accounts with active users, and
 * the session key of any authenticated user. Static finders build Select queries directly.
 * Instance getters go through the base model's getMany or filter Select on this record's local id.
 */
package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;

import java.util.Collections;
import java.util.List;

@Table(name = "Accounts")
public class Account extends TaldenorModel {

  @Column(name = "WebId", index = true)
  public Long webId;

  @Column(name = "Name")
  public String name;

  @Column(name = "EnableNotifications")
  public boolean enableNotifications = false;

  /**
   * Returns the stored row for the WebId, or a new in-memory Account that carries only that WebId;
   * the new one is not saved here, so the caller must save it.
   */
  public static Account findOrBuildByWebId(Long webId) {
    Account account = new  Select().from(Account.class).where("WebId = ?", webId).executeSingle();
    if(account == null) {
      account = new Account();
      account.webId = webId;
    }
    return account;
  }

  public static Account findByWebId(Long webId) {
    return new  Select().from(Account.class).where("WebId = ?", webId).executeSingle();
  }

  public List<GroupCategory> getGroupCategories() {
    return getMany(GroupCategory.class, "Account");
  }

  public List<SubStatus> getSubStatuses() {
    return getMany(SubStatus.class, "Account");
  }

  public List<Place> getPlaces() {
    return getMany(Place.class, "Account");
  }

  public List<Truck> getTrucks() {
    return getMany(Truck.class, "Account");
  }

  public static List<Unlock> getUnlocks(long accountId) {
    // An empty or null result becomes an immutable empty list, so callers must not add to it.
    List users = new Select().from(Unlock.class).where("AccountId = ? ", accountId).execute();
    if(users != null && users.size() > 0) {
      return users;
    }
    return Collections.emptyList();
  }

  /**
   * Unboxes webId, so it throws NullPointerException when webId is null.
   */
  public long getWebId() {
    return webId;
  }

  /**
   * Unlike getAllUsers, skips users whose PendingDeletion flag is set.
   */
  public List<User> getUsers() {
    return new Select().from(User.class)
            .where("Account = ? AND PendingDeletion = 0", getId()).execute();
  }

  //IncludeDeleted
  public List<User> getAllUsers() {
    return getMany(User.class, "Account");
  }

  public static int getActiveAccountsCount() {
    // Counts each account once, even with several users, as long as at least one joined user is
    // authenticated and not pending deletion.
    return new Select("Id").distinct().from(Account.class)
            .join(User.class).on("Users.Account = Accounts.Id")
            .where("Users.Authenticated = 1").and("Users.PendingDeletion = 0").count();
  }

  /**
   * @return the session key of any authenticated user of the account, or null if there is none.
   */
  public String getAnySessionKey() {
    User user = new Select("Id, SessionKey").from(User.class)
            .where("Authenticated = 1 AND Account = ?", getId()).limit(1).executeSingle();

    return user == null ? null : user.sessionKey;
  }

  @Override public int hashCode() {
    // Prefers webId, then id, then name: webId 5 gives 31 * 17 + 5 = 532.
    return modelHashCode(getId(), webId, name);
  }
}
