/*
 * Lets the user rate and review the items of an order, then submits all reviews at once. The
 * comment list comes from the server when a positive "orderId" extra is given, or from a
 * serialized "evaluateBean" extra otherwise, and both paths build the same adapter. Adding a photo
 * runs as a chain: onImageClick records the row and opens the Matisse picker, onActivityResult
 * sends the first pick to the system crop screen and then uploads the cropped file, and
 * onImagesUploaded puts the returned URLs into that row's paths. Submitting joins each row's paths
 * with commas and posts an EvaluateEndEvt once the server accepts.
 */
package com.pelbetor.yhl.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.EvaluateAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.EvaluateListBean;
import com.pelbetor.yhl.bean.SubmitEvaluateBean;
import com.pelbetor.yhl.bean.eventbus.EvaluateEndEvt;
import com.pelbetor.yhl.api.FileUploader;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.presenter.ImagePresenter;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.callback.EvaluateCommentCallback;
import com.pelbetor.yhl.callback.SearchKeywordCallback;
import com.pelbetor.yhl.util.DisplayUtils;
import com.pelbetor.yhl.util.GifSizeFilter;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.SpaceItemDecoration;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IssueEvaluateActivity extends BaseUI implements View.OnClickListener,
        EvaluateAdapter.OnEvaluateImageClickListener, EvaluateCommentCallback, SearchKeywordCallback {
    private RecyclerView recyclerView;
    private EvaluateAdapter evaluateAdapter;
    private MultiViewPresenter evaluatePresenter;
    private List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> evaluateList;
    /**
     * Row whose photo is being added; set in onImageClick and read when the upload returns, so
     * only one photo flow can be tracked at a time.
     */
    private int currentPosition;
    private int orderId;

    /**
     * Launches the screen in server mode; only the order id is put in the intent.
     */
    public static void start(Activity activity, int orderId) {
        Intent intent = new Intent(activity, IssueEvaluateActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_evaluate;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        findView(R.id.btn_submit).setOnClickListener(this);
        ((TextView) findView(R.id.tv_middle)).setText("发布评价");
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        evaluatePresenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
        uploadPresenter = new ImagePresenter(this, new FileUploader(), this);
        orderId = getIntent().getIntExtra("orderId", -1);
        // A positive id loads the unreviewed comments, which arrive in onCommentsLoaded; any other
        // value requires the caller to have put an "evaluateBean" extra.
        if (orderId > 0) {
            evaluatePresenter.loadUnreviewedComments(orderId);
        } else {
            EvaluateListBean.DataBean.ListBean evaluateBean = (EvaluateListBean.DataBean.ListBean) getIntent().getSerializableExtra("evaluateBean");
            evaluateList = evaluateBean.getLyComments();
            evaluateAdapter = new EvaluateAdapter(R.layout.item_issue_evaluate, evaluateList);
            evaluateAdapter.setOnImageClickListener(this);
            // 10 dp bottom gap between rows; the same setup is repeated in onCommentsLoaded.
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DisplayUtils.dpToPx(10.0F)));
            recyclerView.setAdapter(evaluateAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                List<SubmitEvaluateBean> submitList = new ArrayList<>();
                // The loading view is hidden only in onSubmitFinished and onSubmitFailed, not in
                // onLoadingFailed.
                showLoading();
                // Strips the picker marker entry so it is not sent as a photo; the removal changes
                // the row's own list.
                for (EvaluateListBean.DataBean.ListBean.LyCommentsBean lyComment : evaluateList) {
                    if (lyComment.getPaths().contains("EVALUATE_TAG")) {
                        lyComment.getPaths().remove("EVALUATE_TAG");
                    }
                    String paths = "";
                    // Comma join: ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg", and an empty list gives
                    // an empty string.
                    for (int i = 0; i < lyComment.getPaths().size(); i++) {
                        paths = i == 0 ? lyComment.getPaths().get(i) : paths + "," + lyComment.getPaths().get(i);
                    }
                    SubmitEvaluateBean submit = new SubmitEvaluateBean(lyComment.getId(), lyComment.getSelScore(),
                            lyComment.getEvaluateStr(), paths, lyComment.isAnonymity(), lyComment.getOrderId());
                    submitList.add(submit);
                }
                // The outcome comes back through onSubmitFinished or onSubmitFailed.
                evaluatePresenter.submitEvaluates(submitList);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Pick result: only the first selected URI is cropped, into cropFile at cropWidth by
            // cropHeight.
            if (requestCode == REQUEST_PICK) {
                List<Uri> uris = Matisse.obtainResult(data);
                if (null != uris && uris.size() != 0) {
                    startCrop(uris.get(0), Uri.fromFile(cropFile), cropWidth, cropHeight, REQUEST_CROP);
                }
            } else if (requestCode == REQUEST_CROP) {
                try {
                    // Crop result: the image is read back from cropFile rather than from data,
                    // then uploaded as a one-item list.
                    String cropPath = cropFile.getAbsolutePath();
                    List<String> images = new ArrayList<>();
                    images.add(cropPath);
                    uploadPresenter.uploadImages(images);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
            }
        }
    }

    /**
     * Distinct request codes let onActivityResult tell the picker result from the crop result.
     */
    private final int REQUEST_PICK = 300;
    private final int REQUEST_CROP = 298;
    /**
     * Fixed path in external storage; each crop overwrites the previous one.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private int cropWidth = 250;
    private int cropHeight = 250;

    /**
     * Builds the system crop intent with a 1:1 aspect ratio and an x by y output size, asking for
     * the result to be written to outUri instead of returned in the intent. From Android N the URI
     * read and write grants are added so the crop screen can use the passed URIs.
     */
    private void startCrop(Uri inUri, Uri outUri, int x, int y, int requestCode) {
        Intent inIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            inIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            inIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        inIntent.setDataAndType(inUri, "image/*");
        inIntent.putExtra("crop", "true");
        inIntent.putExtra("aspectX", 1);
        inIntent.putExtra("aspectY", 1);
        inIntent.putExtra("outputX", x);
        inIntent.putExtra("outputY", y);
        inIntent.putExtra("scale", true);
        inIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        inIntent.putExtra("return-data", false);
        inIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        inIntent.putExtra("noFaceDetection", true);
        startActivityForResult(inIntent, requestCode);
    }

    private ImagePresenter uploadPresenter;

    @Override
    public void onImagesUploaded(List<String> urls) {
        // Replaces the first marker entry in the recorded row with the uploaded URLs, which go at
        // the end of the list.
        evaluateList.get(currentPosition).getPaths().remove("EVALUATE_TAG");
        evaluateList.get(currentPosition).getPaths().addAll(urls);
        evaluateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onSubmitFailed(String message) {
        hideLoading();
        ToastUtils.show(this, message);
    }

    @Override
    public void onSubmitFinished() {
        // Posted before finishing so subscribers on the default EventBus learn the reviews were
        // sent.
        EventBus.getDefault().post(new EvaluateEndEvt(true));
        hideLoading();
        finish();
    }

    @Override
    public void onCommentsLoaded(List<EvaluateListBean.DataBean.ListBean.LyCommentsBean> list) {
        // Server mode: the loaded list becomes the data that submit and upload later work on.
        evaluateList = list;
        evaluateAdapter = new EvaluateAdapter(R.layout.item_issue_evaluate, evaluateList);
        evaluateAdapter.setOnImageClickListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, DisplayUtils.dpToPx(10.0F)));
        recyclerView.setAdapter(evaluateAdapter);
    }

    @Override
    public void onLoadingFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onImageClick(int position, int childPosition) {
        currentPosition = position;
        List<String> image = evaluateList.get(position).getPaths();
        // The picker opens only when the tapped entry is the marker and the row holds fewer than
        // 10 entries, marker included; tapping an existing photo does nothing. One image can be
        // chosen, and the filter is built with 320, 320 and 5 * 1024 * 1024 = 5,242,880.
        if (image.size() < 10 && "EVALUATE_TAG".equals(image.get(childPosition))) {
            Matisse.from(this).choose(MimeType.ofImage()).countable(true).maxSelectable(1).countable(false).theme(R.style.Matisse_Zhihu)
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024)).restrictOrientation(-1)
                    .thumbnailScale(0.85f).imageEngine(new GlideEngine()).forResult(REQUEST_PICK);
        }
    }
}
