/*
 * Shows one image in a full-screen view. newInstance stores a remote URL and a local path in the
 * arguments. onCreateView shows the local file when it exists and the URL otherwise.
 */
package com.brivalio.ydjbusiness.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivalio.brivalio2c.util.PhotoUtils;
import com.brivalio.ydjbusiness.R;

import java.io.File;

/**
 * 图片浏览的一页：本地缓存存在时显示本地图片，否则显示网络图片。
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Keeping both values in the arguments lets the system rebuild the fragment with the same
     * image after recreation.
     */
    public static ImageDetailFragment newInstance(String url, String path) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("path", path);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        String path = getArguments().getString("path");
        String url = getArguments().getString("url");
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // Example: a null path, or a path whose file has been deleted, falls back to the URL.
        // R.mipmap.no_data is the placeholder passed to PhotoUtils.
        PhotoUtils.displayImage(getActivity(), path != null && new File(path).exists() ? path : url, image, R.mipmap.no_data);
        return v;
    }
}
