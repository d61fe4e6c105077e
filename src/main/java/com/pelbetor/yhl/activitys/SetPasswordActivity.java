/*
 * Final step of setting or recovering a password. It checks two entries and sends the new password
 * for the username taken from the intent. Success comes back through onFinish, which closes the
 * screen, while a failure only shows a message.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.api.LoginModel;
import com.pelbetor.yhl.base.BaseUI;
import com.pelbetor.yhl.callback.FailureCallback;
import com.pelbetor.yhl.presenter.LoginPresenter;
import com.pelbetor.yhl.util.StringUtils;
import com.pelbetor.yhl.util.ToastUtils;

public class SetPasswordActivity extends BaseUI implements View.OnClickListener,
        FailureCallback {

    private EditText passwordOne, passwordTwo;
    private Button ensureButton;
    private String username;
    private LoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_close).setOnClickListener(this);
        passwordOne = (EditText) findView(R.id.et_one);
        passwordTwo = (EditText) findView(R.id.et_two);
        ensureButton = (Button) findView(R.id.btn_ensure);
        ensureButton.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // The verification screen supplies this extra, putting the checked phone number under
        // "username".
        username = getIntent().getStringExtra("username");
        presenter = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_ensure:
                String passwordStr = passwordOne.getText().toString().trim();
                String passwordTwoStr = passwordTwo.getText().toString().trim();
                // Checks run in order (empty, match, length), so each failure shows exactly one
                // message. Entries are trimmed first, so leading or trailing spaces never count.
                if (StringUtils.isEmpty(passwordStr) || StringUtils.isEmpty(passwordTwoStr)) {
                    ToastUtils.show(this, "请输入密码并确认密码");
                    return;
                }
                if (!passwordStr.equals(passwordTwoStr)) {
                    ToastUtils.show(this, "请保证两次密码输入一致");
                    return;
                }
                // Both bounds are inclusive: 8 and 16 characters pass, while 7 or 17 are rejected.
                if (passwordStr.length() < 8 || passwordStr.length() > 16) {
                    ToastUtils.show(this, "密码长度要在8-16位之间");
                    return;
                }
                // Setting the password goes through updatePassword. onFinish reports success and
                // closes the screen.
                presenter.updatePassword(username, passwordStr);
                break;
        }
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onFinish() {
        ToastUtils.show(this, "设置密码成功");
        finish();
    }
}
