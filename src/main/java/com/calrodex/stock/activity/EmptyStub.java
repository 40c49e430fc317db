/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.calrodex.stock.activity;

class EmptyStub {
}
