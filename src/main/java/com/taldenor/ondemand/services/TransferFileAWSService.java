/*
 * Wraps one dispatch's JSON in a route envelope of the shape {"route":{"dispatches":[...]}}. The
 * constructor also stores a context and a token and injects a RouteService.
 */
package com.taldenor.ondemand.services;

import android.content.Context;

import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import javax.inject.Inject;

@Deprecated
public class TransferFileAWSService {
  public static final String TAG = TransferFileAWSService.class.getCanonicalName();
  private static final String BUCKET_NAME = "taldenor-general";

  private Context mContext;
  private String mToken;
  @Inject RouteService mRouteService;

  public TransferFileAWSService(Context context, String token) {
    mContext = context;
    mToken = token;

    // Injection runs last, after the context and token are stored, so mRouteService is set once
    // construction returns.
    TaldenorApplication.getAppComponent().inject(this);
  }

  public JsonObject jsonGlobalObject(DispatchEntity dispatchEntity) {
    JsonArray jsonArray = new JsonArray();
    JsonObject confirmationJson = new JsonObject();
    JsonObject routeJson = new JsonObject();
    routeJson.add("dispatches", jsonArray);
    confirmationJson.add("route", routeJson);

    // The array is already nested inside routeJson. Gson keeps the array itself rather than a
    // copy, so the dispatch added here still appears in the returned object.
    jsonArray.add(dispatchEntity.toJson());
    return confirmationJson;
  }

}
