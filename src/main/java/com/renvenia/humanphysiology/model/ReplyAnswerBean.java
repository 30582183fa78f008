package com.renvenia.humanphysiology.model;

import java.util.Arrays;

/**
 * class to hold the reply data of a question like question id, name, user id, replies and admin comments
 */
public class ReplyAnswerBean {
    String questionName;
    String questionid;
    String qreply;
    String userid;
    String qreplyid;
    String admincomment;

    /**
     * These arrays stay null until their setters get an array; the reply and comment getters
     * then return null, and getUserReplyID throws NullPointerException.
     */
    private String admincomment_arr[];

    private String user_reply_arr[];
    private String user_reply_id_arr[];

    boolean mIsSelected;

    /**
     * function to set question name
     * @param questionName
     */
    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    /**
     * function to return question name
     * @return
     */
    public String getQuestionName() {
        return questionName;
    }

    /**
     * function to set question id
     * @param questionid
     */
    public void setQuestionId(String questionid) {
        this.questionid = questionid;
    }

    /**
     * function to return question id
     * @return
     */
    public String getQuestionId() {
        return questionid;
    }

    /**
     * function to set user id
     * @param userid
     */
    public void setUserId(String userid) {
        this.userid = userid;
    }

    /**
     * function to return user id
     * @return
     */
    public String getUserId() {
        return userid;
    }

    /**
     * function to set question reply id
     * @param qreplyid
     */
    public void setQueReplyID(String qreplyid) {
        this.qreplyid = qreplyid;
    }

    /**
     * funtion to return question reply id
     * @return
     */
    public String getQueReplyID() {
        return qreplyid;
    }

    /**
     * function to set question reply
     * @param qreply
     */
    public void setQueReply(String qreply) {
        this.qreply = qreply;
    }

    /**
     * function to return questionreplay
     * @return
     */
    public String getQueReply() {
        return qreply;
    }

    /**
     * function to set admin comment
     * @param adm
     */
    public void setAdminComment(String adm[]) {
        // Assigns the field to itself, so admincomment keeps its old value; only the array below
        // takes the argument.
        this.admincomment = admincomment;
        // Copies the array so later changes by the caller do not reach this bean; null stays null.
        admincomment_arr = adm == null ? null : Arrays.copyOf(adm, adm.length);
    }

    /**
     * function to return admin comment
     * @return
     */
    public String[] getAdminComment() {
        // Returns a copy, so editing the result leaves the stored comments unchanged.
        return admincomment_arr == null ? null : Arrays.copyOf(admincomment_arr, admincomment_arr.length);
    }

    /**
     * function to set user replay
     * @param user_reply
     */
    public void setUserReply(String []user_reply) {
        // Stores a copy of the caller's array; a restore with no user replies passes null.
        this.user_reply_arr = user_reply == null ? null : Arrays.copyOf(user_reply, user_reply.length);
    }

    /**
     * function to return user reply
     * @return
     */
    public String[] getUserReply() {
        // Returns a copy so callers cannot change the stored replies.
        return user_reply_arr == null ? null : Arrays.copyOf(user_reply_arr, user_reply_arr.length);
    }

    /**
     * function to set user reply id
     * @param user_reply_id
     */
    public void setUserReplyID(String []user_reply_id) {
        // Kept as a separate array from the replies; the shown code does not check that both have
        // the same length.
        this.user_reply_id_arr = user_reply_id == null ? null : Arrays.copyOf(user_reply_id, user_reply_id.length);
    }
    /**
     * function to return user reply id
     * @return
     */
    public String[] getUserReplyID() {
        // Returns a copy; throws NullPointerException if setUserReplyID has not been called.
        return Arrays.copyOf(user_reply_id_arr, user_reply_id_arr.length);
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }
    public boolean isSelected() {
        return mIsSelected;
    }

}
