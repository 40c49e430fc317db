/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calrodex.stock.adapter;

class EmptyHolder {
}
