// Stand-in for the JSON parser's tree-building handler (not served): holds the document the parser read.
package com.a.a.b.a;

import com.a.a.b.a.a.j;

public class b_2 {

    j root;

    public j a() {
        return root;
    }
}
