/*
 * Declares an empty public class with no fields or methods.
 */
package com.quanotix.tvappxtream;

public class DataBindingInfo {

}
