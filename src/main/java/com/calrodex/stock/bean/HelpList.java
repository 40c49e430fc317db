package com.calrodex.stock.bean;

/**
 * Help articles come in the explain list's shape: titled pages, here without icons.
 */
public class HelpList extends ExplainList {
    private static final long serialVersionUID = 1L;
}
