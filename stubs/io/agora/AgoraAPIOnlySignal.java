// Stand-in for the Agora signalling SDK's io.agora.AgoraAPIOnlySignal: no network; login, logout,
// channel join/leave/query and channel messages (echoed to the sender) answer through the callback
// at once. The static receive*/kick methods let a test play the teacher's side.
package io.agora;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AgoraAPIOnlySignal {
    private static AgoraAPIOnlySignal instance;
    private NativeAgoraAPI.CallBack callback = new NativeAgoraAPI.CallBack();
    private final Set<String> channels = new HashSet<>();
    private String account;
    private int status;

    public static synchronized AgoraAPIOnlySignal getInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AgoraAPIOnlySignal();
        }
        return instance;
    }

    public void callbackSet(NativeAgoraAPI.CallBack callback) {
        this.callback = callback;
    }

    /**
     * Every argument but account and uid is ignored here, and login always succeeds at once,
     * whereas the real SDK checks the token and can answer with onLoginFailed.
     */
    public void login(String appId, String account, String token, int uid, String deviceID) {
        this.account = account;
        status = 2;
        callback.onLoginSuccess(uid, 0);
    }

    public void logout() {
        status = 0;
        channels.clear();
        callback.onLogout(101);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Joining never fails in this stub, whereas the real SDK can report onChannelJoinFailed.
     */
    public void channelJoin(String channelID) {
        channels.add(channelID);
        callback.onChannelJoined(channelID);
    }

    public void channelLeave(String channelID) {
        channels.remove(channelID);
        callback.onChannelLeaved(channelID, 0);
    }

    public void channelQueryUserIsIn(String channelID, String account) {
        int isIn = account.equals(this.account) && channels.contains(channelID) ? 1 : 0;
        callback.onChannelQueryUserIsIn(channelID, account, isIn);
    }

    public void messageChannelSend(String channelID, String msg, String msgID) {
        callback.onMessageSendSuccess(msgID);
        if (channels.contains(channelID)) {
            callback.onMessageChannelReceive(channelID, account, 0, msg);
        }
    }

    public static void receivePeerMessage(String fromAccount, String msg) {
        instance.callback.onMessageInstantReceive(fromAccount, 0, msg);
    }

    public static void receiveChannelMessage(String channelID, String fromAccount, String msg) {
        instance.callback.onMessageChannelReceive(channelID, fromAccount, 0, msg);
    }

    public static void receiveChannelAttr(String channelID, String name, String value) {
        instance.callback.onChannelAttrUpdated(channelID, name, value, "update");
    }

    public static void kick() {
        instance.status = 0;
        instance.channels.clear();
        instance.callback.onLogout(103);
    }
}
