/*
 * Supplies a SelectRouteStepFragment with its RouteService. The constructor and create only store
 * the provider. injectMembers asks the provider for a RouteService on each call and writes it into
 * the fragment's package-visible mRouteService field. The static injectMRouteService sets that
 * field directly with a given service.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRouteStepFragment_MembersInjector
        implements MembersInjector<SelectRouteStepFragment> {
    private final Provider<RouteService> mRouteServiceProvider;

    public SelectRouteStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
        this.mRouteServiceProvider = mRouteServiceProvider;
    }

    public static MembersInjector<SelectRouteStepFragment> create(
            Provider<RouteService> mRouteServiceProvider) {
        return new SelectRouteStepFragment_MembersInjector(mRouteServiceProvider);
    }

    @Override
    public void injectMembers(SelectRouteStepFragment instance) {
        injectMRouteService(instance, mRouteServiceProvider.get());
    }

    public static void injectMRouteService(
            SelectRouteStepFragment instance, RouteService mRouteService) {
        instance.mRouteService = mRouteService;
    }
}
