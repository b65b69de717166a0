/*
 * Stand-in for afinal's net.tsz.afinal.annotation.sqlite.Property: the column a FinalDb field is
 * kept in. An empty column means the field's own name.
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
	String column() default "";
}
