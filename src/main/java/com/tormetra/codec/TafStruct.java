/*
 * Base for encodable structs: writeTo emits fields to a TafOutputStream, readFrom fills them from
 * a CredentialData, and toString renders through appendTo starting at level 0.
 */
package com.tormetra.codec;

import java.io.Serializable;

/**
 * Taf结构基类
 */
public abstract class TafStruct implements Serializable {

    /**
     * 当前类型
     */
    protected char currentType = '\uffff';

    public abstract void readFrom(CredentialData is);

    public abstract void writeTo(TafOutputStream os);

    public abstract void appendTo(StringBuilder sb, int level);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb, 0);
        return sb.toString();
    }

}
