/*
 * Groups the share request and response types. Req pairs a PostShareReqMessage with a target
 * scene, checks the pair, writes both into a Bundle, and on the way back picks the message
 * subclass from an integer type key. Resp only defers to BaseResp and is what
 * GodLikeOpenApi.handleIntent builds for command type 1.
 */
package com.netease.godlikeshare;

import android.os.Bundle;

/**
 * Share information
 */
public class SendMessageToGL {
    private static final String TAG = "SendMessageToGL";

    private static final String SCENE_FIELD = "_godlikeapi_post_share_scene";

    private SendMessageToGL() {

    }

    /**
     * request
     */
    public static class Req extends BaseReq {

        /**
         * share to timeline
         */
        public static final int GLSceneTimeline = 0;

        /**
         * share to session
         */
        public static final int GLSceneSession = 1;

        /**
         * Defaults to 0 (timeline); isLegal accepts any integer, and only the value 1 triggers the
         * session image-count rule.
         */
        public int scene = GLSceneTimeline;

        public PostShareReqMessage message;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public boolean isLegal() {
            try {
                // A null message is rejected here, which lets setBundle use message without its
                // own check when it is called from GodLikeOpenApi.sendRequest.
                if (message == null) {
                    GLLogUtil.e(TAG, "The message is empty");
                    return false;
                }

                // In the session scene, a picture message with two or more images is rejected;
                // timeline allows several, and every other message type goes straight to its own
                // isLegal.
                if (scene == GLSceneSession && message instanceof GLPictureMessage
                        && ((GLPictureMessage) message).getImageSize() > 1) {
                    GLLogUtil.e(TAG, "Only one image can be sent in GLSceneSession");
                    return false;
                }

                return message.isLegal();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void getDataFromBundle(Bundle bundle) {
            try {
                super.getDataFromBundle(bundle);
                if (bundle != null) {
                    // A missing scene reads as timeline, and the message is rebuilt from the same
                    // Bundle; an unknown message type leaves message null.
                    scene = bundle.getInt(SCENE_FIELD, 0);
                    message = getMessageFromBundle(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setBundle(Bundle bundle) {
            try {
                super.setBundle(bundle);
                if (bundle != null) {
                    message.setBundle(bundle);
                    bundle.putInt(SCENE_FIELD, scene);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * get shared message from bundle
         */
        public PostShareReqMessage getMessageFromBundle(Bundle data) {
            if (data != null) {
                try {
                    // message type from bundle
                    int type = data.getInt("_godlikeapi_message_type", -1);

                    PostShareReqMessage msg = null;
                    switch (type) {
                        case 1:
                            msg = new GLTextMessage();
                            msg.getDataFromBundle(data);
                            return msg;
                        case 2:
                            msg = new GLPictureMessage();
                            msg.getDataFromBundle(data);
                            return msg;
                        case 3:
                            msg = new GLVideoMessage();
                            msg.getDataFromBundle(data);
                            return msg;
                        case 4:
                            msg = new GLWebpageMessage();
                            msg.getDataFromBundle(data);
                            return msg;
                        case 5:
                            msg = new GLMusicMessage();
                            msg.getDataFromBundle(data);
                            return msg;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * response
     */
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 1;
        }

        /**
         * Responses are never rejected here; handleIntent depends on the signature and checksum
         * checks instead.
         */
        @Override
        public boolean isLegal() {
            return true;
        }

        @Override
        public void getDataFromBundle(Bundle bundle) {
            super.getDataFromBundle(bundle);
        }

        @Override
        public void setBundle(Bundle bundle) {
            super.setBundle(bundle);
        }
    }

}
