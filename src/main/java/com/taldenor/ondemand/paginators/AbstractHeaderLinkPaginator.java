/*
 * Fetches every page of a list endpoint that pages through link headers and merges each page into
 * one accumulated result. getItems starts from the first-page request. getNextPage then follows
 * each next link by recursing inside concatMap, so pages are requested strictly one after another.
 * Subclasses supply the requests and decide how pages merge. The stream ends with a success
 * Response wrapping the accumulated result, or with the first error response met.
 */
package com.taldenor.ondemand.paginators;

import com.taldenor.ondemand.helpers.HeaderLinkPaginatorHelper;
import com.taldenor.ondemand.models.UserSession;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public abstract class AbstractHeaderLinkPaginator<T> {

    protected HeaderLinkPaginatorHelper headerLinkPaginatorHelper = new HeaderLinkPaginatorHelper();

    /**
     * Built while this class's constructor runs, before subclass field initializers, so initResult
     * must not use subclass fields. One instance is kept per paginator, so items accumulate across
     * repeated getItems calls.
     */
    protected T result = initResult();

    protected abstract T initResult();

    protected abstract void onSuccessPageResult(T currentResult, T pageResult);

    protected abstract void onErrorPageResult(T currentResult);

    protected abstract Observable<Response<T>> getFirstPageRequest();

    protected abstract Observable<Response<T>> executeRequestFromUrlParam(String urlParam);

    protected static final int DEFAULT_PER_PAGE = 30;

    private static final long PAGINATED_REQUEST_TIME_OUT = 25000;

    protected String getUniqueHash() {
        return UserSession.getUserInstance().getLoggedUser().getUniqueHash();
    }

    public Observable<Response<T>> getItems() {
        Observable<Response<T>> request = getFirstPageRequest();
        // The timeout wraps only the first-page observable; later page requests are not wrapped.
        request = request.timeout(PAGINATED_REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
        return getNextPage(request);
    }

    private Observable<Response<T>> getNextPage(Observable<Response<T>> request) {
        return request.concatMap(response -> {
            if (response.isSuccessful()) {
                onSuccessPageResult(result, response.body());
                // Recursion happens only when the headers parse and a next link exists; otherwise
                // the result gathered so far is emitted as a success.
                if (headerLinkPaginatorHelper.processLinkResponse(response.headers()) && headerLinkPaginatorHelper.hasNextPage())
                    return getNextPage(executeRequestFromUrlParam(headerLinkPaginatorHelper.getUrlByPage(HeaderLinkPaginatorHelper.PageLinkType.NEXT)));
                else
                    return Observable.just(Response.success(result));
            } else {
                // Pages already merged stay in result, but the caller gets an error Response with
                // the failing status code and body.
                onErrorPageResult(result);
                return Observable.just(Response.error(response.code(), response.errorBody()));
            }
        });
    }
}
