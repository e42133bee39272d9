package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.Model;

import java.util.ArrayList;
import java.util.List;

public abstract class TaldenorModel extends Model {

  public static final int SYNC_STATUS_UNSYNCED = 0;
  public static final int SYNC_STATUS_SYNCED = 1;
  public static final int SYNC_STATUS_SYNCING = 2;

  /**
   * Both a null id and an id of 0 count as never saved.
   */
  public boolean isNewRecord() {
    return getId() == null || getId() == 0;
  }

  /**
   * Null input gives null; null models and models without an id are skipped, so the result can be
   * shorter than the list.
   */
  public static long[] getIds(List<? extends Model> models) {
    if(models == null) return null;

    List<Long> idList = new ArrayList<>(models.size());
    for (int i = 0; i < models.size(); i++) {
      Model dispatch = models.get(i);
      if(dispatch == null) continue;

      Long id = dispatch.getId();

      if(id != null) {
        idList.add(id);
      }
    }

    long[] result = new long[idList.size()];

    for (int i = 0; i < idList.size(); i++) {
      result[i] = idList.get(i);
    }

    return result;
  }

  /**
   * The prime number 17 is used later, to get the hashCode based on webId and another field.
   * If webId field is null (local record only), then we will use the id field or the name as hashCode.
   */
  protected static int modelHashCode(Long id, Long webId, String name) {
    // Example: webId 5 gives 31 * 17 + 5 = 532. All three null gives 17.
    int result = 17;
    if(webId == null && id == null && name == null) return result;
    return 31 * result + (webId == null ? (id != null ? id.hashCode() : name.hashCode()) : webId.hashCode());
  }
}
