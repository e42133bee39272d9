/*
 * Static helpers that turn server JSON into Dispatch records and filter, look up or summarize
 * lists of them. The core is processDispatch: its shorter overloads pass false for dataOnly and
 * updateSlot to the four-argument form. That form copies the guide fields and then, unless
 * dataOnly is set, saves a Waypoint, merges status, slot and substatus, saves the dispatch, and
 * only then builds its extras and items. processGroupResult builds unsaved Dispatch objects
 * holding only an id and a guide number from a group listing. The list-producing helpers return an
 * empty container instead of null when their input is empty.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.taldenor.ondemand.interfaces.DispatchUnlocker;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.Extra;
import com.taldenor.ondemand.models.Item;
import com.taldenor.ondemand.models.SubStatus;
import com.taldenor.ondemand.models.Unlock;
import com.taldenor.ondemand.models.Waypoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class DispatchHelper {
    private static final String TAG = "DispatchHelper";

    /**
     * Returns true when the list is empty (as ObjectHelper.isEmpty judges it) or any dispatch has
     * a nonzero statusCode. It returns false only when every dispatch still has status 0; for
     * example, codes [0,0] give false and [0,3] give true.
     */
    public static boolean shouldUnlock(List<Dispatch> dispatches){
        if(ObjectHelper.isEmpty(dispatches)){
            return true;
        }
        for ( Dispatch dispatch : dispatches ){
            if(dispatch.statusCode != 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the type of every stored Unlock, in the order Unlock.getAll returns them. When
     * getAll gives null the result is an empty list, so callers can iterate without a null check.
     */
    public static List<DispatchUnlocker.UnlockType> getUnlockTypes(Context context){
        List<DispatchUnlocker.UnlockType> unlockTypes = new ArrayList<>();
        List<Unlock> unlocks = Unlock.getAll();
        if(unlocks == null){
            return unlockTypes;
        }

        for(Unlock unlock : unlocks){
            unlockTypes.add(unlock.type);
        }
        return unlockTypes;
    }

    // Matching by text is currently disabled; no dispatch ever matches.
    public static boolean match(Dispatch dispatch, CharSequence constraint) {
        constraint.toString().toLowerCase(Locale.getDefault());

        return false;
    }

    /**
     * Compares the guide number and the constraint as integers, so leading zeros and a leading '+'
     * are ignored: "0042" matches "42". Any parse failure, such as non-digits or a value beyond
     * int range, is caught and gives false, as does any null argument.
     */
    public static boolean matchNumeric(Dispatch dispatch, CharSequence constraint){
        if(dispatch == null || dispatch.guideNumber == null || constraint == null){
            return false;
        }
        try{
            int guide_int = Integer.parseInt(dispatch.guideNumber);
            int comp_int = Integer.parseInt(constraint.toString());
            if(guide_int == comp_int){
                return true;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a new list of the dispatches for which match(Dispatch, CharSequence) is true,
     * keeping input order. An empty constraint or a null list yields an empty list without calling
     * match at all.
     */
    public static List<Dispatch> match(List<Dispatch> dispatches, CharSequence constraint){
        if(TextUtils.isEmpty(constraint) || dispatches == null){
            return new ArrayList<>(0);
        }

        List<Dispatch> matchedDispatches = new ArrayList<>();
        for(Dispatch dispatch : dispatches){
            if(match(dispatch,constraint)){
                matchedDispatches.add(dispatch);
            }
        }
        return matchedDispatches;
    }

    /**
     * Copies each guideNumber, in the collection's iteration order, into an array the size of the
     * collection; a null guide number is copied as null.
     */
    public static String[] getGuideNumbers(Collection<Dispatch> dispatches){
        if (ObjectHelper.isEmpty(dispatches)){
            return new String[0];
        }
        String[] numbers = new String[dispatches.size()];
        int i = 0;
        for(Dispatch dispatch : dispatches){
            numbers[i] = dispatch.guideNumber;
            i++;
        }
        return numbers;
    }

    /**
     * Loads each id through Dispatch.findById and keeps the ids' order. Ids that find nothing are
     * skipped, so the result can be shorter than the array, and a repeated id gives a repeated
     * entry.
     */
    public static List<Dispatch> getDispatches(long ids[]){
        if(ids == null || ids.length == 0){
            return new ArrayList<>(0);
        }

        List<Dispatch> dispatches = new ArrayList<>();
        for ( int i = 0; i < ids.length; i++){
            Dispatch d = Dispatch.findById(ids[i]);
            if(d != null) {
                dispatches.add(d);
            }
        }
        return dispatches;
    }

    /**
     * Builds unsaved Dispatch objects from the "dispatches" array, each holding only webId,
     * guideNumber and statusCode 0. A missing or mistyped id or guide.code throws inside the try.
     * The exception is logged, and the element is then dropped by the guide-number check below.
     */
    public static List<Dispatch> processGroupResult(JsonObject jsonObject){

        if(!ObjectHelper.hasJsonArrayKey(jsonObject,"dispatches")){
            return new ArrayList<>(0);
        }

        JsonArray dispatchArray = jsonObject.get("dispatches").getAsJsonArray();
        if(ObjectHelper.isEmpty(dispatchArray)){
            return new ArrayList<>(0);
        }

        List<Dispatch> dispatches = new ArrayList<>(dispatchArray.size());

        int i;
        for(i = 0; i < dispatchArray.size(); i++){
            JsonObject dispatchObject = dispatchArray.get(i).getAsJsonObject();
            if(dispatchObject == null){
                continue;
            }
            Dispatch dispatch = new Dispatch();
            try{
                long dispatchId = dispatchObject.get("id").getAsLong();
                dispatch.webId = dispatchId;
                JsonObject guideObject = dispatchObject.get("guide").getAsJsonObject();
                dispatch.guideNumber = guideObject.get("code").getAsString();
                dispatch.statusCode = 0;
            }catch(Throwable e){
                Timber.tag(TAG).d("Couldn't process dispatch");
                e.printStackTrace();
            }
            // Keeps only entries with a non-empty guide number. Setting statusCode again makes
            // every returned dispatch carry 0, even when the try failed before assigning it.
            if(TextUtils.isEmpty(dispatch.guideNumber)){
                continue;
            }
            dispatch.statusCode = 0;
            dispatches.add(dispatch);
        }

        return dispatches;
    }

    public static Dispatch processDispatch(Dispatch dispatch, JsonObject jsonObject){
        return processDispatch(dispatch,jsonObject,false);
    }

    public static Dispatch processDispatch(Dispatch dispatch, JsonObject jsonObject, boolean dataOnly){
        return processDispatch(dispatch,jsonObject,dataOnly,false);
    }
    /**
     * Updates the given dispatch, or a new one when null, and returns it unchanged when there is
     * no "guide" object. A guide field is copied only when it is present as a primitive, so absent
     * keys keep their earlier values. With dataOnly set, the method returns right after the guide
     * fields and saves nothing.
     */
    public static Dispatch processDispatch(Dispatch dispatch, JsonObject jsonObject, boolean dataOnly, boolean updateSlot){

        if (dispatch == null){
            dispatch = new Dispatch();
        }

        if(!ObjectHelper.hasJsonObjectKey(jsonObject,"guide")){
            return dispatch;
        }

        JsonObject guideObject = jsonObject.get("guide").getAsJsonObject();

        if(ObjectHelper.hasPrimitiveKey(guideObject,"code")){
            dispatch.guideNumber = guideObject.get("code").getAsString();
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"contact_name")){
            dispatch.contactName = guideObject.get("contact_name").getAsString();
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"contact_identifier")){
            dispatch.contactIdentifier = guideObject.get("contact_identifier").getAsString();
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"contact_address")){
            dispatch.contactAddress = guideObject.get("contact_address").getAsString();
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"contact_phone")){
            dispatch.contactPhone = guideObject.get("contact_phone").getAsString();
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"min_delivery_time")){
            dispatch.minDeliveryTime = DateManager.getLocalDateFromString(guideObject.get("min_delivery_time").getAsString());
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"max_delivery_time")){
            dispatch.maxDeliveryTime = DateManager.getLocalDateFromString(guideObject.get("max_delivery_time").getAsString());
        }
        if(ObjectHelper.hasPrimitiveKey(guideObject,"mode")){
            dispatch.mode = getMode(guideObject.get("mode").getAsString());
        }

        if(ObjectHelper.hasPrimitiveKey(guideObject,"locked")){
            dispatch.locked = guideObject.get("locked").getAsBoolean();
        }

        if(dataOnly){
            return dispatch;
        }

        // Proposed coordinates take priority over the regular address coordinates, but only as a
        // complete pair. A proposed latitude without a proposed longitude falls back to the
        // regular pair.
        String latitude_string = null;
        String longitude_string = null;

        if(ObjectHelper.hasPrimitiveKey(guideObject,"contact_address_latitude_proposed")
            && ObjectHelper.hasPrimitiveKey(guideObject,"contact_address_longitude_proposed")){
            latitude_string = guideObject.get("contact_address_latitude_proposed").getAsString();
            longitude_string = guideObject.get("contact_address_longitude_proposed").getAsString();
        }else if(ObjectHelper.hasPrimitiveKey(guideObject,"contact_address_latitude")
            && ObjectHelper.hasPrimitiveKey(guideObject,"contact_address_longitude")){
            latitude_string = guideObject.get("contact_address_latitude").getAsString();
            longitude_string = guideObject.get("contact_address_longitude").getAsString();
        }
        if(latitude_string != null && longitude_string != null){
            // Coordinates pass through float before being widened to double for Location, so they
            // keep only float precision. A non-numeric string skips the waypoint and leaves
            // addressWaypoint as it was; otherwise a new Waypoint is saved on each call.
            try{
                float latitude = Float.parseFloat(latitude_string);
                float longitude = Float.parseFloat(longitude_string);
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                Waypoint wp = new Waypoint(location);
                wp.save();
                dispatch.addressWaypoint = wp.getId();
            }catch(Throwable e){
                Timber.tag(TAG).d("Invalid waypoint");
            }
        }

        // Status, slot and substatus from the server are applied only when isNewRecord() or
        // synced() is true; any other record keeps the values it already holds.
        if(dispatch.isNewRecord()|| dispatch.synced()){
            // Status comes from status.code only while the local code is still 0, so a nonzero
            // local status is never replaced here.
            if(dispatch.statusCode == 0 && jsonObject.has("status")){
                dispatch.statusCode = jsonObject.get("status").getAsJsonObject().get("code").getAsInt();
            }

            // The slot is overwritten when the caller forces it with updateSlot or when the
            // dispatch allows it through canUpdateSlot.
            if(ObjectHelper.hasPrimitiveKey(jsonObject,"slot") && (updateSlot || dispatch.canUpdateSlot())) {
                Log.e("DispatchHelper","Updating slot!!");
                dispatch.slot = jsonObject.get("slot").getAsInt();
            }

            // The substatus is resolved only for a record not yet saved that has a nonzero status.
            // The server substatus_id is mapped to the local SubStatus id, and an unknown web id
            // leaves subStatus unchanged.
            if(dispatch.isNewRecord() && dispatch.statusCode != 0 && ObjectHelper.hasPrimitiveKey(jsonObject,"substatus_id")){
                SubStatus subStatusModel = SubStatus.findByWebId( jsonObject.get("substatus_id").getAsLong() );
                if(subStatusModel != null){
                    dispatch.subStatus = subStatusModel.getId();
                }
            }
        }

        if(ObjectHelper.hasPrimitiveKey(jsonObject,"is_pickup")){
            dispatch.isPickup = jsonObject.get("is_pickup").getAsBoolean();
        }
        if(ObjectHelper.hasPrimitiveKey(jsonObject,"is_trunk")){
            dispatch.isTrunk = jsonObject.get("is_trunk").getAsBoolean();
        }


        // Unlike the other fields, a missing destination_id clears the value to null instead of
        // keeping the previous one.
        if(ObjectHelper.hasPrimitiveKey(jsonObject,"destination_id")){
            dispatch.destinationId = jsonObject.get("destination_id").getAsLong();
        } else{
            dispatch.destinationId = null;
        }

        // arrivedAt is set only once, so a later response never replaces an arrival time that is
        // already recorded.
        if(dispatch.arrivedAt == null && ObjectHelper.hasPrimitiveKey(jsonObject,"arrived_at")){
            dispatch.arrivedAt = jsonObject.get("arrived_at").getAsString();
        }

        // The dispatch is saved before Extra.build and Item.buildFromJson receive it, so both get
        // it in its stored state.
        dispatch.save();

        if(ObjectHelper.hasJsonArrayKey(jsonObject,"extras")){
            Extra.build(dispatch, jsonObject.get("extras").getAsJsonArray());
        }

        if(ObjectHelper.hasJsonArrayKey(jsonObject,"items")){
            JsonArray itemArray = jsonObject.get("items").getAsJsonArray();
            int i;
            for(i = 0; i < itemArray.size(); i++){
                Item.buildFromJson(dispatch,itemArray.get(i).getAsJsonObject());
            }
        }

        return dispatch;
    }

    /**
     * Accepts either the name or its digit: "pickup_only" or "1" gives 1, and
     * "pickup_and_delivery" or "2" gives 2. Null, empty or any other text, including a different
     * case such as "PICKUP_ONLY", gives 0.
     */
    public static int getMode(String modeString){

        if( TextUtils.isEmpty(modeString) ){
            return 0;
        }

        if( modeString.contentEquals("pickup_only") || modeString.contentEquals("1") ){
            return 1;
        } else if( modeString.contentEquals("pickup_and_delivery") || modeString.contentEquals("2") ){
            return 2;
        }
        return 0;
    }

    /**
     * Adds each non-null webId to a new JsonArray in list order. Dispatches without a webId are
     * left out, so the array can be shorter than the list.
     */
    public static JsonArray getWebIds(List<Dispatch> dispatches){
        if(ObjectHelper.isEmpty(dispatches)){
            return new JsonArray();
        }

        JsonArray webids = new JsonArray();
        for(Dispatch dispatch : dispatches){
            if(dispatch.webId != null){
                webids.add(dispatch.webId);
            }
        }
        return webids;
    }

}
