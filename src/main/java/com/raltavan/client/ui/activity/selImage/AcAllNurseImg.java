/*
 * Shows the album buckets from AlbumHelper in a grid. Tapping a bucket opens AcChildNurseImg with
 * that bucket's image list and the "images" list this screen received. The "type" extra picks the
 * mode: SINGLE_SELECT_IMG passes the type on and uses request code 99, and any other value uses
 * ADD_NURSE_IMAGE and leaves the type out. When the child returns RESULT_OK, this screen copies
 * the child's extras into its own result and finishes, so the selection goes straight back to the
 * original caller. Resume and pause are also reported to MobclickAgent.
 */
package com.raltavan.client.ui.activity.selImage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidquery.callback.BitmapAjaxCallback;
import com.raltavan.client.R;
import com.raltavan.client.adapter.ImageBucketAdapter;
import com.raltavan.client.entity.ImageBucket;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.AlbumHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcAllNurseImg extends ClientBaseActivity{

    /**
     * Key for a bucket's image list in the intent to AcChildNurseImg, which reads it back under
     * the same constant.
     */
    public static final String EXTRA_IMAGE_LIST =  "imagelist";
    /**
     * Serves as both the "type" value for single-image mode and the request code for that mode.
     * AcChildNurseImg compares its own type extra against it.
     */
    public static final int SINGLE_SELECT_IMG = 99;
    /**
     * Only used as the request code for the add (multi-select) path.
     */
    private static final int ADD_NURSE_IMAGE = 88;
    /**
     * Read from the "type" extra. Bundle.getInt returns 0 when the key is missing, so a missing
     * type takes the add path.
     */
    private int type;
    AlbumHelper helper;
    GridView gridView;
    ImageBucketAdapter adapter;

    /**
     * Filled in initData. A grid position indexes straight into this list, so the adapter must
     * show the buckets in the same order.
     */
    List<ImageBucket> dataList;
    /**
     * Passed on unchanged to AcChildNurseImg. It is null if the caller sent no "images" extra.
     */
    ArrayList<String> images;
    @Bind(R.id.toolbar_left_layout)
    RelativeLayout mToolbarLeftLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_ac_img_bucket);
        setTitle("图片");
        mToolbarLeftLayout.setVisibility(View.VISIBLE);

        // The helper must be initialised before initData asks it for buckets.
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        Bundle bundle= getIntent().getExtras();
        // With no extras, no data is loaded and the grid gets no adapter or click handling.
        if (null != bundle) {
            this.type =bundle.getInt("type");
            initData();
            // For example, type 99 takes the single path, while 0 or any other value takes
            // initWidget.
            if(this.type==SINGLE_SELECT_IMG){
                initSingle();
            }else {
                initWidget();
            }
        }







    }




    private void initData() {

        dataList = helper.getImagesBucketList(false);
        images = getIntent().getStringArrayListExtra("images");



    }



    @Override
    protected void onDestroy() {
        // Clears AQuery's bitmap cache so images loaded for this screen are not held after it
        // closes.
        BitmapAjaxCallback.clearCache();
        super.onDestroy();
    }

    /**
     * 单选初始化
     */
    private void initSingle() {
        gridView  = (GridView) findViewById(R.id.record_gv_all_image);
        adapter = new ImageBucketAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle= new Bundle();
                // The type is put in explicitly so the child's own getInt("type") returns 99 and
                // it enters single-pick mode.
                bundle.putInt("type", SINGLE_SELECT_IMG);
                bundle.putStringArrayList("images",images);
                bundle.putSerializable(EXTRA_IMAGE_LIST,
                        (Serializable) dataList.get(position).imageList);

                Intent intent = new Intent(AcAllNurseImg.this,AcChildNurseImg.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,SINGLE_SELECT_IMG);
            }

        });
        // Hands the buckets to the adapter. notifyDataSetChanged then redraws the grid with them.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();

    }



    /**
     * 添加初始化
     */
    private void initWidget() {
        gridView  = (GridView) findViewById(R.id.record_gv_all_image);
        adapter = new ImageBucketAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AcAllNurseImg.this,AcChildNurseImg.class);
                // No type is sent here, so the child reads 0 and runs its multi-select path.
                intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList.get(position).imageList);
                intent.putExtra("images",images);
                startActivityForResult(intent,ADD_NURSE_IMAGE);
            }

        });
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled child, for example after its back button, leaves this screen open so another
        // bucket can be picked.
        if(resultCode == RESULT_OK) {
            // Both branches forward the child's extras unchanged. The single path carries "path"
            // and the add path carries "images".
            if (requestCode == SINGLE_SELECT_IMG) {
                Intent intent = new Intent();
                intent.putExtras(data.getExtras());
                setResult(RESULT_OK,  intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtras(data.getExtras());
                setResult(RESULT_OK,  intent);
                finish();
            }
        }
    }
    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R.id.toolbar_left_layout)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_layout:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {

        // Any exception from the analytics call is printed and swallowed so resume still reaches
        // super.onResume.
        try {
            MobclickAgent.onResume(this);
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }
    @Override
    public void onPause() {

        try {
            MobclickAgent.onPause(this);
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }





}
