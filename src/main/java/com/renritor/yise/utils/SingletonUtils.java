package com.renritor.yise.utils;

/**
 * 只作为单例创建时的同步锁（SingletonUtils.class）
 */
public class SingletonUtils {
}
