/*
 * Shows one after-sale record. initListener reads the "type" and "id" extras and asks
 * MultiViewPresenter to load the record, and the result comes back through onRecordInfoLoaded or
 * onError. On load, the record is kept in recordBean and buildSteps turns its state and flow list
 * into a horizontal row of progress steps for RecordDetailAdapter. The text views are then filled
 * from the record's after-sale part. The audit text view opens AuditPlanActivity with the record
 * only when a loaded record has at least one flow entry.
 */
package com.pelbetor.yhl.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.adapter.RecordDetailAdapter;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.RecordDetailBean;
import com.pelbetor.yhl.bean.RecordInfoBean;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.callback.RecordInfoCallback;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordInfoActivity extends BaseUI implements View.OnClickListener,RecordInfoCallback{
    private TextView tvServiceCode,tvApplyTime,tvState,tvAddress,tvName,tvAudit,tvTel;
    private LinearLayout linPersonInfo;
    private RecordDetailAdapter recordAdapter;
    private RecyclerView recyclerView;
    /**
     * Step rows shown by the adapter; buildSteps only appends to this list.
     */
    private List<RecordDetailBean> records=new ArrayList<>();
    /**
     * Value of the "type" extra. 1 selects a five-step row, and 2 selects a four-step row that
     * skips the third step image. Any other value draws no steps.
     */
    private int type;
    /**
     * Completion marker, made visible only when the after-sale state is 4 or 5.
     */
    private ImageView imgComplete;
    /**
     * The last record accepted by onRecordInfoLoaded. It stays null until then, and the audit
     * click checks for that.
     */
    private RecordInfoBean.DataBean recordBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_info;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        ((TextView)findView(R.id.tv_middle)).setText("记录详情");
        tvServiceCode = (TextView) findView(R.id.tv_service_code);
        tvApplyTime = (TextView) findView(R.id.tv_apply_time);
        tvState=(TextView) findView(R.id.tv_state);
        tvAddress=(TextView) findView(R.id.tv_address);
        tvName=(TextView) findView(R.id.tv_name);
        tvAudit=(TextView) findView(R.id.tv_audit);
        tvTel=(TextView) findView(R.id.tv_tel);
        linPersonInfo=(LinearLayout) findView(R.id.lin_person_info);
        recyclerView=(RecyclerView) findView(R.id.recyclerView);
        this.imgComplete=(ImageView) findView(R.id.ivComplete);
        // The layout is horizontal and not reversed, so the steps read left to right in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recordAdapter=new RecordDetailAdapter();
        recyclerView.setAdapter(recordAdapter);
        tvAudit.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // A missing extra defaults to -1, so an absent type falls into the <=0 branch and shows a
        // toast.
        type= getIntent().getIntExtra("type", -1);
        if(type<=0){
            ToastUtils.show(this,"数据出现异常");
            finish();
        }
        // The id is passed on as read, so a missing extra sends -1 to loadRecordDetail.
        int id=getIntent().getIntExtra("id", -1);
        // This activity is both the view and the RecordInfoCallback, so results arrive in
        // onRecordInfoLoaded or onError.
        MultiViewPresenter presenter=new MultiViewPresenter(this,new ShopRemoteSource(),this);
        presenter.loadRecordDetail(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_audit:
                // The short-circuit order matters. recordBean is null before the load finishes,
                // and the flow list may be null or empty. Each of these cases falls through to the
                // toast.
                if(recordBean!=null&&recordBean.getLyAfterSaleFlowList()!=null&&recordBean.getLyAfterSaleFlowList().size()>0){
                    Bundle bundle=new Bundle();
                    // The whole record goes to the next screen as a Serializable under the key
                    // "RecordBean".
                    bundle.putSerializable("RecordBean",recordBean);
                    openActivityWithBundle(AuditPlanActivity.class,bundle);
                }else{
                    ToastUtils.show(this,"提交审核，待处理");
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this,msg);
    }

    /**
     * Picks a step layout from type and the after-sale state, appends one RecordDetailBean per
     * step, then hands records to the adapter. In every branch the first int argument is 0 on the
     * first step, 2 on a reached step and 1 on a step not yet reached. The second int is 0 on the
     * last step, 2 when the next step is also reached and 1 otherwise. Reached steps use a _check
     * image, pass true as the last argument and show a time in which each space becomes a line
     * break.
     */
    private void buildSteps(RecordInfoBean.DataBean recordBean){
        if(type==1){
            // The first two steps both show the record's own create time. Later steps take their
            // times from the flow list in order.
            if(recordBean.getLyAfterSale().getState()==0){
                this.records.add(new RecordDetailBean(0,2,
                        R.mipmap.img_record_one_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"提交申请",true));
                this.records.add(new RecordDetailBean(2,1,
                        R.mipmap.img_record_two_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"申请审核",true));
                this.records.add(new RecordDetailBean(1,1,R.mipmap.img_record_three,"","售后收货",false));
                this.records.add(new RecordDetailBean(1,1,R.mipmap.img_record_four,"","进行退款",false));
                this.records.add(new RecordDetailBean(1,0,R.mipmap.img_record_five,"","处理完成",false));
            }else if(recordBean.getLyAfterSale().getState()==1){
                this.records.add(new RecordDetailBean(0,2,
                        R.mipmap.img_record_one_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"提交申请",true));
                this.records.add(new RecordDetailBean(2,2,
                        R.mipmap.img_record_two_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"申请审核",true));
                // State 1 reaches the third step, which is dated by the first flow entry, so
                // get(0) needs at least one entry here.
                this.records.add(new RecordDetailBean(2,1,R.mipmap.img_record_three_check,recordBean.getLyAfterSaleFlowList().get(0).getCreateTime().replace(" ","\n"),"售后收货",true));
                this.records.add(new RecordDetailBean(1,1,R.mipmap.img_record_four,"","进行退款",false));
                this.records.add(new RecordDetailBean(1,0,R.mipmap.img_record_five,"","处理完成",false));
            }else if(recordBean.getLyAfterSale().getState()==2){
                // state 2 shows no steps
            }else if(recordBean.getLyAfterSale().getState()==3){
                this.records.add(new RecordDetailBean(0,2,
                        R.mipmap.img_record_one_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"提交申请",true));
                this.records.add(new RecordDetailBean(2,2,
                        R.mipmap.img_record_two_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"申请审核",true));
                this.records.add(new RecordDetailBean(2,2,R.mipmap.img_record_three_check,recordBean.getLyAfterSaleFlowList().get(0).getCreateTime().replace(" ","\n"),"售后收货",true));
                // Later flow entries are optional. With fewer than two entries, this reached step
                // shows an empty time.
                this.records.add(new RecordDetailBean(2,1,R.mipmap.img_record_four_check,recordBean.getLyAfterSaleFlowList().size()>1?recordBean.getLyAfterSaleFlowList().get(1).getCreateTime().replace(" ","\n"):"","进行退款",true));
                this.records.add(new RecordDetailBean(1,0,R.mipmap.img_record_five,"","处理完成",false));
            }else if(recordBean.getLyAfterSale().getState()==4||recordBean.getLyAfterSale().getState()==5) {
                this.records.add(new RecordDetailBean(0, 2,
                        R.mipmap.img_record_one_check, recordBean.getLyAfterSale().getCreateTime().replace(" ", "\n"), "提交申请", true));
                this.records.add(new RecordDetailBean(2, 2,
                        R.mipmap.img_record_two_check, recordBean.getLyAfterSale().getCreateTime().replace(" ", "\n"), "申请审核", true));
                this.records.add(new RecordDetailBean(2, 2, R.mipmap.img_record_three_check, recordBean.getLyAfterSaleFlowList().get(0).getCreateTime().replace(" ", "\n"), "售后收货", true));
                this.records.add(new RecordDetailBean(2, 2, R.mipmap.img_record_four_check, recordBean.getLyAfterSaleFlowList().size()>1?recordBean.getLyAfterSaleFlowList().get(1).getCreateTime().replace(" ", "\n"):"", "进行退款", true));
                // For state 4 or 5 every step is reached. For example, with a two-entry flow list
                // the fourth step gets entry 1's time, and the last step shows an empty time
                // because entry 2 is absent.
                this.records.add(new RecordDetailBean(2, 0, R.mipmap.img_record_five_check, recordBean.getLyAfterSaleFlowList().size()>2?recordBean.getLyAfterSaleFlowList().get(2).getCreateTime().replace(" ", "\n"):"", "处理完成", true));
                imgComplete.setVisibility(View.VISIBLE);
            }
        }else if(type==2){
            // Type 2 has no branch for state 1, so that state adds no steps and leaves the row
            // empty, as does any other state not listed.
            if(recordBean.getLyAfterSale().getState()==0){
                this.records.add(new RecordDetailBean(0,2,
                        R.mipmap.img_record_one_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"提交申请",true));
                this.records.add(new RecordDetailBean(2,1,
                        R.mipmap.img_record_two_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"申请审核",true));
                this.records.add(new RecordDetailBean(1,1,R.mipmap.img_record_four,"","进行退款",false));
                this.records.add(new RecordDetailBean(1,0,R.mipmap.img_record_five,"","处理完成",false));
            }else if(recordBean.getLyAfterSale().getState()==2){
                // state 2 shows no steps
            }else if(recordBean.getLyAfterSale().getState()==3){
                this.records.add(new RecordDetailBean(0,2,
                        R.mipmap.img_record_one_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"提交申请",true));
                this.records.add(new RecordDetailBean(2,2,
                        R.mipmap.img_record_two_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"申请审核",true));
                // Without a third-step image, the first flow entry dates the fourth-image step,
                // and the second entry, if present, dates the last step.
                this.records.add(new RecordDetailBean(2,1,R.mipmap.img_record_four_check,recordBean.getLyAfterSaleFlowList().get(0).getCreateTime().replace(" ","\n"),"进行退款",true));
                this.records.add(new RecordDetailBean(1,0,R.mipmap.img_record_five,"","处理完成",false));
            }else if(recordBean.getLyAfterSale().getState()==4||recordBean.getLyAfterSale().getState()==5){
                this.records.add(new RecordDetailBean(0,2,
                        R.mipmap.img_record_one_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"提交申请",true));
                this.records.add(new RecordDetailBean(2,2,
                        R.mipmap.img_record_two_check,recordBean.getLyAfterSale().getCreateTime().replace(" ","\n"),"申请审核",true));
                this.records.add(new RecordDetailBean(2,2,R.mipmap.img_record_four_check,recordBean.getLyAfterSaleFlowList().get(0).getCreateTime().replace(" ","\n"),"进行退款",true));
                this.records.add(new RecordDetailBean(2,0,R.mipmap.img_record_five_check,recordBean.getLyAfterSaleFlowList().size()>1?recordBean.getLyAfterSaleFlowList().get(1).getCreateTime().replace(" ","\n"):"","处理完成",true));
                imgComplete.setVisibility(View.VISIBLE);
            }
        }
        // The adapter receives the same list object that the branches above appended to.
        recordAdapter.setRecords(records);
    }

    @Override
    public void onRecordInfoLoaded(RecordInfoBean.DataBean recordBean) {
        // Both the after-sale part and the flow list must be non-null. Otherwise nothing is stored
        // and the toast is the only result.
        if(recordBean.getLyAfterSale()!=null&&recordBean.getLyAfterSaleFlowList()!=null){
            this.recordBean=recordBean;
            // recordBean is stored before the steps are built, so the audit click can see the
            // record once the load has been handled.
            buildSteps(this.recordBean);
            RecordInfoBean.DataBean.LyAfterSaleBean info=recordBean.getLyAfterSale();
            if(info!=null) {
                tvServiceCode.setText("服务单号："+info.getOrderNum());
                tvApplyTime.setText("申请时间："+info.getCreateTime());
                tvState.setText(info.getReason());
                tvAddress.setText("收货地址："+info.getConsigneeAdress());
                tvName.setText("联系姓名："+info.getConsigneeName());
                tvTel.setText("联系电话："+info.getConsigneePhone());
                // The contact block is hidden as a whole when the consignee address is empty.
                linPersonInfo.setVisibility(StringUtils.isEmpty(info.getConsigneeAdress())?View.GONE:View.VISIBLE);
                // The audit line shows the state flow text; a tap on it is handled in onClick.
                tvAudit.setText(String.format("审核进度：%s", recordBean.getLyAfterSale().getStateFlow()));
            }
        }else{
            ToastUtils.show(this,"数据为空");
        }
    }
}
