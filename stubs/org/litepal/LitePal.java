// Stand-in for LitePal (org.litepal.guolindev:core, not served): rows kept in Android's SQLite, one table per
// class mapped in assets/litepal.xml (see crud/LitePalStore).
package org.litepal;

import android.content.Context;

import java.util.List;

import org.litepal.crud.LitePalStore;

public class LitePal {

    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.query(modelClass, "id asc", null);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = LitePalStore.query(modelClass, "id desc", "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
