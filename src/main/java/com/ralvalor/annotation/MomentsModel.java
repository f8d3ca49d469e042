package com.ralvalor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在MomentApi的接口方法上，描述该接口对应的Model类（类名、方法名、包名）。
 * 只做描述用，没有注解处理器：对应的Model类都在源码中手写。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MomentsModel {

    /**
     * Model类的类名
     */
    String classNmme();

    /**
     * Model中调用该接口的方法名
     */
    String methodName();

    /**
     * Model类所在的包名
     */
    String packageName();

    /**
     * 需要填入authorization和messageId的参数名，为空表示不需要（如登录）
     */
    String needSessionParameter() default "";
}
