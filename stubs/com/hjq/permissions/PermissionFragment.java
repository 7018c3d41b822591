// Part of the XXPermissions stand-in (not served), also used by the picker library's PermissionUtils stand-in:
// a headless androidx Fragment that asks for runtime permissions through the activity result API
// and reports the granted and denied ones.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionFragment extends Fragment {

    public interface Listener {
        /** never: a denied permission may not be asked again (no rationale to show). */
        void onResult(List<String> granted, List<String> denied, boolean never);
    }

    private String[] permissions;
    private Listener listener;

    public static void request(FragmentActivity activity, String[] permissions, Listener listener) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // recreated by the system after the request's owner is gone
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult)
                .launch(permissions);
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission);
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        listener.onResult(granted, denied, never);
    }
}
