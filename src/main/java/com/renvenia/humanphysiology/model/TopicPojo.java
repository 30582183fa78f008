/*
 * Holds three string values for a topic, each tied by Gson's SerializedName to the JSON key of the
 * same spelling, so Gson can fill them when parsing JSON and write them when serializing; plain
 * setters and getters give direct access.
 */
package com.renvenia.humanphysiology.model;

import com.google.gson.annotations.SerializedName;

/**
 * this POJO class for set Topic
 */

public class TopicPojo {

    @SerializedName("topicName")
    String topicName;

    @SerializedName("fullfilenm")
    String fullfilenm;

    @SerializedName("createDate")
    String createDate;

    public void setTopicName(String topicName){
        this.topicName=topicName;
    }
    public String getTopicName(){
        return topicName;
    }
    /**
     * The setter's parameter is spelled fullFilenm, but it writes the field fullfilenm, whose JSON
     * key is "fullfilenm".
     */
    public void setFullFilenm(String fullFilenm){
        this.fullfilenm=fullFilenm;
    }
    public String getFullFilenm(){
        return fullfilenm;
    }
    public void setCreateDate(String createDate){
        this.createDate=createDate;
    }
    public String getCreateDate(){
        return createDate;
    }
}
