/*
 * ArrayAdapter keeps the path list and serves getCount and getItem; getView only reuses or
 * inflates the view and has ImageLoader decode that item's path into it on every bind.
 */
package com.selsadex.loveframeapp.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import imageloader.ImageLoader;

/**
 * Shows each saved file of My Album, by its path, in the given item layout.
 */
public class MyCreationAdapter extends ArrayAdapter<String> {

    /**
     * Kept here because getView inflates it itself; its root must be an ImageView.
     */
    private int resource;

    public MyCreationAdapter(Context context, int resource, ArrayList<String> paths) {
        super(context, resource, paths);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Decodes on the calling thread each time, down-sampled until neither side exceeds the
        // screen's longer side.
        ImageLoader.with(getContext()).load(getItem(position)).into(image);
        return image;
    }
}
