/*
 * Collects an after-sale return request for the order item passed in the "listBean" extra. The
 * reason comes back from ReasonDialog through fillCause. Images are picked one at a time with
 * Matisse, cropped by an external crop activity into cropFile and uploaded through ImagePresenter;
 * the returned paths land in imagePaths through onImagesUploaded. Submit checks the fields in
 * order and sends them, together with the joined image paths, to MultiViewPresenter.applyReturn.
 * onFinish swaps the form for an end layout whose buttons return to the caller or open
 * MainActivity.
 */
package com.pelbetor.yhl.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.EvaluateImageAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.CancelOrderCotentBean;
import com.pelbetor.yhl.bean.OrderBean;
import com.pelbetor.yhl.api.FileUploader;
import com.pelbetor.yhl.api.ShopRemoteSource;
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

public class SalesReturnActivity extends BaseUI implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener,MessageCallback,SearchKeywordCallback,ReasonDialog.ReasonCallback {
    private TextView tvCause,titleText;
    private EditText etContent,etName,etTel;
    private ImagePresenter uploadPresenter;
    private EvaluateImageAdapter imageAdapter;
    private RecyclerView rvImage;
    /**
     * Paths shown by the image grid. The "EVALUATE_TAG" entry is the add-image cell and stays last
     * while fewer than three images are present.
     */
    private List<String> imagePaths;
    private MultiViewPresenter returnPresenter;
    private LinearLayout contentLayout,endLayout;
    private OrderBean.DataBean.ListBean.LyOrderGoodsBean orderGoods;
    /**
     * These request codes tell the picker result apart from the crop result in onActivityResult.
     */
    private final int pickRequestCode=300;
    private final int cropRequestCode=298;
    /**
     * Each crop overwrites this same file, and the crop result uploads whatever the file holds at
     * that moment.
     */
    private File cropFile= new File(Environment.getExternalStorageDirectory().getPath()+"/crop_photo.jpg");
    /**
     * Crop output size, passed as outputX and outputY. With the 1:1 aspect the result is square.
     */
    private int cropWidth=250,cropHeight=250;
    private ReasonDialog reasonDialog;
    /**
     * Set only by fillCause. Submit will not send until a reason has been chosen.
     */
    private boolean causeSelected;
    private String reason;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_return;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        this.titleText =(TextView)findView(R.id.tv_middle);
        this.titleText.setText("申请售后");
        this.tvCause =(TextView)findView(R.id.tv_cause);
        this.tvCause.setOnClickListener(this);
        this.etContent =(EditText)findView(R.id.et_content);
        this.rvImage =(RecyclerView)findView(R.id.rv_image);
        this.rvImage.setNestedScrollingEnabled(false);
        this.etName =(EditText)findView(R.id.et_name);
        this.etTel =(EditText)findView(R.id.et_tel);
        findView(R.id.btn_submit).setOnClickListener(this);
        this.endLayout=(LinearLayout)findView(R.id.lin_end);
        this.contentLayout=(LinearLayout) findView(R.id.lin_content);
        findView(R.id.tv_look_record).setOnClickListener(this);
        findView(R.id.tv_finish).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        orderGoods=(OrderBean.DataBean.ListBean.LyOrderGoodsBean) getIntent().getSerializableExtra("listBean");
        this.imagePaths =new ArrayList<>();
        // The list starts with only the add-image entry, so joinImagePaths returns an empty string
        // until an upload succeeds.
        this.imagePaths.add("EVALUATE_TAG");
        this.imageAdapter =new EvaluateImageAdapter(R.layout.item_select_image, imagePaths);
        this.imageAdapter.setOnItemClickListener(this);
        // Three columns fit the grid's maximum of three entries in one row.
        this.rvImage.setLayoutManager(new GridLayoutManager(this,3));
        this.rvImage.setAdapter(imageAdapter);
        this.reasonDialog =new ReasonDialog(this);
        this.reasonDialog.init();
        this.reasonDialog.setReasonCallback(this);
        uploadPresenter =new ImagePresenter(this,new FileUploader(),this);
        // This activity is the callback for both presenters.
        returnPresenter =new MultiViewPresenter(this,new ShopRemoteSource(),this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                String content= this.etContent.getText().toString();
                String personName= this.etName.getText().toString().trim();
                String personTel= this.etTel.getText().toString().trim();
                // The checks run in order, and the first failure shows its toast and returns, so
                // each tap shows at most one message.
                if(orderGoods==null){
                    ToastUtils.show(this,"数据异常");
                    return;
                }
                if(!causeSelected){
                    ToastUtils.show(this,"请选择退货原因");
                    return;
                }
                if(StringUtils.isEmpty(content)){
                    ToastUtils.show(this, "请输入退货问题描述");
                    return;
                }
                if(StringUtils.isEmpty(personName)){
                    ToastUtils.show(this,"请输入联系人姓名");
                    return;
                }
                if(StringUtils.isEmpty(personTel)){
                    ToastUtils.show(this,"请输入联系人联系电话");
                    return;
                }
                if(StringUtils.isEmpty(joinImagePaths())) {
                    ToastUtils.show(this, "请选择上传图片凭证");
                    return;
                }
                // Price, item id and order id come from the order goods. The order number is read
                // from the intent here, and reason is the text stored by fillCause.
                this.returnPresenter.applyReturn(orderGoods.getRetailPrice(),orderGoods.getId(),orderGoods.getOrderId(),getIntent().getStringExtra("orderNum"),content,joinImagePaths(),personName,personTel,reason);
                break;
            case R.id.tv_cause:
                if(this.reasonDialog!=null&&!this.reasonDialog.isShowing()){
                    this.reasonDialog.show();
                }
                break;
            case R.id.tv_look_record:
                // Finishes with RESULT_OK so the starting activity can react in its own
                // onActivityResult.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_finish:
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picking starts only from the add-image entry, and a tap on an uploaded image does
        // nothing. At three images that entry is gone, so no further pick is possible.
        if(this.imagePaths.size()<4){
            if("EVALUATE_TAG".equals(this.imagePaths.get(position))){
                // Each pick allows one image, and the chosen Uri comes back under pickRequestCode.
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .countable(false)
                        .theme(R.style.Matisse_Zhihu)
                        .addFilter(new GifSizeFilter(320,320,5*1024*1024))
                        .restrictOrientation(-1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(pickRequestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and cancelled crops are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                List<Uri> uris=  Matisse.obtainResult(data);
                if(uris!=null&&uris.size()!=0){
                    // Only the first Uri is used. It is cropped into cropFile at cropWidth by
                    // cropHeight.
                    startCrop(uris.get(0), Uri.fromFile(cropFile),cropWidth,cropHeight,cropRequestCode);
                }
            }else if(requestCode==cropRequestCode){
                try{
                    String  path=cropFile.getAbsolutePath();
                    List<String> uploadPaths=new ArrayList<>();
                    uploadPaths.add(path);
                    // The crop wrote to cropFile, so its absolute path is uploaded as a one-item
                    // list. Exceptions thrown here are only logged.
                    uploadPresenter.uploadImages(uploadPaths);
                }catch (Exception e){
                    Log.e("",e.toString());
                }
            }
        }
    }

    /**
     * Starts the crop activity on mSourceUri with a square aspect, scaled to width by height, and
     * writes JPEG output to mDestinationUri. Because return-data is false, the image is not placed
     * in the result Intent, so the caller reads the output file instead.
     */
    private void startCrop(Uri mSourceUri, Uri mDestinationUri, int width, int height, int startRequest){
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // grant read and write URI permissions to the crop app
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(mSourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mDestinationUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, startRequest);
    }

    @Override
    public void onImagesUploaded(List<String> paths) {
        // For example, [a, tag] plus an upload of b becomes [a, b] and then [a, b, tag]. A third
        // upload leaves [a, b, c] with no add-image entry, which caps the grid at three images.
        this.imagePaths.remove("EVALUATE_TAG");
        this.imagePaths.addAll(paths);
        if(this.imagePaths.size()<3){
            this.imagePaths.add("EVALUATE_TAG");
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this,msg);
    }

    @Override
    public void fillCause(CancelOrderCotentBean.ContentBean contentBean) {
        this.causeSelected=true;
        this.reason=contentBean.getContentStr();
        this.tvCause.setText(contentBean.getContentStr());
    }

    /**
     * Builds a comma-separated list of the uploaded paths, such as [a, b, tag] giving "a,b". The
     * list the adapter displays keeps its placeholder. An empty result means no image has been
     * uploaded.
     */
    private String joinImagePaths(){
        String path="";
        // only the "add image" placeholder is left
        if(this.imagePaths.size()==1&&"EVALUATE_TAG".equals(this.imagePaths.get(0))){
            return path;
        }
        List<String> paths=new ArrayList<>(this.imagePaths);
        paths.remove("EVALUATE_TAG");
        for(String pathStr: paths){
            // A comma goes before every path except the first, giving "a,b" with no leading or
            // trailing comma.
            path=StringUtils.isEmpty(path)?path:path+",";
            path+=pathStr;
        }
        return path;
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.show(this,msg);
    }

    @Override
    public void onFinish() {
        // Shows the end layout, which holds the look-record and finish buttons, in place of the
        // form.
        endLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        titleText.setText("提交成功");
    }
}
