/*
 * Builds the upload batches for the background sync. It filters a route's dispatches down to those
 * still waiting for an upload and buckets them by their evaluation answer, so each shared form
 * goes up once per group.
 */
package com.taldenor.ondemand;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.DispatchConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the background sync.
 */
public class Util {

    /**
     * Key of the group of dispatches that have no proof-of-delivery form.
     */
    public static final String NO_POD = "no_pod";

    /**
     * Groups the managed dispatches that still have something to upload by the file name of
     * their evaluation answer (dispatches managed together share one form), so each form is
     * uploaded once for its group. Dispatches without a form go under "no_pod". Dispatches still
     * on route are left out, and so are the ones already uploaded: with forSync the dispatch data
     * itself (synced), otherwise its form images (syncedImages). Groups keep the route's order.
     */
    public static Map<String, List<DispatchEntity>> groupDispatchesByEvaluationAnswer(List<DispatchEntity> dispatches, boolean forSync) {
        // LinkedHashMap keeps keys in first-seen order. Dispatches A(f1), B(null), C(f1) give
        // {f1:[A,C], no_pod:[B]}.
        Map<String, List<DispatchEntity>> groups = new LinkedHashMap<>();
        // A null list gives an empty map, not null.
        if (dispatches == null) {
            return groups;
        }
        for (DispatchEntity dispatch : dispatches) {
            if (dispatch.getStatusCode() == DispatchConstants.STATUS_CODE_IN_ROUTE) {
                continue;
            }
            // forSync picks which flag decides "already uploaded". With true, a dispatch with
            // synced done but images pending is skipped.
            int uploaded = forSync ? dispatch.getSynced() : dispatch.getSyncedImages();
            if (uploaded == DispatchConstants.SYNC_STATUS_SYNCED) {
                continue;
            }
            // Dispatches with equal answer strings fall into the same group.
            String key = dispatch.getEvaluationAnswer() != null ? dispatch.getEvaluationAnswer() : NO_POD;
            List<DispatchEntity> group = groups.get(key);
            // A group's list is created the first time its key appears.
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(dispatch);
        }
        return groups;
    }
}
