// Stand-in for the Avast Business platform's ForeignObjectProperty, which is not published: marks a field that holds
// the id of another class's record.
package com.avast.business.persistence.mybatis.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ForeignObjectProperty {

    Class<?> foreignClass();
}
