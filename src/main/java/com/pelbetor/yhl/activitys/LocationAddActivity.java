/*
 * Handles one shipping-address form in two modes: new when no "locationId" extra is given, edit
 * when it is, in which case the "location" extra fills the fields and region. The region tree is
 * requested at start and stored by onAreaLoaded; the picker dialog opens only after it arrives and
 * returns a name plus three ids through onPicked. Save checks the fields, then calls addAddress or
 * updateAddress depending on whether location was set, and the presenter's onFinish closes the
 * screen.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.bean.AreaBean;
import com.pelbetor.yhl.bean.LocationsBean;
import com.pelbetor.yhl.api.ShopRemoteSource;
import com.pelbetor.yhl.presenter.MultiViewPresenter;
import com.pelbetor.yhl.callback.AreaCallback;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;
import com.pelbetor.yhl.views.dialog.AddressPickerDialog;

import java.util.List;

public class LocationAddActivity extends BaseUI implements View.OnClickListener, AreaCallback,
        AddressPickerDialog.OnPickedListener {
    private ImageView checkIcon;
    private TextView locationText, titleText;
    private EditText nameEdit, phoneEdit, addressEdit;
    /**
     * defaultChecked drives the icon and defaultFlag carries it to the presenter as 1 or 0; both
     * are always changed together. A new address starts as default.
     */
    private boolean defaultChecked = true;
    private int defaultFlag = 1;
    private MultiViewPresenter presenter;
    /**
     * True once a region is known, from the edited address or from the picker; save refuses to go
     * on without it.
     */
    private boolean hasRegion;
    private String regionName;
    /**
     * Comma-joined provinceId, cityId and countryId, e.g. 11, 1101 and 110101 give
     * "11,1101,110101".
     */
    private String regionId;
    /**
     * Non-null only in edit mode; this is what makes save update instead of add.
     */
    private LocationsBean.DataBean location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_add;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
        findView(R.id.lin_default).setOnClickListener(this);
        titleText = (TextView) findView(R.id.tv_middle);
        titleText.setText("新增收货人");
        locationText = (TextView) findView(R.id.tv_location);
        locationText.setOnClickListener(this);
        checkIcon = (ImageView) findView(R.id.iv_check);
        nameEdit = (EditText) findView(R.id.et_name);
        phoneEdit = (EditText) findView(R.id.et_tel);
        addressEdit = (EditText) findView(R.id.et_address_info);
    }

    @Override
    protected void initListener() {
        presenter = new MultiViewPresenter(this, new ShopRemoteSource(), this);
        // Starts the region load in both modes; it lands in onAreaLoaded.
        presenter.loadCityData();
        int locationId = this.getIntent().getIntExtra("locationId", -1);
        // Edit mode needs the "location" extra alongside the id.
        if (locationId != -1) {
            titleText.setText("修改收货地址");
            location = (LocationsBean.DataBean) getIntent().getSerializableExtra("location");
            nameEdit.setText(location.getRecipient());
            phoneEdit.setText(location.getPhone());
            locationText.setText(location.getRegionName());
            addressEdit.setText(location.getShippingAddress());
            // An existing address keeps its own default flag until the toggle is tapped.
            defaultChecked = location.getType() == 1;
            defaultFlag = defaultChecked ? 1 : 0;
            checkIcon.setImageResource(defaultChecked ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
            hasRegion = true;
            regionName = location.getRegionName();
            regionId = location.getRegionId();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.lin_default:
                // Toggling keeps the boolean, the flag and the icon in step.
                defaultChecked = !defaultChecked;
                defaultFlag = defaultChecked ? 1 : 0;
                checkIcon.setImageResource(defaultChecked ? R.mipmap.iv_location_check :
                        R.mipmap.iv_location_check_not);
                break;
            case R.id.btn_save:
                String name = nameEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String info = addressEdit.getText().toString().trim();
                // Checks run in the order name, phone, region, detail, and the first failure shows
                // its toast and stops the save; text fields are trimmed first, so whitespace alone
                // counts as empty.
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.show(this, "请输入收货人姓名");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入收货人电话号码");
                    return;
                }
                if (!hasRegion) {
                    ToastUtils.show(this, "请选择所在省市区");
                    return;
                }
                if (StringUtils.isEmpty(info)) {
                    ToastUtils.show(this, "请输入收货人详细地址");
                    return;
                }
                if (location == null) {
                    presenter.addAddress(defaultFlag, name, phone, regionId, regionName, info);
                } else {
                    presenter.updateAddress(location.getId(), defaultFlag, name, phone, regionId, regionName, info);
                }
                break;
            case R.id.tv_location:
                // A tap before the region data has loaded, or when it came back empty, does
                // nothing.
                if (areas == null || areas.size() == 0) {
                    return;
                }
                this.showRegionPicker();
                break;
        }
    }

    private AddressPickerDialog regionDialog;

    private void showRegionPicker() {
        // A new dialog is built for every tap and kept in the field so onPicked can dismiss it.
        regionDialog = new AddressPickerDialog(this);
        regionDialog.setOnSureListener(this);
        regionDialog.setData(areas);
        regionDialog.show();
    }

    @Override
    public void onPicked(String regionName, int provinceId, int cityId, int countryId) {
        // Picking overwrites any region taken from the edited address.
        regionDialog.dismiss();
        this.regionName = regionName;
        locationText.setText(regionName);
        hasRegion = true;
        regionId = provinceId + "," + cityId + "," + countryId;
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onFinish() {
        // Called by the presenter through AreaCallback; closes the screen.
        finish();
    }

    private List<AreaBean.DataBean> areas;

    @Override
    public void onAreaLoaded(List<AreaBean.DataBean> areas) {
        this.areas = areas;
    }
}
