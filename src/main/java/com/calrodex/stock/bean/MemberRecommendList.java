/*
 * Wraps a list of MemberRecommend entries in one serializable object.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class MemberRecommendList implements Serializable {
    public List<MemberRecommend> lists;
}
