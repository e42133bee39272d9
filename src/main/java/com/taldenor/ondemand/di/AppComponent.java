/*
 * Declares the application-wide object graph built from AppModule. Each inject method fills the
 * injectable fields of the activity, fragment, service, sync adapter, task or loader passed to it.
 * The three getters hand out network service interfaces to code that asks the component directly.
 * Bindings marked singleton in the module are the HTTP client, the Retrofit instance and the host
 * interceptor, and every object injected through one component instance shares them. Unscoped
 * bindings are rebuilt on each request.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.activities.ActivationCodeActivity;
import com.taldenor.ondemand.activities.AddGuidesActivity;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.RouteSelectionActivity;
import com.taldenor.ondemand.activities.SplashActivity;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.data.services.LoginService;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.dispatchManagement.DispatchInfoFragment;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementFragment;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.home.HomeDataLoader;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.VehicleProblemActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.ChangeVehicleFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.DispatchListStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.DriverInfoStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.GroupDispatchesActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.SelectRouteStepFragment;
import com.taldenor.ondemand.routeManagement.OnRouteFragment;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.NotifyService;
import com.taldenor.ondemand.services.NotifyWorkerBackground;
import com.taldenor.ondemand.services.TransferFileAWSService;
import com.taldenor.ondemand.startRoute.StartRouteActivity;
import com.taldenor.ondemand.sync.SendPreWayPointsService;
import com.taldenor.ondemand.sync.SyncAdapter;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;
import com.taldenor.ondemand.views.MapDispatchesBaseFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope is what lets the module's singleton-marked providers be built once per
 * component; Dagger rejects a scoped binding in a component that lacks that scope.
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    // Each inject method works on the declared parameter type, so a subclass passed here only gets
    // the fields known up to this type; a new screen needs its own method.
    void inject(LoginActivity loginActivity);

    void inject(ActivationCodeActivity activationCodeActivity);

    void inject(SplashActivity splashActivity);

    void inject(HomeActivity homeActivity);

    void inject(AddGuidesActivity addGuidesActivity);

    void inject(RouteSelectionActivity routeSelectionActivity);

    void inject(VehicleProblemActivity vehicleProblemActivity);

    void inject(DispatchManagementFragment dispatchManagementFragment);

    void inject(HomeDataLoader homeDataLoader);

    void inject(NotifyService notifyService);

    void inject(NotifyWorkerBackground notifyWorkerBackground);

    void inject(RouteFlowActivity routeFlowActivity);

    void inject(ChangeVehicleFragment changeVehicleFragment);

    void inject(ConfirmRouteStepFragment confirmRouteStepFragment);

    void inject(DispatchListStepFragment dispatchListStepFragment);

    void inject(DriverInfoStepFragment driverInfoStepFragment);

    void inject(GroupDispatchesActivity groupDispatchesActivity);

    void inject(SelectRouteStepFragment selectRouteStepFragment);

    void inject(DetailGuideActivity detailGuideActivity);

    void inject(SendPreWayPointsService sendPreWayPointsService);

    void inject(ChatActivity chatActivity);

    void inject(RouteMainActivity routeMainActivity);

    void inject(OnRouteFragment onRouteFragment);

    void inject(TransferFileAWSService aws);

    void inject(StartRouteActivity startRouteActivity);

    void inject(DispatchInfoFragment dispatchInfoFragment);

    void inject(SyncAdapter syncAdapter);

    void inject(SyncAccountDataTask syncAccountDataTask);

    void inject(MapDispatchesBaseFragment mapDispatchesBaseFragment);

    // Returns a new LoginService on every call, since its provider is unscoped and builds its own
    // HTTP client and Retrofit, so each call repeats that construction.
    LoginService getLoginService();

    // Also unscoped, but built from the shared singleton Retrofit, so each call yields a fresh
    // service proxy over the same client and interceptors.
    RouteService getRouteService();

    GeneralDataService getGeneralDataService();
}
