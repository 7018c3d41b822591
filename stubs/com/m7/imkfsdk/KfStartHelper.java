// Stand-in for the 7moor chat SDK UI (not served): starting the chat connects through IMChatManager, which
// fails here; the outcome goes to the listener set with IMChatManager.setOnInitListener. No chat screen.
package com.m7.imkfsdk;

import com.moor.imkf.IMChatManager;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.utils.YKFUtils;

public class KfStartHelper {
    private static final KfStartHelper instance = new KfStartHelper();

    private KfStartHelper() {
    }

    public static KfStartHelper getInstance() {
        return instance;
    }

    /**
     * The loader is dropped here, while the 7moor SDK keeps it to load chat images.
     */
    public void setImageLoader(IMoorImageLoader imageLoader) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        IMChatManager.getInstance().init(YKFUtils.getInstance().getApplication(), "com.m7.imkf.KEFU_NEW_MSG",
                accessId, userName, userId);
    }
}
