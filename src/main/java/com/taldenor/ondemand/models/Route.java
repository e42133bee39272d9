package com.taldenor.ondemand.models;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.taldenor.activelibrary.Cache;
import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Delete;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.EvaluationInstanceModel;
import com.taldenor.ondemand.models.RealmModels.EvaluationToUpload;
import com.taldenor.ondemand.models.RealmModels.NotificationRepositoryImp;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Local table of routes. Dispatches point back to a route through their Route column, so most
 * queries here filter Dispatches by this route's Id.
 */
@Table(name = "Routes")
@Deprecated
public class Route extends TaldenorModel {

    private static final String TAG = "Route";

    @Column(name = "WebId", index = true)
    public Long webId;

    /**
     * Sync state. 1 means synced, 0 means unsynced, and 2 is the in-progress value that endSync
     * resolves.
     */
    @Column(name = "Synced")
    public int synced = 0;

    @Column(name = "Finished")
    public boolean finished;

    @Column(name = "StartedAt")
    public String startedAt;

    @Column(name = "FinishedAt")
    public String finishedAt;

    @Column(name = "DispatchDate")
    public String dispatchDate;

    @Column(name = "Started")
    public boolean started;

    @Column(name = "Truck")
    public Long truck;

    @Column(name = "StartWaypoint", onUpdate = Column.ForeignKeyAction.SET_NULL, onDelete = Column.ForeignKeyAction.SET_NULL, onNullConflict = Column.ConflictAction.IGNORE)
    public Long startWaypoint;

    @Column(name = "EndWaypoint", onUpdate = Column.ForeignKeyAction.SET_NULL, onDelete = Column.ForeignKeyAction.SET_NULL, onNullConflict = Column.ConflictAction.IGNORE)
    public Long endWaypoint;

    /**
     * Deleting the referenced user cascades to this route, while updating the user's key only
     * nulls this column.
     */
    @Column(name = "User", onUpdate = Column.ForeignKeyAction.SET_NULL, onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE, index = true)
    public Long user;

	/**
	 * Constructor
	 */
    public Route() {
        super();
    }

    //<editor-fold desc="Dispatch associations">

    // ==========================================================================
    // Dispatch associations
    // ==========================================================================

    /**
     * Lista de los despachos relacionados a la ruta
     *
     * @return The Dispatches related to the route
     */
    public List<Dispatch> dispatches() {
        // Returns every dispatch of the route, including those with PendingDeletion set.
        return getMany(Dispatch.class, "Route");
    }

    public int dispatchesCount() {
        return new Select("Id").from(Dispatch.class).where("Route = ?", getId()).count();
    }

    /**
     * Lista de los despachos relacionados a la ruta y que son pending eliminación
     *
     * @return The Dispatches related to the route
     */
    public List<Dispatch> deletedDispatches() {
        return new Select()
                .from(Dispatch.class)
                .where("Route = ? AND PendingDeletion = 1", getId())
                .execute();
    }

