// Stand-in for the JSON model's number node (not served).
package com.a.a.b.a.a;

public class f {

    private final Number value;

    public f(Number value) {
        this.value = value;
    }

    public Number a() {
        return value;
    }
}
