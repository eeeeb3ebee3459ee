// Stand-in for the Tencent QQ SDK (no registry serves it): the error of a failed QQ request.
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
