/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.shengbo;

public class DataBindingInfo {}
