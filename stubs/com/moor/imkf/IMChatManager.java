// Stand-in for the 7moor chat SDK (not served): there is no connection to the 7moor chat service here, so
// init reports onInitFailed(CONNECT_FAILED) on the main thread to the listener set with setOnInitListener,
// user details go nowhere and the unread count is 0. It keeps the last chat start and user details it was
// given (startedUserName, startedUserId, userOtherParams) so they can be looked at.
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moor.imkf.listener.InitListener;

import org.json.JSONObject;

public class IMChatManager {
    /**
     * The code init reports: the chat service could not be reached.
     */
    public static final int CONNECT_FAILED = -1;
    private static final IMChatManager instance = new IMChatManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    public String startedUserName;
    public String startedUserId;
    public JSONObject userOtherParams;

    private IMChatManager() {
    }

    public static IMChatManager getInstance() {
        return instance;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    /**
     * context, receiverAction and accessId are never read, while the SDK uses them to connect and
     * to broadcast new messages.
     */
    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        startedUserName = userName;
        startedUserId = userId;
        if (initListener != null) {
            initListener.oninitStart();
        }
        mainHandler.post(() -> {
            // Read again here: the listener may have been removed in the meantime.
            if (initListener != null) {
                initListener.onInitFailed(CONNECT_FAILED);
            }
        });
    }

    /**
     * Only the params object is kept; key, update and userLabel are ignored, where the SDK sends
     * them to the service.
     */
    public void setUserOtherParams(String key, JSONObject userOtherParams, boolean update, JSONObject userLabel) {
        this.userOtherParams = userOtherParams;
    }

    public void getMsgUnReadCountFromService(String accessId, String userName, String userId,
                                             final HttpUnReadListen listener) {
        mainHandler.post(() -> listener.getUnRead(0));
    }

    public interface HttpUnReadListen {
        void getUnRead(int acount);
    }
}
