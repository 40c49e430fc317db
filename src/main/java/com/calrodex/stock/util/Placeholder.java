/*
 * Empty package-private class with no fields or methods.
 */
package com.calrodex.stock.util;

class Placeholder {
}
