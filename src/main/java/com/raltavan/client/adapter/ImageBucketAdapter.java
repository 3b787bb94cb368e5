/*
 * Shows image albums, each row with the album name, its image count, and a cover taken from the
 * album's first image. initView picks the cover file, preferring the thumbnail. It loads the file
 * through the base class's AQuery instance with EXIF rotation. It shows icon_plus when no usable
 * file exists or loading fails.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.raltavan.client.R;
import com.raltavan.client.entity.ImageBucket;
import com.raltavan.client.util.Utils;

import java.io.File;

public class ImageBucketAdapter extends BaseArrayAdapter<ImageBucket, ImageBucketAdapter.Holder> {

    /**
     * Target width for decoding covers: 156dp converted to pixels. As a field initializer it runs
     * after the base constructor returns, so aq must already be set by then.
     */
    private int imageWidth = Utils.dip2px(aq.getContext(), 156.0F);


    public ImageBucketAdapter(Context c) {
        super(c, R.layout.item_image_bucket);
    }

    @Override
    protected Holder initViewHolder(View view, Holder holder) {

        Holder holder1 = new Holder();
        holder1.iv = (ImageView) view.findViewById(R.id.image);
        holder1.selected = (ImageView) view.findViewById(R.id.isselected);
        holder1.name = (TextView) view.findViewById(R.id.name);
        holder1.count = (TextView) view.findViewById(R.id.count);
        return holder1;
    }

    @Override
    protected View initView(int position, Holder holder, ImageBucket item, View view, ViewGroup parent) {

        holder.count.setText(item.count + "");
        holder.name.setText(item.bucketName);

        // The selection marker is always hidden in this list.
        holder.selected.setVisibility(View.GONE);
        if ( null != item.imageList && item.imageList.size() > 0 ) {
            String thumbPath = item.imageList.get(0).thumbnailPath;
            String sourcePath = item.imageList.get(0).imagePath;
            // An empty thumbnail path uses the source path. A thumbnail path whose file is absent
            // also falls back to the source path, which is then checked again below.
            String path;
            if ( TextUtils.isEmpty(thumbPath) ){
                path = sourcePath;
            }else {
                path = thumbPath;
            }
            // fall back to the source image when the thumbnail file is missing
            if ( !new File(path).exists() ){
                path = sourcePath;
            }
            if ( !TextUtils.isEmpty(path) && new File(path).exists() ) {
                // true keeps the decoded bitmap in AQuery's memory cache, and imageWidth lets it
                // downsample the file.
                aq.id(holder.iv).image(new File(path), true, imageWidth, new BitmapAjaxCallback() {
                    {
                        // rotate(true) applies the file's EXIF orientation; fallback shows
                        // icon_plus if decoding fails.
                        rotate(true).fallback(R.drawable.icon_plus);
                    }
                });
            } else {
                holder.iv.setImageResource(R.drawable.icon_plus);
            }

        } else {
            holder.iv.setImageResource(R.drawable.icon_plus);
        }
        return view;
    }

    public static final class Holder {
        private ImageView iv;
        private ImageView selected;
        private TextView name;
        private TextView count;
    }
}
