// Stand-in for the Agora signalling SDK's io.agora.NativeAgoraAPI: only its callback class.
package io.agora;

/**
 * Holds only the nested callback class, whose handlers all have empty bodies, so nothing in this
 * stub ever raises an event.
 */
public class NativeAgoraAPI {

    public static class CallBack {
        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onLogout(int ecode) {
        }

        public void onError(String name, int ecode, String desc) {
        }

        public void onChannelJoined(String channelID) {
        }

        public void onChannelJoinFailed(String channelID, int ecode) {
        }

        public void onChannelLeaved(String channelID, int ecode) {
        }

        public void onChannelUserJoined(String account, int uid) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onChannelQueryUserIsIn(String channelID, String account, int isIn) {
        }

        public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onMessageInstantReceive(String account, int uid, String msg) {
        }

        public void onMessageSendSuccess(String messageID) {
        }

        public void onMessageSendError(String messageID, int ecode) {
        }
    }
}
