package com.lorsavel.buyown.adapter;

/**
 * Element type of the adapters' unused "bean" lists.
 */
public class BeanclassList {
}
