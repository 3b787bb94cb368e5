/*
 * Shows the images of one album bucket in a grid and returns the choice to AcAllNurseImg. The
 * type, the "images" list and the bucket's image list all come from the intent extras. In single
 * mode, the adapter's single listener returns the tapped path under "path" and finishes at once.
 * Otherwise the adapter's text callback keeps the confirm button's count up to date, and a tap on
 * confirm returns the adapter's images under "images". The confirm listener is attached even when
 * no extras arrived.
 */
package com.raltavan.client.ui.activity.selImage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidquery.callback.BitmapAjaxCallback;
import com.raltavan.client.R;
import com.raltavan.client.adapter.ChildImgNurseAdapter;
import com.raltavan.client.entity.ImageItem;
import com.raltavan.client.ui.activity.ClientBaseActivity;
import com.raltavan.client.util.AlbumHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AcChildNurseImg extends ClientBaseActivity {
    /**
     * Bundle.getInt gives 0 when the key is missing, which selects multi-select.
     */
    private int type;
    AlbumHelper helper;
    ChildImgNurseAdapter adapter;
    List<ImageItem> dataList;
    /**
     * Handed to the adapter. The confirm tap returns adapter.images, not this field.
     */
    ArrayList<String> images;
    GridView gridView;
    @Bind(R.id.toolbar_left_layout)
    RelativeLayout mToolbarLeftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_ac_child_nurse_img);

        setTitle("选择图片");

        // The confirm button starts as "完成". In single mode it is then given empty text, but it
        // stays visible.
        setRightText("完成");
        mToolbarLeftLayout.setVisibility(View.VISIBLE);

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        Bundle bundle= getIntent().getExtras();
        if (null != bundle) {

            this.type =bundle.getInt("type");
            images = bundle.getStringArrayList("images");
            // Unchecked cast of the Serializable list that AcAllNurseImg put under
            // EXTRA_IMAGE_LIST.
            dataList = (List<ImageItem>) bundle.getSerializable(AcAllNurseImg.EXTRA_IMAGE_LIST);
            if(this.type== AcAllNurseImg.SINGLE_SELECT_IMG){
                 setRightText("");
            }
            initWidget();
        }
        onRightClick();
    }

    private void initWidget() {
        gridView = (GridView) findViewById(R.id.record_gv_child_image);
        // A transparent selector removes the grid's own press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ChildImgNurseAdapter(this, images, dataList);
        gridView.setAdapter(adapter);

        // The adapter gets the type before the listener is set, so it can run in single-pick mode.
        if(this.type== AcAllNurseImg.SINGLE_SELECT_IMG){
            adapter.setType(AcAllNurseImg.SINGLE_SELECT_IMG);
            adapter.setSingle(new ChildImgNurseAdapter.OnSingleListener() {
                @Override
                public void OnSingle(String path) {
                    Intent data = new Intent();
                    data.putExtra("path",path);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

        }else{

            adapter.setTextCallback(new ChildImgNurseAdapter.TextCallback() {
                @Override
                public void onListen(int count) {
                    // For example, a count of 3 shows "完成(3)" on the confirm button.
                    setRightText("完成(" + count + ")");
                }

            });
        }



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws the grid after each tap so items show the adapter's current state.
                adapter.notifyDataSetChanged();
            }

        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Every call makes the confirm view visible, even when the text is empty.
     */
    private void setRightText(String text) {
        findViewById(R.id.toolbar_confirm).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.toolbar_confirm)).setText(text);
    }


    private void onRightClick() {
        findViewById(R.id.toolbar_confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    // In single mode this tap does nothing.
                    if(type!=AcAllNurseImg.SINGLE_SELECT_IMG) {
                        // Copies the adapter's list so the result does not hold the adapter's own
                        // list object.
                        ArrayList<String> list = new ArrayList<String>(adapter.images);
                        Intent data = new Intent();
                        data.putStringArrayListExtra("images", list);
                        setResult(RESULT_OK, data);
                        finish();
                    }
            }

        });
    }


    @Override
    protected void onDestroy() {
        BitmapAjaxCallback.clearCache();
        super.onDestroy();
    }

    /**
     * Finishes without a result, so AcAllNurseImg sees RESULT_CANCELED and stays open.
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

        // Any analytics exception is printed so the lifecycle call still reaches super.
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
