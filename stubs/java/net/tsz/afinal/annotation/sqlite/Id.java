/*
 * Stand-in for afinal's net.tsz.afinal.annotation.sqlite.Id: marks the primary key field of a
 * FinalDb class. An empty column means the field's own name.
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	String column() default "";
}
