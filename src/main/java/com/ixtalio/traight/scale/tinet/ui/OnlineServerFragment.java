/*
 * Fragment whose whole view is one centered TextView showing the customer service connection
 * state. When the view is created, a logged-out user gets a message and no connection is
 * attempted. Otherwise an init listener goes on the IMChatManager singleton before
 * KfChatManager.startChat runs, so the start callback is not missed, and each callback rewrites
 * the text. onDestroyView removes the listener and drops the view reference, which makes late
 * callbacks do nothing.
 */
package com.ixtalio.traight.scale.tinet.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixtalio.traight.scale.account.UserManager;
import com.ixtalio.traight.scale.imageloader.KfChatManager;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.listener.InitListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 在线客服：连接七陌客服，并显示连接状态
 */
public class OnlineServerFragment extends Fragment {
    private TextView tvState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built in code with no layout file, and the field is kept so that the
        // callbacks can update it.
        tvState = new TextView(requireContext());
        tvState.setGravity(Gravity.CENTER);
        // 24dp is converted to pixels for the current screen density.
        int padding = QMUIDisplayHelper.dp2px(requireContext(), 24);
        tvState.setPadding(padding, padding, padding, padding);
        return tvState;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // KfChatManager.startChat needs the logged-in user.
        if (!UserManager.getInstance().isLoggedIn()) {
            tvState.setText("请先登录后再联系在线客服");
            return;
        }
        // The listener sits on a process-wide singleton and captures this fragment, which is why
        // onDestroyView clears it.
        IMChatManager.getInstance().setOnInitListener(new InitListener() {
            @Override
            public void oninitStart() {
                showState("正在连接在线客服…");
            }

            @Override
            public void oninitSuccess() {
                showState("已连接在线客服");
            }

            @Override
            public void onInitFailed(int code) {
                // The failure code from the SDK is shown to the user in brackets after the
                // message.
                showState("在线客服暂不可用\n无法连接客服服务（" + code + "）");
            }
        });
        KfChatManager.getInstance().startChat();
    }

    private void showState(String state) {
        // tvState is null after onDestroyView, so a callback that arrives late is ignored.
        if (tvState != null) {
            tvState.setText(state);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the view reference is dropped, so no callback sees the
        // half-torn-down state.
        IMChatManager.getInstance().setOnInitListener(null);
        tvState = null;
        super.onDestroyView();
    }
}
