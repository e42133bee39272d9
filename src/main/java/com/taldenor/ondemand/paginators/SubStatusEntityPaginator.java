/*
 * Loads the full list of sub-statuses page by page from the general data service and joins the
 * pages into one list in the order they arrive. On an error page it keeps what has been gathered
 * so far.
 */
package com.taldenor.ondemand.paginators;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.data.services.GeneralDataService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SubStatusEntityPaginator extends AbstractHeaderLinkPaginator<List<SubStatusEntity>> {

    GeneralDataService generalDataService = TaldenorApplication.getAppComponent().getGeneralDataService();

    @Override
    protected List<SubStatusEntity> initResult() {
        return new ArrayList<>();
    }

    @Override
    protected Observable<Response<List<SubStatusEntity>>> getFirstPageRequest() {
        return generalDataService.getSubStatuses(getUniqueHash(), DEFAULT_PER_PAGE);
    }

    @Override
    protected Observable<Response<List<SubStatusEntity>>> executeRequestFromUrlParam(String url) {
        return generalDataService.getSubStatuses(getUniqueHash(), url);
    }

    @Override
    protected void onSuccessPageResult(List<SubStatusEntity> currentResult, List<SubStatusEntity> pageResult) {
        // addAll appends to the shared list, so pages appear in request order and duplicates
        // across pages are kept.
        currentResult.addAll(pageResult);
    }

    @Override
    protected void onErrorPageResult(List<SubStatusEntity> currentResult) {
        // empty
    }
}
