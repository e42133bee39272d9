/*
 * Stores one delivery stop (guide number, contact, status, sync state and links to waypoints and a
 * route) as a row of the Dispatches table, and passes it between components as a Parcelable.
 * Instance methods read or change one dispatch. The static helpers apply the same change to a
 * list, setting each field on the object and writing it straight to the row with an Update keyed
 * by getIdFromObject. The synced column carries sync state: markAsFailed and updateDispatches set
 * it to unsynced, and markDispatches later moves it on. Unless told otherwise, destroy removes a
 * row only once it is synced, and leaves a PendingDeletion mark until then.
 */
package com.taldenor.ondemand.models;

import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.taldenor.activelibrary.Cache;
import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.exceptions.NoConnectionException;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.StatusHelper;
import com.taldenor.ondemand.network.ApiManager2;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

@Table(name = "Dispatches")
@Deprecated
public class Dispatch extends TaldenorModel implements Parcelable {

    /**
     * These are the values held in statusCode; updateStatus picks the item quantities from the
     * delivered and failed codes.
     */
    public static final int STATUS_CODE_IN_ROUTE = 0;
    public static final int STATUS_CODE_DELIVERED = 1;
    public static final int STATUS_CODE_FAILED = 2;
    public static final int STATUS_CODE_PARTIAL = 3;

    public static final int NOTIFICATION_FAILED = 2;
    public static final int NOTIFIED = 1;
    public static final int NOT_NOTIFIED = 0;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_PICKUP_ONLY = 1;
    public static final int MODE_PICKUP_AND_DELIVERY = 2;

    /**
     * A new dispatch starts with this mode.
     */
    public static final int MODE_ANY = -1;

    public static final int END_TYPE_NORMAL = 0;
    public static final int END_TYPE_MASSIVE = 1;
    public static final int END_TYPE_CLOSE_ROUTE = 2;

    private static final String TAG = "Dispatch";
    @Column(name = "WebId", index = true)
    public Long webId;
    @Column(name = "GuideNumber", indexGroups = {"guide_route_mode"})
    public String guideNumber;
    @Column(name = "ContactName")
    public String contactName;
    @Column(name = "ArrivedAt")
    public String arrivedAt;
    @Column(name = "ContactRut")
    public String contactIdentifier;
    @Column(name = "ContactAddress")
    public String contactAddress;
    @Column(name = "ContactPhone")
    public String contactPhone;

    @Column(name = "Slot")
    public Integer slot = 0;

    @Column(name = "StatusCode")
    public Integer statusCode = 0;
    @Column(name = "SubStatus")
    public Long subStatus;

    @Column(name = "Synced", index = true)
    public int synced = 0;

    @Column(name = "EvaluationAnswerName")
    public String evaluationAnswerName;

    @Column(name = "PendingDeletion")
    public boolean pendingDeletion;

    /**
     * These foreign keys point at Waypoint rows, and deleting that waypoint sets the column to
     * NULL. Deleting the route referenced below cascades and deletes the dispatch row.
     */
    @Column(name = "Waypoint", onDelete = Column.ForeignKeyAction.SET_NULL, onNullConflict = Column.ConflictAction.IGNORE)
    public Long waypoint;

    @Column(name = "AddressWaypoint", onDelete = Column.ForeignKeyAction.SET_NULL, onNullConflict = Column.ConflictAction.IGNORE)
    public Long addressWaypoint;

    /**
     * Route shares the guide_route_mode index group with GuideNumber and Mode.
     */
    @Column(name = "Route", onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE, indexGroups = {"guide_route_mode"}, index = true)
    public Long route;

    @Column(name = "PlaceId")
    public Long placeId = 0L;

    @Column(name = "IsPickup")
    public boolean isPickup = false;

    @Column(name = "IsTrunk")
    public boolean isTrunk = false;

    @Column(name = "DestinationId")
    public Long destinationId = null;

