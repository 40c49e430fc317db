/*
 * Serializable list of named items with an id and a change rate, each naming one TopStock by name
 * and code; all nested classes are non-static and Serializable.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class ConceptList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Item> lists;

    public class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
        public int id;
        public double updownRate;
        public TopStock topStock;

        public class TopStock implements Serializable {

            private static final long serialVersionUID = 1L;

            public String name;
            public String code;
        }

    }
}
