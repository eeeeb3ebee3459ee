package com.jalrodex.common.eventBus;

/**
 * Posted by the scan screen with the text read from a code, or with its failure marker.
 */
public class ScanCodeEvent {

    private final String resultString;

    public ScanCodeEvent(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
