/*
 * Builds and wires the app's object graph so that screens, fragments, background services and
 * tasks receive their network services. A Builder takes or defaults an AppModule, and build()
 * creates one component whose initialize step chains three lazily created, once-per-component
 * providers: host-selection interceptor, then HTTP client, then Retrofit. The service accessors
 * pass that shared Retrofit to their module factory on every call rather than keeping the result
 * in a field. Each inject overload sets the given object's members through its MembersInjector
 * helper, so the object must exist and be injected before it reads those members.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.activities.ActivationCodeActivity;
import com.taldenor.ondemand.activities.ActivationCodeActivity_MembersInjector;
import com.taldenor.ondemand.activities.AddGuidesActivity;
import com.taldenor.ondemand.activities.AddGuidesActivity_MembersInjector;
import com.taldenor.ondemand.activities.ChatActivity;
import com.taldenor.ondemand.activities.ChatActivity_MembersInjector;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.activities.DetailGuideActivity_MembersInjector;
import com.taldenor.ondemand.activities.LoginActivity;
import com.taldenor.ondemand.activities.LoginActivity_MembersInjector;
import com.taldenor.ondemand.activities.RouteSelectionActivity;
import com.taldenor.ondemand.activities.RouteSelectionActivity_MembersInjector;
import com.taldenor.ondemand.activities.SplashActivity;
import com.taldenor.ondemand.activities.SplashActivity_MembersInjector;
import com.taldenor.ondemand.data.services.ChatService;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.data.services.LoginService;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.dispatchManagement.DispatchInfoFragment;
import com.taldenor.ondemand.dispatchManagement.DispatchInfoFragment_MembersInjector;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementFragment;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementFragment_MembersInjector;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.home.HomeActivity_MembersInjector;
import com.taldenor.ondemand.home.HomeDataLoader;
import com.taldenor.ondemand.network.DispatchService;
import com.taldenor.ondemand.network.HostSelectionInterceptor;
import com.taldenor.ondemand.network.LatestSupportService;
import com.taldenor.ondemand.network.NetworkService;
import com.taldenor.ondemand.network.NetworkStatusChecker;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity_MembersInjector;
import com.taldenor.ondemand.preRouteFlow.Activities.VehicleProblemActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.VehicleProblemActivity_MembersInjector;
import com.taldenor.ondemand.preRouteFlow.Fragments.ChangeVehicleFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.ChangeVehicleFragment_MembersInjector;
import com.taldenor.ondemand.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.ConfirmRouteStepFragment_MembersInjector;
import com.taldenor.ondemand.preRouteFlow.Fragments.DispatchListStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.DispatchListStepFragment_MembersInjector;
import com.taldenor.ondemand.preRouteFlow.Fragments.DriverInfoStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.DriverInfoStepFragment_MembersInjector;
import com.taldenor.ondemand.preRouteFlow.Fragments.GroupDispatchesActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.SelectRouteStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.SelectRouteStepFragment_MembersInjector;
import com.taldenor.ondemand.routeManagement.OnRouteFragment;
import com.taldenor.ondemand.routeManagement.OnRouteFragment_MembersInjector;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.routeManagement.RouteMainActivity_MembersInjector;
import com.taldenor.ondemand.services.NotifyService;
import com.taldenor.ondemand.services.NotifyService_MembersInjector;
import com.taldenor.ondemand.services.NotifyWorkerBackground;
import com.taldenor.ondemand.services.NotifyWorkerBackground_MembersInjector;
import com.taldenor.ondemand.services.TransferFileAWSService;
import com.taldenor.ondemand.services.TransferFileAWSService_MembersInjector;
import com.taldenor.ondemand.startRoute.StartRouteActivity;
import com.taldenor.ondemand.startRoute.StartRouteActivity_MembersInjector;
import com.taldenor.ondemand.sync.SendPreWayPointsService;
import com.taldenor.ondemand.sync.SendPreWayPointsService_MembersInjector;
import com.taldenor.ondemand.sync.SyncAdapter;
import com.taldenor.ondemand.sync.SyncAdapter_MembersInjector;
import com.taldenor.ondemand.tasks.SyncAccountDataTask;
import com.taldenor.ondemand.tasks.SyncAccountDataTask_MembersInjector;
import com.taldenor.ondemand.views.MapDispatchesBaseFragment;
import com.taldenor.ondemand.views.MapDispatchesBaseFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Not instantiable; the class is only reached through the static builder() and create() entry
  // points.
  private DaggerAppComponent() {
  }

  // Use this path when a specific AppModule must be supplied; otherwise create() is enough.
  public static Builder builder() {
    return new Builder();
  }

  // Same as builder().build() with nothing set, so the component gets a default new AppModule().
  public static AppComponent create() {
    return new Builder().build();
  }

  // Collects the optional module before the component exists; the same builder can call build()
  // more than once.
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null can never reach
     * build() and be replaced silently by the default; calling this twice keeps the last module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A missing module is replaced by a default one and stored back in the field, so a second
     * build() reuses that module instance but still returns a separate component with its own
     * interceptor, client and Retrofit.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new AppComponentImpl(appModule);
    }
  }

  // Holds the three memoized providers for one component; every service and injection method below
  // reads the Retrofit provider, directly or through an accessor.
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Wrapped by DoubleCheck in initialize, so the interceptor is created at most once per
     * component and is the one instance handed to the HTTP client factory.
     */
    private Provider<HostSelectionInterceptor> provideHostSelectionInterceptorProvider;

    /**
     * Built from the interceptor provider; memoized, so every Retrofit built here shares one
     * client.
     */
    private Provider<OkHttpClient> provideLoggingCapableHttpClientProvider;

    /**
     * The single Retrofit behind all service accessors except the login service, whose factory
     * takes no Retrofit.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * The module is not kept in a field; it lives on only inside the factories captured during
     * initialize.
     */
    private AppComponentImpl(AppModule appModule) {

      initialize(appModule);
    }

    /**
     * Each call returns whatever the chat factory builds from the shared Retrofit; nothing is
     * cached at this level.
     */
    private ChatService chatService() {
      return AppModule_ProvideChatServiceFactory.provideChatService(provideRetrofitProvider.get());
    }

    private NetworkService networkService() {
      return AppModule_ProvideNetworkServiceFactory.provideNetworkService(provideRetrofitProvider.get());
    }

    /**
     * Built with new on every call, wrapping a NetworkService obtained fresh through
     * networkService(), so two injections get two separate checkers.
     */
    private NetworkStatusChecker networkStatusChecker() {
      return new NetworkStatusChecker(networkService());
    }

    /**
     * Like the other accessors, calls its factory again on each use with the memoized Retrofit.
     */
    private DispatchService dispatchService() {
      return AppModule_ProvideDispatchServiceFactory.provideDispatchService(provideRetrofitProvider.get());
    }

    private LatestSupportService latestSupportService() {
      return AppModule_ProvideLatestSupportServiceFactory.provideLatestSupportService(provideRetrofitProvider.get());
    }

    /**
     * Must run before any accessor or inject method, because they all call get() on these fields
     * and would hit a null before it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule) {
      // Order matters: each line hands the provider assigned on the line above to the next
      // factory, so moving a line down would pass a still-null field. DoubleCheck wraps each
      // factory lazily, so nothing is built here. On the first getRouteService(), Retrofit's get()
      // pulls the client, whose get() pulls the interceptor; each is built once and later calls
      // reuse all three.
      this.provideHostSelectionInterceptorProvider = DoubleCheck.provider(AppModule_ProvideHostSelectionInterceptorFactory.create(appModule));
      this.provideLoggingCapableHttpClientProvider = DoubleCheck.provider(AppModule_ProvideLoggingCapableHttpClientFactory.create(appModule, provideHostSelectionInterceptorProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(AppModule_ProvideRetrofitFactory.create(appModule, provideLoggingCapableHttpClientProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Part of the component contract even though nothing is assigned, so callers can call inject
     * uniformly.
     */
    @Override
    public void inject(HomeDataLoader loader) {
      // This class has no dependencies.
    }

    /**
     * Sets only the chat service, so only the Retrofit chain is touched.
     */
    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    @Override
    public void inject(SyncAccountDataTask task) {
      injectSyncAccountDataTask(task);
    }

    @Override
    public void inject(RouteSelectionActivity activity) {
      injectRouteSelectionActivity(activity);
    }

    @Override
    public void inject(StartRouteActivity activity) {
      injectStartRouteActivity(activity);
    }

    /**
     * The sync adapter gets a route service like the screens do, sharing the same Retrofit and
     * HTTP client.
     */
    @Override
    public void inject(SyncAdapter adapter) {
      injectSyncAdapter(adapter);
    }

    @Override
    public void inject(RouteFlowActivity activity) {
      injectRouteFlowActivity(activity);
    }

    /**
     * Receives four members, the most of any target here; see injectRouteMainActivity.
     */
    @Override
    public void inject(RouteMainActivity activity) {
      injectRouteMainActivity(activity);
    }

    @Override
    public void inject(DriverInfoStepFragment fragment) {
      injectDriverInfoStepFragment(fragment);
    }

    @Override
    public void inject(SelectRouteStepFragment fragment) {
      injectSelectRouteStepFragment(fragment);
    }

    @Override
    public void inject(DispatchListStepFragment fragment) {
      injectDispatchListStepFragment(fragment);
    }

    /**
     * Nothing is assigned, so any dependency this activity reads must come from somewhere other
     * than this component.
     */
    @Override
    public void inject(GroupDispatchesActivity fragment) {
      // This class has no dependencies.
    }

    @Override
    public void inject(ConfirmRouteStepFragment fragment) {
      injectConfirmRouteStepFragment(fragment);
    }

    @Override
    public void inject(DetailGuideActivity activity) {
      injectDetailGuideActivity(activity);
    }

    @Override
    public void inject(AddGuidesActivity activity) {
      injectAddGuidesActivity(activity);
    }

    @Override
    public void inject(ChangeVehicleFragment fragment) {
      injectChangeVehicleFragment(fragment);
    }

    @Override
    public void inject(VehicleProblemActivity activity) {
      injectVehicleProblemActivity(activity);
    }

    @Override
    public void inject(OnRouteFragment fragment) {
      injectOnRouteFragment(fragment);
    }

    /**
     * Background services go through the same path as screens; the service instance must already
     * exist when this is called.
     */
    @Override
    public void inject(NotifyService service) {
      injectNotifyService(service);
    }

    @Override
    public void inject(SendPreWayPointsService service) {
      injectSendPreWayPointsService(service);
    }

    @Override
    public void inject(DispatchInfoFragment fragment) {
      injectDispatchInfoFragment(fragment);
    }

    @Override
    public void inject(DispatchManagementFragment fragment) {
      injectDispatchManagementFragment(fragment);
    }

    @Override
    public void inject(TransferFileAWSService service) {
      injectTransferFileAWSService(service);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(ActivationCodeActivity activity) {
      injectActivationCodeActivity(activity);
    }

    @Override
    public void inject(MapDispatchesBaseFragment fragment) {
      injectMapDispatchesBaseFragment(fragment);
    }

    @Override
    public void inject(NotifyWorkerBackground background) {
      injectNotifyWorkerBackground(background);
    }

    /**
     * Its factory receives no Retrofit argument, so this accessor neither triggers nor depends on
     * the interceptor, client or Retrofit providers.
     */
    @Override
    public LoginService getLoginService() {
      return AppModule_ProvideLoginServiceFactory.provideLoginService();
    }

    /**
     * Also called internally by most inject helpers; each call asks the factory again, passing the
     * shared Retrofit.
     */
    @Override
    public RouteService getRouteService() {
      return AppModule_ProvideRouteServiceFactory.provideRouteService(provideRetrofitProvider.get());
    }

    /**
     * Same pattern as getRouteService, using the data-service factory.
     */
    @Override
    public GeneralDataService getGeneralDataService() {
      return AppModule_ProvideDataServiceFactory.provideDataService(provideRetrofitProvider.get());
    }

    /**
     * Calls the login factory directly instead of getLoginService(); both produce their value
     * through the same factory method.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectMLoginService(instance, AppModule_ProvideLoginServiceFactory.provideLoginService());
      LoginActivity_MembersInjector.injectRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * The route and general-data services are requested separately but both are built on the one
     * Retrofit instance.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      HomeActivity_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectMChatService(instance, chatService());
      return instance;
    }

    /**
     * The task gets the same kind of general-data service as the screens, through
     * getGeneralDataService().
     */
    private SyncAccountDataTask injectSyncAccountDataTask(SyncAccountDataTask instance) {
      SyncAccountDataTask_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    private RouteSelectionActivity injectRouteSelectionActivity(RouteSelectionActivity instance) {
      RouteSelectionActivity_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    private StartRouteActivity injectStartRouteActivity(StartRouteActivity instance) {
      StartRouteActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private SyncAdapter injectSyncAdapter(SyncAdapter instance) {
      SyncAdapter_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private RouteFlowActivity injectRouteFlowActivity(RouteFlowActivity instance) {
      RouteFlowActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Members are set in this order: network checker, dispatch, route, general data. The checker
     * brings its own NetworkService, so this activity indirectly holds four Retrofit-backed
     * services, all from one Retrofit.
     */
    private RouteMainActivity injectRouteMainActivity(RouteMainActivity instance) {
      RouteMainActivity_MembersInjector.injectNetworkStatusChecker(instance, networkStatusChecker());
      RouteMainActivity_MembersInjector.injectMDispatchService(instance, dispatchService());
      RouteMainActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      RouteMainActivity_MembersInjector.injectMGeneralDataService(instance, getGeneralDataService());
      return instance;
    }

    /**
     * The pre-route step fragments from here down each receive only a route service, each from a
     * separate getRouteService() call.
     */
    private DriverInfoStepFragment injectDriverInfoStepFragment(DriverInfoStepFragment instance) {
      DriverInfoStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private SelectRouteStepFragment injectSelectRouteStepFragment(
        SelectRouteStepFragment instance) {
      SelectRouteStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private DispatchListStepFragment injectDispatchListStepFragment(
        DispatchListStepFragment instance) {
      DispatchListStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    private ConfirmRouteStepFragment injectConfirmRouteStepFragment(
        ConfirmRouteStepFragment instance) {
      ConfirmRouteStepFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * A single route service is the only member set here.
     */
    private DetailGuideActivity injectDetailGuideActivity(DetailGuideActivity instance) {
      DetailGuideActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Gets only the dispatch service, not a route service, unlike the guide-detail screen above.
     */
    private AddGuidesActivity injectAddGuidesActivity(AddGuidesActivity instance) {
      AddGuidesActivity_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    private ChangeVehicleFragment injectChangeVehicleFragment(ChangeVehicleFragment instance) {
      ChangeVehicleFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Same single route-service injection as the step fragments.
     */
    private VehicleProblemActivity injectVehicleProblemActivity(VehicleProblemActivity instance) {
      VehicleProblemActivity_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Only the route service is set; other members the fragment has are left as they are.
     */
    private OnRouteFragment injectOnRouteFragment(OnRouteFragment instance) {
      OnRouteFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Only the dispatch service is set, built from the same shared Retrofit as the screens.
     */
    private NotifyService injectNotifyService(NotifyService instance) {
      NotifyService_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    /**
     * Only the route service is set for this sync service.
     */
    private SendPreWayPointsService injectSendPreWayPointsService(
        SendPreWayPointsService instance) {
      SendPreWayPointsService_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Only the dispatch service is set for this fragment.
     */
    private DispatchInfoFragment injectDispatchInfoFragment(DispatchInfoFragment instance) {
      DispatchInfoFragment_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }

    /**
     * Gets both dispatch and route services; two separate factory calls on the one Retrofit.
     */
    private DispatchManagementFragment injectDispatchManagementFragment(
        DispatchManagementFragment instance) {
      DispatchManagementFragment_MembersInjector.injectMDispatchService(instance, dispatchService());
      DispatchManagementFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * The file-transfer service receives only a route service.
     */
    private TransferFileAWSService injectTransferFileAWSService(
        TransferFileAWSService instance) {
      TransferFileAWSService_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Gets both the latest-support service and a route service; both reuse the shared Retrofit.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectLatestSupportService(instance, latestSupportService());
      SplashActivity_MembersInjector.injectRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Like the login screen, takes its login service straight from the factory, so injecting it
     * does not build the HTTP stack.
     */
    private ActivationCodeActivity injectActivationCodeActivity(
        ActivationCodeActivity instance) {
      ActivationCodeActivity_MembersInjector.injectMLoginService(instance, AppModule_ProvideLoginServiceFactory.provideLoginService());
      return instance;
    }

    /**
     * Injecting a subclass instance through this overload sets only the members this base fragment
     * declares.
     */
    private MapDispatchesBaseFragment injectMapDispatchesBaseFragment(
        MapDispatchesBaseFragment instance) {
      MapDispatchesBaseFragment_MembersInjector.injectMRouteService(instance, getRouteService());
      return instance;
    }

    /**
     * Same dispatch-service injection as NotifyService, but for the background worker type.
     */
    private NotifyWorkerBackground injectNotifyWorkerBackground(NotifyWorkerBackground instance) {
      NotifyWorkerBackground_MembersInjector.injectMDispatchService(instance, dispatchService());
      return instance;
    }
  }
}
