// Stand-in for the QQ SDK's com.tencent.tauth.UiError: the error a share request reports.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    /**
     * Takes only a message, while the SDK's UiError also carries a code and a detail.
     */
    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
