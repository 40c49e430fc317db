/*
 * Empty package-private class with no members, fields or methods.
 */
package com.calrodex.stock.adapter;

class AdapterPlaceholder {
}
