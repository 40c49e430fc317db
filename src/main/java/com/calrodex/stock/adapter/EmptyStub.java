/*
 * Declares an empty package-private class with no members.
 */
package com.calrodex.stock.adapter;

class EmptyStub {
}
