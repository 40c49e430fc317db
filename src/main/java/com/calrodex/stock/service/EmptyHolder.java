/*
 * Package-private class with no members or behaviour.
 */
package com.calrodex.stock.service;

class EmptyHolder {

}
