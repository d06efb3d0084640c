package com.bravavia.bizlibrary.uibase.mvp.biz.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 说明: 特殊的点击统计  要做 分区域统计的点击事件  用此注解标记
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface OnClickBizEvent {
}
