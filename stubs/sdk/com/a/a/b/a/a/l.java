// Stand-in for the JSON model's string node (not served).
package com.a.a.b.a.a;

public class l {

    private final String value;

    public l(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
