/*
 * Picks a dispatch's address from its guide and derives display names from it. getAddress returns
 * the guide's pickup address only for pickup dispatches in pick-up-and-drop mode and the guide's
 * main address otherwise. getDispatchAddress returns an empty string when nothing usable is found,
 * and for pickups with a place id it prefers the name of the place looked up in the default Realm.
 */
package com.taldenor.ondemand.helpers;

import android.text.TextUtils;

import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.PlaceEntity;

import io.realm.Realm;

public abstract class DispatchAddressStrategy {
  /**
   * Together with abstract, the private constructor stops instances and any subclass declared
   * outside this class.
   */
  private DispatchAddressStrategy() {
  }

  /**
   * Obtains the DispatchEntity address
   *
   * @return AddressEntity
   */
  public static AddressEntity getAddress(DispatchEntity dispatchEntity) {
    // A dispatch without a guide has no address.
    if (dispatchEntity.getDispatchGuide() == null) {
      return null;
    }
    // Every other mode, pick-up-and-delivery included, uses the main guide address even for pickup
    // dispatches.
    if (dispatchEntity.getDispatchGuide().getMode() == DispatchConstants.MODE_PICKUP_AND_DROP && dispatchEntity.isPickup()) {
      return dispatchEntity.getDispatchGuide().getPickupAddress();
    } else {
      return dispatchEntity.getDispatchGuide().getAddress();
    }
  }

  /**
   * Obtains the name of the address for the specified DispatchEntity.
   * If the DispatchEntity is Pickup, the address may have a predefined place.
   */
  public static String getDispatchAddress(DispatchEntity dispatchEntity) {
    String address = "";

    if (dispatchEntity.isPickup()) {
      // A null or 0 place id means no place; if the looked-up place is missing or unnamed the
      // result stays empty, with no fallback to the pickup address.
      if (dispatchEntity.getPlaceId() != null && dispatchEntity.getPlaceId().longValue() != 0L) {
        long placeId = dispatchEntity.getPlaceId();
        PlaceEntity place = new PlaceDao(Realm.getInstance(Realm.getDefaultConfiguration())).findByWebId((int) placeId);

        if ((place != null) && (!TextUtils.isEmpty(place.getName()))) {
          address = place.getName();
        }
      } else {
        AddressEntity pickupAddress = dispatchEntity.getDispatchGuide().getPickupAddress();

        if ((pickupAddress != null) && (!TextUtils.isEmpty(pickupAddress.getName()))) {
          address = pickupAddress.getName();
        }
      }
    } else {
      AddressEntity deliveryAddress = dispatchEntity.getDispatchGuide().getAddress();
      if ((deliveryAddress != null) && (!TextUtils.isEmpty(deliveryAddress.getName()))) {
        address = deliveryAddress.getName();
      }
    }

    return address;
  }

  /**
   * Returns null when there is no address, unlike getDispatchAddress, which returns an empty
   * string.
   */
  public static String getAddressName(DispatchEntity entity) {
    String name = null;
    AddressEntity address = getAddress(entity);
    if (address != null) {
      name = address.getName();
    }
    return name;
  }
}
