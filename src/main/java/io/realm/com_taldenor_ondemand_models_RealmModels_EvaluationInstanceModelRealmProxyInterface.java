/*
 * Declares getter and setter pairs for a long routeId and two String fields, evaluationInstance
 * and filename, in the realmGet$/realmSet$ form.
 */
package io.realm;

public interface com_taldenor_ondemand_models_RealmModels_EvaluationInstanceModelRealmProxyInterface {
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
    public String realmGet$evaluationInstance();
    public void realmSet$evaluationInstance(String value);
    public String realmGet$filename();
    public void realmSet$filename(String value);
}