    @Column(name = "EndType")
    public int endType = END_TYPE_NORMAL;

    @Column(name = "Notification")
    public int notification = NOT_NOTIFIED;

    @Column(name = "MinTime")
    public Date minDeliveryTime;

    @Column(name = "MaxTime")
    public Date maxDeliveryTime;

    @Column(name = "Mode", indexGroups = {"guide_route_mode"})
    public int mode = MODE_ANY;

    /**
     * This field has no Column annotation, so it travels only through the parcel; in this class
     * only the Parcel constructor fills it.
     */
    public List<Item> mItemList;

    @Column(name = "Locked")
    public boolean locked = false;

    /**
     * This flag also has no column, so it lives only in memory and in the parcel.
     */
    public boolean massiveSelected = false;

    /**
     * Holds the row id carried in a parcel; getIdFromObject falls back to it when getId() is null,
     * so a copy rebuilt from a parcel can still address its original row.
     */
    public Long activeId;

    public Dispatch() {
        super();
        statusCode = slot = 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A zero long stands for
     * null in webId, subStatus, waypoint, addressWaypoint, destinationId and both dates, so those
     * come back as null. placeId and route are read as they are, so a null placeId comes back as
     * 0.
     */
    protected Dispatch(Parcel in) {
        super();
        // The id written first by writeToParcel is kept as activeId, not as the model's own id.
        activeId = in.readLong();
        long webId = in.readLong();

        if (webId != 0) this.webId = webId;
        guideNumber = in.readString();
        contactName = in.readString();
        arrivedAt = in.readString();
        contactIdentifier = in.readString();
        contactAddress = in.readString();
        contactPhone = in.readString();
        slot = in.readInt();
        statusCode = in.readInt();

        long subStatus = in.readLong();
        if (subStatus != 0) this.subStatus = subStatus;

        synced = in.readInt();
        evaluationAnswerName = in.readString();

        pendingDeletion = in.readByte() != 0;

        long waypoint = in.readLong();
        if (waypoint != 0) this.waypoint = waypoint;


        long addressWaypoint = in.readLong();
        if (addressWaypoint != 0) this.addressWaypoint = addressWaypoint;

        route = in.readLong();

        placeId = in.readLong();
        isPickup = in.readByte() != 0;
        isTrunk = in.readByte() != 0;

        long destinationId = in.readLong();
        if (destinationId != 0) this.destinationId = destinationId;

        endType = in.readInt();
        notification = in.readInt();

        long minTime = in.readLong();
        if (minTime != 0) this.minDeliveryTime = new Date(minTime);
        long maxTime = in.readLong();
        if (maxTime != 0) this.maxDeliveryTime = new Date(maxTime);

        mode = in.readInt();
        locked = in.readByte() != 0;
        massiveSelected = in.readByte() != 0;
        mItemList = new ArrayList<>();
        // writeToParcel writes the item list last; a null list comes back as an empty list.
        in.readList(mItemList, Item.class.getClassLoader());

        Timber.tag(TAG).d("Dispatch: itemlist size %s", mItemList.size());

    }

    public Dispatch(String guideNumber) {
        // A dispatch built from a guide number starts in route; slot keeps its field default of 0.
        this.statusCode = statusCode = STATUS_CODE_IN_ROUTE;
        this.guideNumber = guideNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each nullable long is written as 0L when null, so the reader always sees the same
        // layout. Any change here needs the matching change in the Parcel constructor.
        parcel.writeLong(getIdFromObject());

        if (webId != null) parcel.writeLong(webId);
        else parcel.writeLong(0L);

        parcel.writeString(guideNumber);
        parcel.writeString(contactName);
        parcel.writeString(arrivedAt);
        parcel.writeString(contactIdentifier);
        parcel.writeString(contactAddress);
        parcel.writeString(contactPhone);
        parcel.writeInt(slot);
        parcel.writeInt(statusCode);
        if (subStatus != null) parcel.writeLong(subStatus);
        else parcel.writeLong(0L);
        parcel.writeInt(synced);
        parcel.writeString(evaluationAnswerName);

        parcel.writeByte((byte) (pendingDeletion ? 1 : 0));


        if (waypoint != null) parcel.writeLong(waypoint);
        else parcel.writeLong(0L);

        if (addressWaypoint != null) parcel.writeLong(addressWaypoint);
        else parcel.writeLong(0L);

        parcel.writeLong(route);

        if (placeId != null) parcel.writeLong(placeId);
        else parcel.writeLong(0L);

        parcel.writeByte((byte) (isPickup ? 1 : 0));
        parcel.writeByte((byte) (isTrunk ? 1 : 0));

        if (destinationId != null) parcel.writeLong(destinationId);
        else parcel.writeLong(0L);

        parcel.writeInt(endType);
        parcel.writeInt(notification);

        if (minDeliveryTime != null) parcel.writeLong(minDeliveryTime.getTime());
        else parcel.writeLong(0L);

        if (maxDeliveryTime != null) parcel.writeLong(maxDeliveryTime.getTime());
        else parcel.writeLong(0L);

        parcel.writeInt(mode);
        parcel.writeByte((byte) (locked ? 1 : 0));
        parcel.writeByte((byte) (massiveSelected ? 1 : 0));
        parcel.writeList(mItemList);

    }

    /**
     * Deletes the dispatch and related objects
     *
     * @return True is dispatch was actually deleted
     */
    public boolean destroy() {
        return destroy(true);
    }

    /**
     * We mark this object as pending for deletion
     * We also attempt to delete it from database
     *
     * @param deleteMarked if true, the dispatch is only deleted when it is synced
     * @return True is dispatch was actually deleted
     */
    public boolean destroy(boolean deleteMarked) {
        // Mark this object as pending for deletion
        Long dispatchId = getIdFromObject();
        // The mark is written to the row before the sync check, so the row stays flagged
        // PendingDeletion even when deletion is refused.
        new Update(Dispatch.class).set("PendingDeletion = 1").where("Id = ?", dispatchId).execute();
        pendingDeletion = true;

        // With deleteMarked set, an unsynced dispatch keeps its row and only the mark is left; the
        // caller gets false.
        if (deleteMarked && synced != SYNC_STATUS_SYNCED) {
            return false;
        }

        // Extras are deleted through this dispatch's id before the row itself, then both linked
        // waypoints. A SQLiteException part-way through is only logged, and the method still
        // returns true.
        try {
            // delete extras
            deleteExtras();

            // delete dispatch
            this.delete();

            // delete waypoints
            Waypoint.deleteById(waypoint);
            Waypoint.deleteById(addressWaypoint);
        } catch (SQLiteException ex) {
            Timber.e(ex, "destroy: ");
        }

        return true;
    }

    /**
     * Callers in this class treat a null result as a missing row.
     */
    public static Dispatch findById(Long id) {
        return new Select()
                .from(Dispatch.class)
                .where("Id = ?", id)
                .executeSingle();
    }

    public static Dispatch findByWebId(Long webId) {
        return new Select()
                .from(Dispatch.class)
                .where("WebId = ?", webId)
                .executeSingle();
    }

    /**
     * When no row has this webId, the method returns a new dispatch with only webId set; nothing
     * is saved here.
     */
    public static Dispatch findOrBuildByWebId(Long webId) {
        Dispatch d = Dispatch.findByWebId(webId);
        if (d == null) {
            d = new Dispatch();
            d.webId = webId;
        }
        return d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public StatusHelper.DispatchStatus getStatusFromItems() {
        return null;
    }

    /**
     * Sets the failed status, the arrival time and the substatus id (null clears it), and marks
     * the dispatch unsynced. This happens in memory only; the row is not written.
     */
    public void markAsFailed(SubStatus selectedSubstatus, String arrivedAt) {
        statusCode = Dispatch.STATUS_CODE_FAILED;
        this.arrivedAt = arrivedAt;
        if (selectedSubstatus == null) {
            this.subStatus = null;
        } else {
            this.subStatus = selectedSubstatus.getId();
        }
        synced = SYNC_STATUS_UNSYNCED;
    }

    /**
     * Compares guide numbers only, the same key that equals uses.
     */
    public boolean contentEquals(Dispatch other) {
        return this.guideNumber.compareTo(other.guideNumber) == 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses guideNumber alone, and hashCode uses guideNumber alone as well.
        if (this.guideNumber == null || !(o instanceof Dispatch)) {
            return false;
        }
        Dispatch d = (Dispatch) o;
        return this.guideNumber.contentEquals(d.guideNumber);
    }

    public Long getIdFromObject() {
        return getId() != null ? getId() : this.activeId;
    }

    @Override
    public int hashCode() {
        return this.guideNumber != null ? this.guideNumber.hashCode() : 0;
    }

    /**
     * Copies each field that the table info lists from a freshly loaded row onto this object by
     * reflection. If the row is gone, nothing changes. A reflection error is printed and can leave
     * the object partly copied.
     */
    public void reload() {
        Dispatch theDispatch = Dispatch.findById(getIdFromObject());
        if (theDispatch == null) {
            return;
        }
        try {
            Collection<Field> fields = Cache.getTableInfo(this.getClass()).getFields();
            for (Field field : fields) {
                field.set(this, field.get(theDispatch));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Extra> getExtras() {
        return Extra.findByModel(this, getIdFromObject());
    }

    public void deleteExtras() {
        Extra.deleteByModel(this, getIdFromObject());
    }

    /**
     * Returns null, not an empty array, when there are no extras; otherwise the ids follow the
     * order that getExtras returns.
     */
    public long[] getExtrasIds() {
        List<Extra> extras = getExtras();
        if (extras.isEmpty()) return null;

        long[] ids = new long[extras.size()];
        int i = 0;
        for (Extra extra : extras) {
            ids[i++] = extra.getId();
        }
        return ids;
    }

    /**
     * Returns false for a dispatch with no id; limit(1) keeps the count at 0 or 1.
     */
    public boolean hasItems() {
        Long dispatchId = getIdFromObject();
        if (dispatchId == null) {
            return false;
        }

        long count = new Select("Id").from(Item.class).where("Dispatch = ?", dispatchId).limit(1).count();
        return count > 0;
    }

    /**
     * Returns true as soon as one item's dispatched quantity differs from its guide quantity, for
     * example 3 dispatched of 5.
     */
    public boolean hasPartialItems() {
        Long dispatchId = getIdFromObject();
        if (dispatchId == null) {
            return false;
        }

        long count = new Select("Id")
                .from(Item.class)
                .where("Dispatch = ?", dispatchId)
                .where("DispatchedQuantity != GuideQuantity")
                .limit(1).count();

        return count > 0;
    }

    /**
     * Uses the address waypoint, not the waypoint recorded at arrival, and returns null when none
     * is linked.
     */
    public Location getDispatchLocation() {
        Waypoint waypoint = getAddressWaypoint();
        if (waypoint == null) {
            return null;
        } else {
            Location location = new Location("");
            location.setLatitude(waypoint.latitudeFloat());
            location.setLongitude(waypoint.longitudeFloat());

            return location;
        }
    }

    /**
     * Changes memory only.
     */
    public void updateArrivedAt(String at) {
        this.arrivedAt = at;
    }

    public JsonObject toJson() {
        return ObjectHelper.toJson(this);
    }

    /**
     * -1 is a sentinel that copies each item's own GuideQuantity into its DispatchedQuantity. Any
     * other value, such as 0, is written to all items of this dispatch alike. The method does
     * nothing when the dispatch has no id.
     */
    public void updateItems(int dispatchedQuantity) {
        Long dispatchId = getIdFromObject();
        if (dispatchId == null) {
            return;
        }
        com.taldenor.activelibrary.query.Set sql;
        if (dispatchedQuantity == -1) {
            sql = new Update(Item.class).set("DispatchedQuantity = GuideQuantity");

        } else {
            sql = new Update(Item.class).set("DispatchedQuantity = ?", dispatchedQuantity);
        }

        sql.where("Dispatch = ?", dispatchId).execute();
    }

    public Waypoint getWaypoint() {
        if (waypoint == null) return null;
        return Waypoint.load(Waypoint.class, waypoint);
    }

    public Waypoint getAddressWaypoint() {
        if (addressWaypoint == null) return null;
        return Waypoint.load(Waypoint.class, addressWaypoint);
    }

    public Long getSubStatusId() {
        return subStatus;
    }

    public Route getRoute() {
        if (route == null) return null;
        return Route.load(Route.class, route);
    }

    /**
     * Stores only the route's id; null clears the link.
     */
    public void setRoute(Route route) {
        if (route == null) {
            this.route = null;
            return;
        }
        this.route = route.getId();
    }

    /**
     * Colour extras that give -1 are skipped, so the set can be empty even when colour extras
     * exist; repeated colours collapse into one.
     */
    public Set<Integer> getColors() {
        List<Extra> colorExtras = Extra.getExtrasColors(this);

        if (ObjectHelper.isEmpty(colorExtras)) {
            return new HashSet<>(0);
        } else {
            Set<Integer> colors = new HashSet<>(colorExtras.size());
            for (Extra extra : colorExtras) {
                int color = extra.getAndroidColor();
                if (color == -1) {
                    continue;
                }
                colors.add(color);
            }
            return colors;
        }
    }

    /**
     * A dispatch without a max delivery time is never late; otherwise it is late once the current
     * time is past maxDeliveryTime.
     */
    public boolean isLate() {
        if (maxDeliveryTime == null) return false;
        return maxDeliveryTime.getTime() < System.currentTimeMillis();
    }

    public boolean uploadJsonEvaluationToS3(ApiManager2 apiManager, File localFile) throws NoConnectionException {
        return apiManager.uploadFileToS3(localFile, ApiManager2.UploadFolder.JSON_FOLDER, true);
    }

    /**
     * Returns true at once when no evaluation is attached, and false when the saved evaluation
     * can't be found. Each image without a url is uploaded; on success its file name becomes the
     * url, and on failure the url is null, the result becomes false and the loop goes on. Example:
     * of three images, one already has a url, one uploads and one fails, giving a map of two
     * entries (one null) and a result of false.
     */
    public boolean uploadEvaluationsImagesToS3(long uploadId, ApiManager2 apiManager) throws NoConnectionException {
        if (TextUtils.isEmpty(evaluationAnswerName)) return true;

        boolean filesOK = true;
        Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationAnswerName);
        if (evaluation == null) return false;
        List<ImageDescriptor> imageFilenames = EvaluationPackager.getImageFilenames(evaluation);
        HashMap<String, String> srcDstImages = new HashMap<>(imageFilenames.size());
        for (ImageDescriptor desc : imageFilenames) {

            if (desc.url != null) continue; //already uploaded

            File imageSrc = FileUtils.getAppFile(desc.localFile);


            String url = null;
            if (apiManager.uploadFileToS3(imageSrc, ApiManager2.UploadFolder.IMAGE_FOLDER, false)) {
                url = imageSrc.getName();
            }

            if (url == null) {
                filesOK = false;
            }
            desc.url = url;
            srcDstImages.put(desc.localFile, url);
        }

        // The evaluation is rewritten only when this call attempted at least one image, and it is
        // saved for upload whenever it was found.
        if (!srcDstImages.isEmpty()) {
            EvaluationPackager.replaceImages(evaluation, srcDstImages);
        }

        EvaluationPackager.saveToUpload(uploadId, evaluation, evaluationAnswerName);

        return filesOK;
    }

    /**
     * Deletes each image file named by the saved evaluation; with no saved evaluation, no file is
     * removed.
     */
    public void deleteEvaluationImages() {
        Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationAnswerName);
        if (evaluation != null) {
            List<ImageDescriptor> imageFilenames = EvaluationPackager.getImageFilenames(evaluation);
            for (ImageDescriptor desc : imageFilenames) {
                Timber.tag(TAG).d("deteting image %s", desc.localFile);
                FileUtils.deleteFile(desc.localFile);
            }
        }

        Timber.tag(TAG).d("Done deleting evaluation");
    }

    public boolean synced() {
        return synced == SYNC_STATUS_SYNCED;
    }

    /**
     * Passes true for onlyUnsynced.
     */
    public static void markDispatches(
            List<Dispatch> dispatches,
            int status) {
        markDispatches(dispatches, status, true);
    }

    /**
     * Each dispatch gets its own update keyed by getId(), not getIdFromObject. When status is 1,
     * the update also requires the row to be in SYNCING, so rows in any other state keep their
     * value.
     */
    public static void markDispatches(List<Dispatch> dispatches, int status, boolean onlyUnsynced) {

        for (Dispatch dispatch : dispatches) {
            com.taldenor.activelibrary.query.Set set = new Update(Dispatch.class)
                    .set("Synced = ?", status)
                    .where("Id = ?", dispatch.getId());

            if (status == 1) {
                set = set.where("Synced = ?", SYNC_STATUS_SYNCING);
            }

            set.execute();
        }

    }

    /**
     * One waypoint is built from the location and shared by every dispatch, but only when a
     * location is given and the first dispatch is no longer in route. Otherwise each dispatch gets
     * Waypoint NULL. Only the first element is checked, so a mixed list follows its first
     * dispatch. An empty list changes nothing.
     */
    public static void updateDispatches(
            List<Dispatch> dispatches,
            Location location,
            String arrivedAt) {

        Long waypointId = null;
        Waypoint waypoint = null;

        if (dispatches.size() > 0) {
            Dispatch firstDispatch = dispatches.get(0);
            if (location != null && firstDispatch.statusCode != Dispatch.STATUS_CODE_IN_ROUTE) {
                waypoint = new Waypoint(location);
                waypoint.save();
            }
        }

        if (waypoint != null) {
            waypointId = waypoint.getId();
        }
        for (Dispatch dispatch : dispatches) {
            markAsPendingAt(dispatch, arrivedAt, waypointId);
        }
    }

    /**
     * Sets the same three fields in memory and in the row; a null waypoint is written as a literal
     * NULL in the SQL rather than as a bound argument.
     */
    private static void markAsPendingAt(Dispatch dispatch, String arrivedAt, Long waypointId) {
        dispatch.synced = SYNC_STATUS_UNSYNCED;
        dispatch.arrivedAt = arrivedAt;
        dispatch.waypoint = waypointId;

        com.taldenor.activelibrary.query.Set update;
        if (waypointId == null) {
            update = new Update(Dispatch.class).set(
                    "Synced = ?, ArrivedAt = ?, Waypoint = NULL",
                    0,
                    arrivedAt);
        } else {
            update = new Update(Dispatch.class).set("Synced = ?, ArrivedAt = ?, Waypoint = ?",
                    0,
                    arrivedAt,
                    waypointId);
        }

        update.where("Id = ?", dispatch.getIdFromObject()).execute();
    }

    public boolean hasValidPlace() {
        return ObjectHelper.isValidLong(placeId);
    }

    /**
     * A slot may be assigned only while it is still 0 and the dispatch has never been saved.
     */
    public boolean canUpdateSlot() {
        return slot == 0 && isNewRecord();
    }

    /**
     * Sets the name in memory and in the row, one dispatch at a time. A SQLiteException stops the
     * loop and is logged, so earlier dispatches keep the new name and later ones are left
     * unchanged.
     */
    public static void updateEvaluationAnswer(List<Dispatch> dispatches, String evaluation) {
        try {
            for (Dispatch dispatch : dispatches) {
                dispatch.evaluationAnswerName = evaluation;

                new Update(Dispatch.class).set("EvaluationAnswerName = ?", evaluation).where("Id = ?", dispatch.getIdFromObject()).execute();

            }
        } catch (SQLiteException e) {
            Log.e(TAG, "updateEvaluationAnswer: ", e);
        }
    }

    /**
     * Stores the place's webId, not its local id; a null place clears PlaceId.
     */
    public static void updatePlace(List<Dispatch> dispatches, Place place) {
        Long placeId = place != null ? place.webId : null;

        for (Dispatch dispatch : dispatches) {
            dispatch.placeId = placeId;
            updateNullableField(dispatch, "PlaceId", placeId);
        }
    }

    /**
     * Delivered sets every item to its guide quantity (through the -1 sentinel), failed sets every
     * item to 0, and any other code leaves items alone. Each dispatch also loses its substatus and
     * takes the given arrivedAt and endType, both in memory and in its row.
     */
    public static void updateStatus(List<Dispatch> dispatches, int statusCode, String arrivedAt, int endType) {

        int quantity = -1;
        boolean updateItems = true;

        switch (statusCode) {
            case STATUS_CODE_DELIVERED:
                quantity = -1;
                break;
            case STATUS_CODE_FAILED:
                quantity = 0;
                break;
            default:
                // items are only updated for delivered or failed dispatches
                quantity = 0;
                updateItems = false;
                break;
        }

        for (Dispatch dispatch : dispatches) {
            dispatch.statusCode = statusCode;
            dispatch.updateArrivedAt(arrivedAt);
            dispatch.subStatus = null;
            dispatch.endType = endType;

            new Update(Dispatch.class)
                    .set("StatusCode = ?, SubStatus = NULL, ArrivedAt = ?, EndType = ?",
                            statusCode, arrivedAt, endType).where("Id = ?", dispatch.getIdFromObject()).execute();

            if (updateItems) dispatch.updateItems(quantity);
        }
    }

    /**
     * A null substatus clears the column for every dispatch in the list.
     */
    public static void updateSubstatus(List<Dispatch> dispatches, SubStatus substatus) {
        Long subStatusId = null;
        if (substatus != null) {
            subStatusId = substatus.getId();
        }

        for (Dispatch dispatch : dispatches) {
            dispatch.subStatus = subStatusId;
            updateNullableField(dispatch, "SubStatus", subStatusId);
        }
    }

    /**
     * A null value becomes a literal NULL in the SQL, while any other value is bound. The field
     * name is concatenated into the SQL, so it must be a column of this table.
     */
    private static void updateNullableField(Dispatch dispatch, String field, Object object) {
        if (object == null) {
            new Update(Dispatch.class).set(field + " = NULL").where("Id = ?", dispatch.getIdFromObject()).execute();
        } else {
            new Update(Dispatch.class).set(field + " = ?", object).where("Id = ?", dispatch.getIdFromObject()).execute();
        }

    }

    /**
     * Unsaved dispatches change only in memory; saved ones have Locked written as 1 or 0.
     */
    public static void lock(List<Dispatch> dispatches, boolean locked) {
        for (Dispatch dispatch : dispatches) {
            dispatch.locked = locked;
            if (dispatch.getId() != null) {
                updateNullableField(dispatch, "Locked", locked ? 1 : 0);
            }
        }
    }


    public static final Parcelable.Creator<Dispatch> CREATOR = new Parcelable.Creator<Dispatch>() {
        @Override
        public Dispatch createFromParcel(Parcel in) {
            return new Dispatch(in);
        }

        @Override
        public Dispatch[] newArray(int size) {
            return new Dispatch[size];
        }
    };
}
