// Stand-in for the Umeng push SDK (no registry serves it): the register callback.
package com.umeng.message;

/**
 * Told how PushAgent.register went.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
