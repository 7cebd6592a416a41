/*
 * Starts playback of a media element in the page when the page calls "play" with an element id.
 * The handler fills the id into a JavaScript template and runs it through the dispatcher. The
 * script looks the element up, calls play and logs the outcome to the console. No result is sent
 * back to the page.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlVideoHandler extends ModuleHandler {

    public HtmlVideoHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("play", PlayHandler.class);
    }

    public static class PlayHandler extends InnerHandler {
        
        /**
         * The single %s takes the escaped id inside single quotes; the template holds no other %
         * sign, so String.format has just one slot to fill.
         */
        private static final String jsCode = "(function() {\n" +
                "        var mediaElement = document.getElementById('%s');\n" +
                "        if (mediaElement == null) {\n" +
                "            console.log('element error');\n" +
                "            return;\n" +
                "        }\n" +
                "        mediaElement.play().then(function() {\n" +
                "            console.log('play success');\n" +
                "        }).catch(function(error) {\n" +
                "            console.log('play failure' + error);\n" +
                "        })\n" +
                "    })()";

        public PlayHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            try {
                JSONObject jsonParams = new JSONObject(params);
                // A missing id gives "", and the script then finds no element and logs an error.
                String id = jsonParams.optString("id");
                // id 放在 JS 单引号字符串中，需转义
                String escapedId = id.replace("\\", "\\\\").replace("'", "\\'");
                mDispatcher.executeJs(String.format(jsCode, escapedId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
