/*
 * Collects a refund request for one order and submits it through the refund presenter. The request
 * holds a reason picked in a dialog, a description, cropped images and a contact name and phone.
 * Order data comes from the extras set by start, or from the saved state after recreation. Images
 * pass from the picker to the system crop action, which writes one fixed file, and then to the
 * upload presenter, whose returned paths join the image list. When the presenter reports finish,
 * the form is hidden and an end panel with record and home buttons is shown.
 */
package com.pelbetor.yhl.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.EvaluateImageAdapter;
import com.pelbetor.yhl.api.FileUploader;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.callback.MessageCallback;
import com.pelbetor.yhl.callback.SearchKeywordCallback;
import com.pelbetor.yhl.presenter.ImagePresenter;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.GifSizeFilter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.dialog.ReasonDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyRefundActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, MessageCallback, SearchKeywordCallback, ReasonDialog.OnReasonSelectedListener {
    private int orderId, afterSaleId;
    private String orderNum;
    private double orderAmount;
    private TextView tvCause;
    private EditText etContent;
    private RecyclerView rvImage;
    private List<String> imageList;
    private EvaluateImageAdapter imageAdapter;
    /**
     * Separate request codes let onActivityResult tell a picker result from a crop result.
     */
    private final int pickImageRequestCode = 300, cropRequestCode = 298;
    /**
     * Every crop writes this one path and the upload reads it, so each new crop overwrites the
     * file from the previous one.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");// 裁剪图片需要先存一个内部的文件
    /**
     * Used as outputX and outputY in startCrop, together with a 1:1 aspect, so crops come out
     * square.
     */
    private int cropWidth = 250;
    private int cropHeight = 250;
    private ImagePresenter uploadPresenter;
    private EditText etName, etTel;
    private ReasonDialog reasonDialog;
    /**
     * Stays false until the dialog reports a choice; submit is refused while it is false.
     */
    private boolean reasonSelected;
    private String reasonContent;
    private MultiViewPresenter refundPresenter;
    private LinearLayout endLayout, contentLayout;
    private TextView titleText;

    /**
     * Launches with request code 9999 so the caller gets a result back. The four extras use the
     * same keys that loadArguments and onSaveInstanceState read and write.
     */
    public static void start(Activity context, String orderNum, int orderId, double orderAmount, int afterSaleId) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_amount", orderAmount);
        intent.putExtra("after_sale_id", afterSaleId);
        context.startActivityForResult(intent, 9999);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the order fields are already set for
        // anything the base class runs during creation.
        loadArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("order_id", orderId);
        outState.putString("order_num", orderNum);
        outState.putDouble("order_amount", orderAmount);
        outState.putInt("after_sale_id", afterSaleId);
    }

    private void loadArguments(Bundle savedInstanceState) {
        // A saved state takes priority over the intent. Bundle getters return 0 for absent numeric
        // keys.
        Bundle args = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (args != null) {
            orderId = args.getInt("order_id");
            orderNum = args.getString("order_num");
            orderAmount = args.getDouble("order_amount");
            afterSaleId = args.getInt("after_sale_id");
        } else {
            ToastUtils.show(this, "\u6570\u636e\u51fa\u73b0\u5f02\u5e38");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        titleText = (TextView) findView(R.id.tv_middle);
        titleText.setText("\u7533\u8bf7\u9000\u6b3e");
        tvCause = (TextView) findView(R.id.tv_cause);
        tvCause.setOnClickListener(this);
        etContent = (EditText) findView(R.id.et_content);

        rvImage = (RecyclerView) findView(R.id.rv_image);
        rvImage.setNestedScrollingEnabled(false);

        etName = (EditText) findView(R.id.et_name);
        etTel = (EditText) findView(R.id.et_tel);
        findView(R.id.btn_submit).setOnClickListener(this);
        endLayout = (LinearLayout) findView(R.id.lin_end);
        contentLayout = (LinearLayout) findView(R.id.lin_content);
        findView(R.id.tv_look_record).setOnClickListener(this);
        findView(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        imageList = new ArrayList<>();
        // 列表末尾的 EVALUATE_TAG 是“添加图片”的占位项
        imageList.add("EVALUATE_TAG");
        imageAdapter = new EvaluateImageAdapter(R.layout.item_select_image, imageList);
        imageAdapter.setOnItemClickListener(this);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(imageAdapter);

        reasonDialog = new ReasonDialog(this);
        reasonDialog.init();
        reasonDialog.setOnReasonSelectedListener(this);

        // Both presenters report back to this activity: uploads through onImagesUploaded and
        // onError, and submit through onMessage and onFinish.
        uploadPresenter = new ImagePresenter(this, new FileUploader(), this);
        refundPresenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_cause:
                // The isShowing check keeps a second tap from showing the dialog again while it is
                // open.
                if (reasonDialog != null && !reasonDialog.isShowing()) {
                    reasonDialog.show();
                }
                break;
            case R.id.btn_submit:
                String desc = etContent.getText().toString();
                String name = etName.getText().toString().trim();
                String tel = etTel.getText().toString().trim();
                // Checks run in a fixed order, and the first one that fails shows a toast and
                // returns: order data, then reason, description, name and phone.
                if (orderId == -1 || TextUtils.isEmpty(orderNum) || orderAmount <= 0) {
                    ToastUtils.show(this, "\u6570\u636e\u5f02\u5e38");
                    return;
                }
                if (!reasonSelected) {
                    ToastUtils.show(this, "\u8bf7\u9009\u62e9\u9000\u8d27\u539f\u56e0");
                    return;
                }
                if (StringUtils.isEmpty(desc)) {
                    ToastUtils.show(this, "\u8bf7\u8f93\u5165\u9000\u8d27\u95ee\u9898\u63cf\u8ff0");
                    return;
                }
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.show(this, "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u59d3\u540d");
                    return;
                }
                if (StringUtils.isEmpty(tel)) {
                    ToastUtils.show(this, "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u8054\u7cfb\u7535\u8bdd");
                    return;
                }
                // Images travel as one comma-joined string, and reasonContent is the text last
                // chosen in the dialog.
                refundPresenter.applyRefund(orderAmount, orderId, orderNum, desc, joinImages(), name, tel, reasonContent);
                break;
            case R.id.tv_look_record:
                Bundle bundle = new Bundle();
                bundle.putInt("id", afterSaleId);
                bundle.putInt("type", 2);
                // type 2 together with afterSaleId is what the record screen receives, and this
                // screen closes as it opens it.
                openActivityWithBundleAndFinish(RecordInfoActivity.class, bundle);
                break;
            case R.id.tv_finish:
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String path = imageList.get(position);
        // Only a tap on the placeholder opens the picker, and only while the list holds fewer than
        // four entries; tapping an uploaded image does nothing.
        if (imageList.size() < 4 && "EVALUATE_TAG".equals(path)) {//点击占位项时打开图片选择
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .countable(false)
                    .theme(R.style.Matisse_Zhihu)
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .restrictOrientation(-1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(pickImageRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//在多张图片选择回调中处理数据
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {//图片选择回调
                // Only the first returned Uri is cropped, and an empty or null result ends the
                // flow here.
                List<Uri> uris = Matisse.obtainResult(data);
                if (uris == null || uris.size() == 0)
                    return;
                // The crop writes into cropFile, and that path is uploaded when the crop result
                // comes back.
                startCrop(uris.get(0), Uri.fromFile(cropFile), cropWidth, cropHeight, cropRequestCode);
            } else if (requestCode == cropRequestCode) {
                try {
                    String filePath = cropFile.getAbsolutePath();
                    List<String> cropUrl = new ArrayList<>();
                    cropUrl.add(filePath);
                    // The uploader gets a one-element list, and the uploaded paths arrive later in
                    // onImagesUploaded.
                    uploadPresenter.uploadImages(cropUrl);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
            }
        }
    }

    /**
     * Sends the generic crop action for a square crop of the given size. The crop app is asked to
     * write its result to dstUri rather than return bitmap data, and the grant flags let it read
     * and write the Uris on newer Android versions.
     */
    private void startCrop(Uri srcUri, Uri dstUri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 如果是7.0及以上需要临时授理读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("output", dstUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onImagesUploaded(List<String> data) {
        // The placeholder is removed, the new paths appended and the placeholder put back only
        // while fewer than three entries remain, so it always stays last. Example: [tag] plus p1
        // gives [p1, tag]; [p1, p2, tag] plus p3 gives [p1, p2, p3] with no placeholder, so no
        // further picks are offered.
        imageList.remove("EVALUATE_TAG");
        imageList.addAll(data);
        if (imageList.size() < 3) {
            imageList.add("EVALUATE_TAG");
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onReasonSelected(CancelOrderCotentBean.ContentBean content) {
        // reasonContent is what gets submitted, and the same text is shown in the cause field.
        reasonSelected = true;
        reasonContent = content.getContentStr();
        tvCause.setText(content.getContentStr());
    }

    /**
     * Returns the image paths joined by commas, for example "a,b". It returns "" when only the
     * placeholder is present. imageList keeps the placeholder, so a failed submit can add more.
     */
    private String joinImages() {
        String path = "";
        // A single entry can only be the placeholder, because onImagesUploaded re-adds the
        // placeholder whenever fewer than three entries remain.
        if (imageList.size() == 1) {
            return path;
        }
        List<String> files = new ArrayList<>(imageList);
        files.remove("EVALUATE_TAG");
        for (String file : files) {
            // The first path is added bare and each later one with a leading comma: [p1, p2, tag]
            // gives "p1" and then "p1,p2".
            path = StringUtils.isEmpty(path) ? path + file : path + "," + file;
        }
        return path;
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onFinish() {
        // Swaps the form for the end panel; the panel's look-record and finish buttons are handled
        // in onClick.
        endLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        titleText.setText("\u63d0\u4ea4\u6210\u529f");
    }
}
