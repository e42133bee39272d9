/*
 * Declares getter and setter pairs for a Realm object's filename, evaluationToUpload string and
 * long routeId.
 */
package io.realm;

public interface com_taldenor_ondemand_models_RealmModels_EvaluationToUploadRealmProxyInterface {
    public String realmGet$filename();
    public void realmSet$filename(String value);
    public String realmGet$evaluationToUpload();
    public void realmSet$evaluationToUpload(String value);
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
}
