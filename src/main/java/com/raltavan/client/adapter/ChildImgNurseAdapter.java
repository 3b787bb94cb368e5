/*
 * Backs an image grid where the user picks photos, either one at a time or several up to a limit
 * of nine. The constructor marks items whose paths are already in the shared path list as
 * selected. Each tap toggles an item, updates the running count, adds or removes its path in that
 * same list and reports the new count through TextCallback. Selection state lives on each
 * ImageItem, so initView restores it whenever a row is rebound.
 */
package com.raltavan.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.BitmapAjaxCallback;
import com.raltavan.client.R;
import com.raltavan.client.entity.ImageItem;
import com.raltavan.client.ui.activity.selImage.AcAllNurseImg;
import com.raltavan.client.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChildImgNurseAdapter extends BaseArrayAdapter<ImageItem,ChildImgNurseAdapter.Holder> {

  private OnSingleListener onSingleListener;
  private int type;
  /**
   * Field initializers run after the superclass constructor, so aq already exists here. 128 dp is
   * converted to pixels for the thumbnail width.
   */
  private int imageWidth = Utils.dip2px(aq.getContext(), 128.0F);
  private TextCallback textcallback = null;
  public ArrayList<String> images;
  /**
   * Counts selected paths that belong to this grid. otherTotal counts selected paths from
   * elsewhere, and the limit of nine applies to their sum.
   */
  private int selectTotal = 0;
  private int otherTotal;

  public static interface OnSingleListener {
    public abstract void OnSingle(String imagePath);
  }

  public static interface TextCallback {
    public abstract void onListen(int count);
  }

  public void setType(int type) {
    this.type = type;
  }

  class Holder {
    private ImageView iv;
    private ImageView selected;
    private TextView text;
  }

  public ChildImgNurseAdapter(Context context, ArrayList<String> images,
      List<ImageItem> dataList) {
    super(context, R.layout.item_image_grid, dataList);
    for (ImageItem item : dataList) {
      if (images.contains(item.imagePath)) {
        item.isSelected = true;
        selectTotal++;
      }
    }
    // Example: with 5 paths already chosen and 3 of them in this grid, selectTotal is 3 and
    // otherTotal is 2, so 4 more may be picked.
    otherTotal = images.size() - selectTotal;
    // The caller's own list is kept, and later taps change it directly.
    this.images = images;
  }

  public void setSingle(OnSingleListener onSingleListener) {
    this.onSingleListener = onSingleListener;
  }

  public void setTextCallback(TextCallback listener) {
    textcallback = listener;
  }

  @Override
  protected Holder initViewHolder(View view, Holder holder) {
    Holder holder1 = new Holder();
    holder1.iv = (ImageView) view.findViewById(R.id.image);
    holder1.selected = (ImageView) view.findViewById(R.id.isselected);
    holder1.text = (TextView) view.findViewById(R.id.item_image_grid_text);
    return holder1;
  }

  @Override
  protected View initView(final int position, final Holder holder, final ImageItem item, View view,
      ViewGroup parent) {
    String path;
    // Prefers the thumbnail and falls back to the full image when the thumbnail is unset or its
    // file is gone. If neither file exists, the plus icon is shown.
    if (TextUtils.isEmpty(item.thumbnailPath)) {
      path = item.imagePath;
    } else {
      path = item.thumbnailPath;
    }
    if (!new File(path).exists()) {
      path = item.imagePath;
    }
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      holder.iv.setImageResource(R.drawable.icon_plus);
    } else {
      // The callback asks the loader to rotate the bitmap and to show the plus icon if loading
      // fails.
      aq.id(holder.iv).image(new File(path), true, imageWidth, new BitmapAjaxCallback() {
        {
          this.rotate(true);
          this.fallback(R.drawable.icon_plus);
        }
      });
    }
    if (item.isSelected) {
      holder.selected.setImageResource(R.drawable.icon_data_select);
      holder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
    } else {
      holder.selected.setImageResource(R.drawable.btn_toggle_off);
      holder.text.setBackgroundColor(Color.TRANSPARENT);
    }
    holder.iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String path = item.imagePath;
        File mfile = new File(path);
        // The tap checks the full image, not the thumbnail, and an empty file counts as missing.
        if (mfile.exists() && mfile.length() > 0) {
          // In single-select mode the path goes straight to the listener and no selection state
          // changes, so the listener must be set beforehand.
          if (type == AcAllNurseImg.SINGLE_SELECT_IMG) {
            onSingleListener.OnSingle(path);
          } else {
            int total = otherTotal + selectTotal;
            // Below the limit a tap toggles the item, and the reported count is the total plus or
            // minus one. For example, a total of 8 before selecting reports 9.
            if (total < 9) {
              item.isSelected = !item.isSelected;
              if (item.isSelected) {
                holder.selected.setImageResource(R.drawable.icon_data_select);
                holder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
                selectTotal++;
                if (textcallback != null) textcallback.onListen(total + 1);
                if (!images.contains(path)) images.add(path);
              } else if (!item.isSelected) {
                holder.selected.setImageResource(R.drawable.btn_toggle_off);
                holder.text.setBackgroundColor(Color.TRANSPARENT);
                selectTotal--;
                if (textcallback != null) textcallback.onListen(total - 1);
                images.remove(path);
              }
            } else if (total >= 9) {
              if (item.isSelected) {
                item.isSelected = !item.isSelected;
                holder.selected.setImageResource(R.drawable.btn_toggle_off);
                holder.text.setBackgroundColor(Color.TRANSPARENT);
                selectTotal--;
                if (textcallback != null) textcallback.onListen(total - 1);
                images.remove(path);
              } else {
                Toast.makeText(getContext(), "最多选择9张图片", Toast.LENGTH_LONG).show();
              }
            }
          }
        } else {
          Toast.makeText(getContext(), "文件已不存在", Toast.LENGTH_LONG).show();
        }
      }
    });
    return view;
  }
}
