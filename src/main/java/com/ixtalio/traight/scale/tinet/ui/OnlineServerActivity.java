/*
 * Shows the online customer-service screen: init titles the top bar, routes its back button to the
 * base class's top-bar action, then puts a new OnlineServerFragment into the fl container.
 */
package com.ixtalio.traight.scale.tinet.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixtalio.traight.scale.R;
import com.ixtalio.traight.scale.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class OnlineServerActivity extends BaseActivity {
    /**
     * Not private, so the binding class can assign it directly.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private void onBackClicked(View view) {
        onTopBarAction();
    }

    @Override
    protected void init() {
        topBar.setTitle("在线客服");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, new OnlineServerFragment());
        // Unlike commit, this does not throw once state is saved, but the swap may then be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_server;
    }
}
