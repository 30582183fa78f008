package com.renvenia.humanphysiology.model;

import java.util.ArrayList;

/**
 * Holds one question with its list of replies and a selection flag for list display.
 */
public class AnswerBean {
    String questionName;
    String questionid;
    String qreply;
    String userid;
    /**
     * Stays null until setAnsReply is called; callers reading it first must handle null.
     */
    ArrayList<ReplyAnswerBean> reply_ans_bean ;
    boolean mIsSelected;

    private String user_reply_arr[];
    private String user_reply_id_arr[];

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

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Takes a raw ArrayList and stores the reference as is, so later changes by the caller show
     * through getAnsReply.
     */
    public void setAnsReply( ArrayList re) {
        this.reply_ans_bean = re;
    }

    public ArrayList<ReplyAnswerBean> getAnsReply() {
        return reply_ans_bean;
    }
    
}
