/*
 * Declares getter and setter pairs for a long id and a String evaluationDefinition, in the
 * realmGet$/realmSet$ form.
 */
package io.realm;

public interface com_taldenor_ondemand_models_RealmModels_EvaluationDefModelRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$evaluationDefinition();
    public void realmSet$evaluationDefinition(String value);
}
