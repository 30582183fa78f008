package com.renvenia.humanphysiology.model;

/**
 * Holds a question's name, id and whether it is selected; every field stays null or false until
 * set.
 */
public class QuestionBean {
    String questionName;
    String questionid;
    boolean mIsSelected;

    /**
     * function to set question name
     *
     * @param questionName
     */
    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    /**
     * function to return question name
     *
     * @return
     */
    public String getQuestionName() {
        return questionName;
    }

    /**
     * function to set question id
     *
     * @param questionid
     */
    public void setQuestionId(String questionid) {
        this.questionid = questionid;
    }

    /**
     * function to return question id
     *
     * @return
     */
    public String getQuestionId() {
        return questionid;
    }

    /**
     * Selection state has no link to the id; callers keep it in step with their own list.
     */
    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

}
