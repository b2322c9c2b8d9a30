/*
 * Empty Serializable base type; subclasses such as TipData become serializable through it.
 */
package com.calsania.droid.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

}