    /**
     * LIMIT 1 makes this an existence check that stops after the first matching row.
     */
    public boolean hasDeletedDispatches() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("Route = ? AND PendingDeletion = 1", getId())
                .limit(1)
                .count() > 0;
    }

    /**
     * Lista del total de despachos asignados en la ruta
     *
     * @return The Dispatches associated with the route
     */
    public List<Dispatch> orderedDispatches() {
        return new Select()
                .from(Dispatch.class)
                .where("Route = ? AND PendingDeletion = 0", getId())
                .orderBy("Slot ASC")
                .execute();
    }

    //</editor-fold>

    //<editor-fold desc="Dispatch associations (by status)">

    // ==========================================================================
    // Dispatch associations (by status)
    // ==========================================================================

    /**
     * Lista de los despachos que están en estado pendiente (status_code = 0)
     * @return Undispatched Dispatches
     */
    public List<Dispatch> orderedUndispatched() {
        // Pending means StatusCode 0. Rows flagged PendingDeletion are excluded, as in every
        // status and sync query below.
        return new Select()
                .from(Dispatch.class)
                .where("StatusCode = 0 AND Route = ? AND PendingDeletion = 0", getId())
                .orderBy("Slot ASC")
                .execute();
    }

    public int undispatchedCount() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("StatusCode = 0 AND Route = ? AND PendingDeletion = 0", getId())
                .count();
    }

    public boolean hasUndispatched() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("StatusCode = 0 AND Route = ? AND PendingDeletion = 0", getId())
                .limit(1)
                .count() > 0;
    }

    /**
     * Lista de los despachos que se encuentran en algún estado cerrado (status_code != 0)
     * @return Dispatched Dispatches
     */
    public List<Dispatch> orderedDispatched() {
        return new Select()
                .from(Dispatch.class)
                .where("StatusCode != 0 AND Route = ? AND PendingDeletion = 0", getId())
                .orderBy("Slot ASC")
                .execute();
    }

    public int dispatchedCount() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("StatusCode != 0 AND Route = ? AND PendingDeletion = 0", getId())
                .count();
    }

    //</editor-fold>

    //<editor-fold desc="Dispatch associations (by sync status)">

    // ==========================================================================
    // Dispatch associations (by sync status)
    // ==========================================================================
    private List<Dispatch> unsyncedDispatches() {
        // Synced != 1 matches both 0 and 2, so a dispatch whose sync is still in progress counts
        // as unsynced.
        return new Select()
                .from(Dispatch.class)
                .where("Synced != ? AND Route = ? AND PendingDeletion = 0", SYNC_STATUS_SYNCED, getId())
                .orderBy("Slot ASC")
                .execute();
    }

    public boolean hasUnsyncedDispatches() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("Synced != ? AND Route = ? AND PendingDeletion = 0", SYNC_STATUS_SYNCED, getId())
                .limit(1)
                .count() > 0;
    }

    public List<Dispatch> unsyncedDispatchesWithoutForm() {
        return new Select()
                .from(Dispatch.class)
                .where("Synced != ? AND Route = ? AND PendingDeletion = 0 AND EvaluationAnswerName IS NULL", SYNC_STATUS_SYNCED, getId())
                .orderBy("Slot ASC")
                .execute();
    }

    public boolean hasUnsyncedDispatchesWithoutForm() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("Synced != ? AND Route = ? AND PendingDeletion = 0 AND EvaluationAnswerName IS NULL", SYNC_STATUS_SYNCED, getId())
                .limit(1)
                .count() > 0;
    }

    public List<Dispatch> unsyncedDispatchesWithForm() {
        return new Select()
                .from(Dispatch.class)
                .where("Synced != ? AND Route = ? AND PendingDeletion = 0 AND EvaluationAnswerName IS NOT NULL", SYNC_STATUS_SYNCED, getId())
                .orderBy("Slot ASC")
                .execute();
    }

    public boolean hasUnsyncedDispatchesWithForm() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("Synced != ? AND Route = ? AND PendingDeletion = 0 AND EvaluationAnswerName IS NOT NULL", SYNC_STATUS_SYNCED, getId())
                .limit(1)
                .count() > 0;
    }

    public List<Dispatch> newDispatches() {
        // A WebId of 0 or NULL means the server has not yet assigned an id to the dispatch.
        return new Select()
                .from(Dispatch.class)
                .where("(WebId = 0 OR WebId IS NULL) AND Route = ? AND PendingDeletion = 0", getId())
                .orderBy("Slot ASC")
                .execute();
    }

    public boolean hasNewDispatches() {
        return new Select("Id")
                .from(Dispatch.class)
                .where("(WebId = 0 OR WebId IS NULL) AND Route = ? AND PendingDeletion = 0", getId())
                .limit(1)
                .count() > 0;
    }
    //</editor-fold>

    //<editor-fold desc="Class finders">
    // ==========================================================================
    // Class finders
    // ==========================================================================
    /**
     * Todas las rutas
     *
     * @return Listado de todas las Routes en base de datos
     */
    public static List<Route> all() {
        return new Select().from(Route.class).orderBy("Id ASC").execute();
    }

    /**
     * Returns all unsynced routes
     *
     * @return List of all unsynced Routes in database
     */
    public static List<Route> unsynced() {
        // Takes started routes that still need sending: routes not marked synced, and also
        // unfinished routes even when synced.
        return new Select()
                .from(Route.class)
                .where("(Synced != ? OR Finished = 0) AND Started = 1", SYNC_STATUS_SYNCED)
                .orderBy("WebId ASC")
                .execute();
    }

    /**
     * Returns all active (started and not finished) routes
     *
     * @return List of all active Routes in database
     */
    public static List<Route> active() {
        return new Select()
                .from(Route.class)
                .where("Finished = 0 AND Started = 1")
                .execute();
    }

    /**
     * Returns synced, finished routes up to the cutoff date with no unsynced dispatches
     *
     * @return List of all synced and finished routes in database for purging
     */
    public static List<Route> purgeable() {
        // Only synced, finished routes whose dispatch date is at or before the cutoff from
        // getLocalDate(1) qualify. Routes are then dropped one by one if any dispatch is still
        // unsynced.
        List<Route> routes = new Select()
                .from(Route.class)
                .where("Synced = ? AND Finished = 1 AND DispatchDate <= Datetime(?) ", SYNC_STATUS_SYNCED, DateManager.getLocalDate(1))
                .orderBy("WebId ASC")
                .execute();

        // Null is passed through unchanged. An empty list is returned as empty.
        if (routes == null) return null;

        Iterator<Route> iterator = routes.iterator();

        while (iterator.hasNext()) {
            Route r = iterator.next();

            if (r.hasUnsyncedDispatches()) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // filtering in place.
                iterator.remove();
            }
        }

        return routes;
    }

    /**
     * Returns finished routes with no unsynced dispatches
     *
     * @return List of all synced and finished routes in database for purging
     */
    public static List<Route> purgeableByWebId() {
        // Selects by a fixed WebId ceiling instead of by date and ignores the route's own Synced
        // flag. Only the dispatch check below protects unsent data.
        List<Route> routes = new Select()
                .from(Route.class)
                .where("Finished = 1 AND WebId <= 901973 ")
                .orderBy("WebId ASC")
                .execute();

        if (routes == null) return null;

        Iterator<Route> iterator = routes.iterator();

        while (iterator.hasNext()) {
            Route r = iterator.next();

            if (r.hasUnsyncedDispatches()) {
                iterator.remove();
            }
        }

        return routes;
    }

    /**
     * Ruta por Id
     *
     * @param id The local Id
     * @return The route with the given Id, or null
     */
    public static Route findById(Long id) {
        return (Route) new Select().from(Route.class).where("Id = ?", id).executeSingle();
    }

    /**
     * Ruta por WebId
     *
     * @param webId The remote WebId
     * @return The Route with the given WebId, or null
     */
    public static Route findByWebId(Long webId) {
        return (Route) new Select().from(Route.class).where("WebId = ?", webId).executeSingle();
    }

    /**
     * Obtiene una ruta existente por webid o la crea si no existe
     *
     * @param webId  El identificador remoto para la ruta
     * @return La ruta con el webId dado, o una nueva ruta con el webId definido
     */
    public static Route findOrInitByWebId(Long webId) {
        // The new route returned here is not saved. The caller must save it.
        Route route = findByWebId(webId);
        if (route == null) {
            route = new Route();
            route.webId = webId;
        }
        return route;
    }

    //</editor-fold>

    public void performDeleteSafe() {
        // The Realm instance is opened here and must be closed on every path. The finally block
        // handles that, including when an SQLiteException is thrown.
        Realm mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        RealmApi realmApi = new RealmApi();

        NotificationRepositoryImp notificationRepositoryImp = new NotificationRepositoryImp();

        // Notifications are removed before the try block, so they are gone even if a later step
        // fails.
        notificationRepositoryImp.deleteAllNotifications(mRealm, getId());

        Timber.tag(TAG).d("performing deletion");

        try {
            for (Dispatch dispatch : dispatches()) {

                // Per dispatch, images and Realm evaluation data are removed before the row
                // itself, while dispatch.evaluationAnswerName is still available to look them up.
                dispatch.deleteEvaluationImages();

                // Deleting evaluation from Realm
                if (dispatch.evaluationAnswerName != null) {
                    Timber.tag(TAG).d("Delete evaluation instances from Realm");
                    realmApi.deleteEvaluationInstance(dispatch.evaluationAnswerName, EvaluationInstanceModel.class, mRealm);
                    realmApi.deleteEvaluationInstance(dispatch.evaluationAnswerName, EvaluationToUpload.class, mRealm);
                    deletePictures(dispatch.evaluationAnswerName);
                }

                dispatch.destroy();

                new Delete().from(Dispatch.class).where("Id = ?", dispatch.getId()).execute();
            }
            // Catches evaluations linked to the route by id rather than through a dispatch.
            realmApi.deleteEvaluationByRouteId(this.getId(), EvaluationInstanceModel.class, mRealm);
            realmApi.deleteEvaluationByRouteId(this.getId(), EvaluationToUpload.class, mRealm);

            Waypoint.deleteById(startWaypoint);
            Waypoint.deleteById(endWaypoint);
            // The route row is deleted only when it is synced, finished and started. Otherwise its
            // dispatches and waypoints are still removed while the route row stays.
            new Delete().from(Route.class).where("Synced = 1 AND Finished = 1 AND Started = 1 AND Id = ?", getId()).execute();

        } catch (SQLiteException e) {
            Timber.tag(TAG).e(e);
        } finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    /**
     * Removes local image files of a saved evaluation. Images that already have a url are skipped.
     * A failure on one file is logged, and the loop moves on to the next.
     */
    private void deletePictures(String evaluationName) {
        Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationName);
        if (evaluation == null) {
            return;
        }

        List<ImageDescriptor> imageDescriptorList = EvaluationPackager.getImageFilenames(evaluation);

        for (ImageDescriptor imageDescriptor : imageDescriptorList) {
            try {
                if (imageDescriptor.url != null) {
                    continue;
                }

                File imageFile = FileUtils.getAppFile(imageDescriptor.localFile);
                Timber.tag(TAG).d("deleting picture" + imageFile.getName());

                imageFile.delete();
            }
            catch (Exception e) {
                Timber.tag(TAG).d("error deleting pictures");
            }
        }
    }

    /**
     * Marks all pending dispatches as ended (status code 2) and unsynced
     */
    public void endAllPendingDispatches(final SubStatus defaultStatus) {
        // One UTC timestamp is shared by every dispatch closed in this batch.
        String archivedAt = DateManager.getUTCstring();
        Long defaultSubStatusId = (defaultStatus != null) ? defaultStatus.getId() : null;

        ((defaultSubStatusId != null)
                ? new Update(Dispatch.class).set("StatusCode = 2, ArrivedAt = ?, EndType = 2, Synced = ?, SubStatus = ?", archivedAt, SYNC_STATUS_UNSYNCED, defaultSubStatusId)
                : new Update(Dispatch.class).set("StatusCode = 2, ArrivedAt = ?, EndType = 2, Synced = ?, SubStatus = NULL", archivedAt, SYNC_STATUS_UNSYNCED))
                .where("StatusCode = 0 AND Route = ?", getId()).execute();
    }

    //<editor-fold desc="Status, synchronization and reloading">
    // ==========================================================================
    // Status, synchronization and reloading
    // ==========================================================================

    /**
     * Recarga y sincroniza todos los atributos de la tabla desde la base de datos.
     */
    public void reload() {
        // Copies every mapped column from a fresh row into this instance. If the row no longer
        // exists, the fields are left unchanged.
        Route route = Route.findById(getId());
        if (route == null) return;
        try {
            for (Field field : Cache.getTableInfo(getClass()).getFields()) {
                field.set(this, field.get(route));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadState() {
        // A lighter reload that reads only the sync, finish and WebId columns.
        Route route = (Route) new Select("Id, Synced, Finished, WebId")
                .from(Route.class)
                .where("Id = ?", getId())
                .executeSingle();

        if (route == null) return;
        synced = route.synced;
        finished = route.finished;
        webId = route.webId;
    }

    /**
     * Obtiene el punto de partida de la ruta
     *
     * @return the Waypoint model, or null
     */
    public Waypoint getStartWaypoint() {
        if (startWaypoint == null) return null;
        return Waypoint.load(Waypoint.class, startWaypoint);
    }

    /**
     * Obtiene el punto final de la ruta
     *
     * @return the end Waypoint for the route
     */
    @Deprecated
    public Waypoint getEndWaypoint() {
        if (endWaypoint == null) return null;
        return Waypoint.load(Waypoint.class, endWaypoint);
    }

    /**
     * Obtiene el camión asignado para la ruta
     *
     * @return The truck associated with the route, or null
     */
    public Truck getTruck() {
        if (truck == null) return null;
        return Truck.load(Truck.class, truck);
    }

    /**
     * Obtains assigned user
     *
     * @return the user assigned to route, or null
     */
    public UserModel getUser() {
        if (user == null) return null;
        return UserModelImp.loadUserFromRoute(user);
    }

    /**
     * Si la ruta contiene un despacho con un guideNumber
     *
     * @param dispatch Despacho de referencia
     * @return Verdadero si la ruta tiene un despacho con el mismo código, falso en caso contrario.
     */
    public boolean contains(Dispatch dispatch) {
        // A dispatch without a guide number, or an unsaved route, never matches.
        if (dispatch == null || dispatch.guideNumber == null || getId() == null) {
            return false;
        }

        return new Select("Id")
                .from(Dispatch.class)
                .where("Dispatches.Route = ?", getId())
                .and("Dispatches.GuideNumber = ?", dispatch.guideNumber)
                .limit(1)
                .count() > 0;
    }

    /**
     * @param deliveryCode código de un despacho en plan de viaje
     * @return null o el despacho correspondiente
     */
    public Dispatch getDispatchByCode(String deliveryCode) {
        if (TextUtils.isEmpty(deliveryCode)) return null;
        // The code is trimmed so surrounding whitespace from scans or typing still matches the
        // stored GuideNumber.
        String qCode = deliveryCode.trim();
        Dispatch d = (Dispatch) new Select()
                .from(Dispatch.class)
                .where("Dispatches.Route = ?", getId())
                .and("Dispatches.GuideNumber = ?", qCode)
                .executeSingle();

        return d;
    }

    public void endSync(boolean success) {
        // Success is downgraded to failure if any dispatch is still unsynced, so the route is
        // never marked synced ahead of its dispatches.
        if (success) success = !hasUnsyncedDispatches();

        // Only rows still in the in-progress state 2 change, so rows modified during sync keep
        // their new Synced value.
        new Update(Route.class)
                .set("Synced = ?", success ? 1 : 0)
                .where("Id = ? AND Synced = ?", getId(), 2)
                .execute();

        new Update(Dispatch.class)
                .set("Synced = ?", success ? 1 : 0)
                .where("Route = ? AND Synced = ?", getId(), 2)
                .execute();
    }

    public boolean hasWebId() {
        // A WebId of 0 is treated the same as absent.
        return webId != null && webId != 0L;
    }
    //</editor-fold>
}
