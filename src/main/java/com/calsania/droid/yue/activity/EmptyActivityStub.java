/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calsania.droid.yue.activity;

class EmptyActivityStub{
}
