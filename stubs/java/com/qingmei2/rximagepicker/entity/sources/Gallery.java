// Stand-in for RxImagePicker: marks a picker method that picks from the device's images, shown by componentClazz.
package com.qingmei2.rximagepicker.entity.sources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Gallery {
    Class<?> componentClazz();

    boolean openAsFragment() default true;
}
