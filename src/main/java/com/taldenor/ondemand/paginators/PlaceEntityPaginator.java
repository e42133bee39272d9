/*
 * Loads the full list of places by following page links from the general data service and
 * appending each page's items to one list. An error page adds nothing and keeps the earlier items.
 */
package com.taldenor.ondemand.paginators;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.services.GeneralDataService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlaceEntityPaginator extends AbstractHeaderLinkPaginator<List<PlaceEntity>> {

    GeneralDataService generalDataService = TaldenorApplication.getAppComponent().getGeneralDataService();

    @Override
    protected List<PlaceEntity> initResult() {
        return new ArrayList<>();
    }

    @Override
    protected Observable<Response<List<PlaceEntity>>> getFirstPageRequest() {
        // The first page asks for DEFAULT_PER_PAGE items, which is 30; later requests pass only
        // the next-page URL.
        return generalDataService.getPlaces(getUniqueHash(), DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<PlaceEntity>>> executeRequestFromUrlParam(String url) {
        return generalDataService.getPlaces(getUniqueHash(), url);
    }

    @Override
    protected void onSuccessPageResult(List<PlaceEntity> currentResult, List<PlaceEntity> pageResult) {
        currentResult.addAll(pageResult);
    }

    @Override
    protected void onErrorPageResult(List<PlaceEntity> currentResult) {

    }
}
