/*
 * Holds an id, title, URL, type and date for one video; the five-argument constructor fills every
 * field, and the no-argument constructor leaves all of them null.
 */
package com.renvenia.humanphysiology.model;

public class VideoDetail {

    String videoId;
    String videoTitle;
    String videoUrl;
    String videoType;

    public VideoDetail(){}
    /**
     * The date is a boxed Long, so a VideoDetail made with the no-argument constructor keeps null
     * here.
     */
    Long videoDate;

    public VideoDetail(String videoId, String videoTitle, String videoUrl, String videoType, long videoDate)
    {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
        this.videoType = videoType;
        this.videoType = videoType;
        this.videoDate = videoDate;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public String getVideoTitle()
    {
        return videoTitle;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }
    public String getVideoType()
    {
        return videoType;
    }
    /**
     * Returns null for an object made with the no-argument constructor, so unboxing the result to
     * long would throw NullPointerException.
     */
    public Long getVideoDate()
    {
        return videoDate;
    }


}
