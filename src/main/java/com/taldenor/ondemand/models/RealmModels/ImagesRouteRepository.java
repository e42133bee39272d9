/*
 * Stores and queries image records through one Realm instance passed in by the caller, used for
 * both reads and write transactions. Adding assigns the id inside a transaction, deleting finds
 * the record by absolute path, and route queries return live Realm results. The folder check
 * removes records whose file is no longer in the app folder and returns the list it queried.
 */
package com.taldenor.ondemand.models.RealmModels;

import com.taldenor.ondemand.helpers.FileUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

public class ImagesRouteRepository implements IRepository<ImagesRoute> {

    /**
     * Not opened or closed here; the caller owns its lifecycle and the thread it is used on.
     */
    private Realm db;

    public ImagesRouteRepository(Realm db) {
        this.db = db;
    }

    @Override
    public void addItem(ImagesRoute element) {
        db.executeTransaction(realm -> {
            // The id is the highest stored id plus one, computed inside the write transaction so
            // no other writer can take the same id in between; with ids 1, 2 and 5 stored the new
            // one gets 6, and on an empty table max returns null, so the first id is 1.
            Number uid = realm.where(ImagesRoute.class).max("id");

            if (uid == null) {
                uid = 1;
            } else uid = uid.intValue() + 1;

            element.setId(uid.intValue());


            realm.insertOrUpdate(element);
        });
    }

    @Override
    public void logicalDeleteItem(ImagesRoute element) {
        db.executeTransaction(realm -> {
            // Matches on absPath rather than on id, so the element passed in need not be a managed
            // object; only the first match is flagged.
            ImagesRoute result = realm.where(ImagesRoute.class)
                    .equalTo("absPath", element.getAbsPath()).findFirst();


            result.setDeleted(true);
            realm.insertOrUpdate(result);
        });
    }

    @Override
    public void deleteItem(ImagesRoute element) {
        db.executeTransaction(realm -> {
            ImagesRoute result = realm.where(ImagesRoute.class)
                    .equalTo("absPath", element.getAbsPath()).findFirst();


            result.deleteFromRealm();
        });
    }

    @Override
    public List<ImagesRoute> getAll(long routeId) {
        return db.where(ImagesRoute.class)
                .equalTo("routeId",routeId).findAll();
    }


    @Override
    public RealmResults<ImagesRoute> getNotDeleted(long routeId, String formBinded, int evaluationIndex) {
        return db.where(ImagesRoute.class)
                .equalTo("routeId", routeId)
                .equalTo("isDeleted", false)
                .equalTo("evaluationIndex", evaluationIndex).and().equalTo("formBinded", formBinded).findAll();
    }

    @Override
    public List<ImagesRoute> getImagesNotDeleted(long routeId, String formBinded, int evaluationIndex) {
        return db.where(ImagesRoute.class)
                .equalTo("routeId", routeId)
                .equalTo("isDeleted", false)
                .equalTo("evaluationIndex", evaluationIndex).and().equalTo("formBinded", formBinded).findAll();

    }

    /**
     * Compares the images stored in realm with images in the folder
     * if any realm image is not in  folder , the realm instance is deleted
     */
    @Override
    public List<ImagesRoute> checkImagesOnFolder(long routeId, String formBinded)  {

        File folder = FileUtils.getAppFolder();
        List<ImagesRoute> existRealmImages = db.where(ImagesRoute.class)
                .equalTo("routeId", routeId)
                .equalTo("isDeleted", false)
                .and().equalTo("formBinded", formBinded).findAll();

        for (ImagesRoute image : existRealmImages) {
            // The folder is listed again for each image, and an image is kept only if some file's
            // absolute path equals its stored absPath exactly.
            File[] filesInFolder = folder.listFiles();
            int imagesOnFolder = 0;
            for (File imageInFolder : filesInFolder) {
                if (image.getAbsPath().equals(imageInFolder.getAbsolutePath())) {
                    imagesOnFolder++;
                }
            }

            if (imagesOnFolder < 1) {
                db.executeTransaction(realm -> {

                    final ImagesRoute newImageRoute = image;

                    newImageRoute.deleteFromRealm();

                });
            }
        }

        return existRealmImages;
    }


}
