package com.bravavia.bizlibrary.uibase.mvp.biz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 *
 *   功能描述:  标志此方法 由宿主容器调用  不能该修改名字
 *
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface CalledByHost {
}
