/*
 * Declares a package-private class with no members or behaviour.
 */
package com.calrodex.stock.js;

class EmptyMarker {
}
