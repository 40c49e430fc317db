/*
 * Holds nothing: a package-private class with only an empty constructor.
 */
package com.calrodex.stock.adapter;

class Placeholder {
    Placeholder() {
    }
}
