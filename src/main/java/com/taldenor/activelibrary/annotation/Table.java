/*
 * Read by TableInfo at runtime; a class without it uses its simple name as its table name.
 */
package com.taldenor.activelibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the SQLite table of a {@link com.taldenor.activelibrary.Model} subclass. The name is used
 * as written, because the models' own SQL strings name tables directly ("Routes.Id").
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * The value also prefixes index names and the keys of the loaded-model cache.
     */
    String name();
}
