package com.brivalio.ydjbusiness.Util;

import android.content.Context;
import android.content.Intent;

import com.brivalio.ydjbusiness.activity.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Starts shared screens with the extras they read.
 */
public class PublicActivityStartUtil {

    /**
     * The photo viewer: local paths, server urls and the page to open.
     */
    public static void StartImagePagerActivity(Context context, ArrayList<String> paths, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("cachePhotoPaths", paths);
        intent.putStringArrayListExtra("urlPhotoPaths", urls);
        intent.putExtra("photoIndex", index);
        context.startActivity(intent);
    }
}
