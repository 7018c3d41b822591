/*
 * Reads local images, videos or audio from MediaStore. Each public loader picks a content URI and
 * says whether to read a duration. load runs query on a new plain thread and posts the list to the
 * UI thread. The list is never null: on a null cursor or an error it is empty or holds the rows
 * read so far.
 */
package com.ixtalio.traight.scale.util;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixtalio.traight.scale.entity.MediaModel;

import java.util.ArrayList;

/**
 * 从MediaStore读取本地图片、视频、音频：在后台线程查询，在主线程回调
 */
public class MediaLoader {

    public interface Callback {
        void onMediaLoaded(ArrayList<MediaModel> result);
    }

    public static void loadImages(Activity activity, Callback callback) {
        load(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, callback);
    }

    public static void loadVideos(Activity activity, Callback callback) {
        load(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, callback);
    }

    public static void loadAudio(Activity activity, Callback callback) {
        load(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, callback);
    }

    private static void load(Activity activity, Uri uri, boolean withDuration, Callback callback) {
        // A new thread per call; the thread keeps the activity reachable until the query ends.
        new Thread(() -> {
            ArrayList<MediaModel> result = query(activity, uri, withDuration);
            activity.runOnUiThread(() -> callback.onMediaLoaded(result));
        }).start();
    }

    // 按添加时间倒序；图片表在Android 10以前没有duration列
    private static ArrayList<MediaModel> query(Activity activity, Uri uri, boolean withDuration) {
        ArrayList<MediaModel> result = new ArrayList<>();
        // The loop reads columns by position 0 to 5, so this order must match those indexes. The
        // literal "0" makes every row's duration 0.
        String[] projection = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                withDuration ? MediaStore.Video.VideoColumns.DURATION : "0",
                MediaStore.MediaColumns.MIME_TYPE
        };
        // DATE_ADDED DESC puts the newest item first. try-with-resources closes the cursor on
        // every path.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // When DATA is null, the path becomes the item's content URI with its _ID
                // appended, so callers can get either a file path or a content URI.
                if (path == null) {
                    path = ContentUris.withAppendedId(uri, cursor.getLong(0)).toString();
                }
                result.add(new MediaModel(path, cursor.getString(2), cursor.getLong(3),
                        cursor.getLong(4), cursor.getString(5)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }
}
