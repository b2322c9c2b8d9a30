/*
 * An empty package-private class with no fields, constructors or methods.
 */
package com.calsania.droid.utils;

class EmptyHolderC {
}
