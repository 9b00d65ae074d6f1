// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine: no media; joining and leaving report
// through the handler at once, and handler() lets a test play the remote side (e.g. onUserJoined).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static IRtcEngineEventHandler current;
    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = handler;
        return new RtcEngine(handler);
    }

    public static IRtcEngineEventHandler handler() {
        return current;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    /**
     * The uid is echoed as given, so 0 stays 0, whereas the real SDK assigns its own uid when 0 is
     * passed and reports that one.
     */
    public int joinChannel(String channelKey, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    public int startEchoTest() {
        return 0;
    }

    public int stopEchoTest() {
        return 0;
    }
}
