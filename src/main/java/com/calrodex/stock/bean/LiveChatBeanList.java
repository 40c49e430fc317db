/*
 * Wraps a list of LiveChatBean messages in one serializable object.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class LiveChatBeanList implements Serializable {
    public List<LiveChatBean> lists;
}
