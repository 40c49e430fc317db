/*
 * Declares an empty package-private type with no fields or methods.
 */
package com.calrodex.stock.fragment;

class BrokerEmptyState {
}
