/*
 * Collects every dispatch of one route by paging through the route service and appending each page
 * to a single list. A failed page leaves the items already appended in place.
 */
package com.taldenor.ondemand.paginators;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.services.RouteService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DispatchEntityPaginator extends AbstractHeaderLinkPaginator<List<DispatchEntity>> {

    /**
     * Fetched from the application component when the object is built. It is assigned after the
     * superclass sets result, which works because initResult does not use it.
     */
    RouteService mRouteService = TaldenorApplication.getAppComponent().getRouteService();

    /**
     * Used only for the first page; later pages are fetched by the next-page URL alone.
     */
    int routeID;

    public DispatchEntityPaginator(int routeID) {
        this.routeID = routeID;
    }

    @Override
    protected List<DispatchEntity> initResult() {
        return new ArrayList<>();
    }

    @Override
    protected Observable<Response<List<DispatchEntity>>> getFirstPageRequest() {
        return mRouteService.getDispatches(getUniqueHash(), routeID, DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<DispatchEntity>>> executeRequestFromUrlParam(String nextUrl) {
        return mRouteService.getDispatches(getUniqueHash(), nextUrl);
    }

    @Override
    protected void onSuccessPageResult(List<DispatchEntity> currentResult, List<DispatchEntity> pageResult) {
        currentResult.addAll(pageResult);
    }

    @Override
    protected void onErrorPageResult(List<DispatchEntity> currentResult) {

    }
}
