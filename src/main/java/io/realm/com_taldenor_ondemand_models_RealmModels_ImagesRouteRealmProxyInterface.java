/*
 * Declares getter and setter pairs for a Realm image record: an int id, a long routeId, a path
 * string, a deletion flag, a form string and two int fields.
 */
package io.realm;

public interface com_taldenor_ondemand_models_RealmModels_ImagesRouteRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$routeId();
    public void realmSet$routeId(long value);
    public String realmGet$absPath();
    public void realmSet$absPath(String value);
    /**
     * isDeleted is a boxed Boolean rather than a primitive, so the Java type can hold null as a
     * third state besides true and false.
     */
    public Boolean realmGet$isDeleted();
    public void realmSet$isDeleted(Boolean value);
    public String realmGet$formBinded();
    public void realmSet$formBinded(String value);
    public int realmGet$evaluationIndex();
    public void realmSet$evaluationIndex(int value);
    public int realmGet$oritentation();
    public void realmSet$oritentation(int value);
}
