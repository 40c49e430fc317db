/*
 * Carries a message naming a target user, a type and post, comment and reply ids, all read and
 * written through plain getters and setters.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class JSMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Values that type can hold; since type is a String, compare it against these with equals
     * rather than ==.
     */
    public static String TYPE_POST = "post";
    public static String TYPE_COMMENT = "comment";
    public static String TYPE_REPLY = "reply";

    private String toUserName;
    private String commentid;
    private String replyid;
    private String type;
    private String postid;

    public String getCommentid() {
        return commentid;
    }

    public String getPostid() {
        return postid;
    }

    public String getReplyid() {
        return replyid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getType() {
        return type;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    /**
     * No check is made that the value is one of the TYPE_ constants, so any string is stored as
     * given.
     */
    public void setType(String type) {
        this.type = type;
    }

}
