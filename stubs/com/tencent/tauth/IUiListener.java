// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener: the result listener of a share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();

    void onError(UiError error);
}
