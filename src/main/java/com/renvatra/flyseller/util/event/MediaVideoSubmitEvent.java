/*
 * Holds a video path as a plain string; nothing here checks that the file exists.
 */
package com.renvatra.flyseller.util.event;

/**
 * 发送视频
 */
public class MediaVideoSubmitEvent {
    public String videoPath;

    public MediaVideoSubmitEvent(String videoPath) {
        this.videoPath = videoPath;
    }
}
