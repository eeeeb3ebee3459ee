/*
 * Runs the screen for creating or editing a distribution policy, which has a name and three ratio
 * fields. An empty or absent policyId query parameter means a new policy, so the screen opens
 * editable and submits to the create URL. Otherwise the screen opens read-only and loads the
 * policy detail through the presenter. The title bar's right button drives every submit through
 * goOperate, and a successful submit closes the screen. The name and ratio fields hold the last
 * loaded or entered values. They are shown as hints in edit mode and used as fallbacks when an
 * edit field is left blank.
 */
package com.renvatra.flyseller.distributeManage.distributepolicyitem;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.jalrodex.common.activity.BaseMvpActivity;

import java.util.List;

public class DistributePolicyItemActivity extends BaseMvpActivity<IDistributePolicyItemView, DistributePolicyItemPresenter> implements IDistributePolicyItemView {

    private TextView tvDesc;
    private EditText etfirstpercent;
    private EditText etsecpercent;
    private EditText etthirdpercent;
    private EditText etpolicyname;

    private String policyId;
    private boolean isEdit;
    private String name;
    private String firstRatio;
    private String secondRatio;
    private String thirdRatio;
    private String url;


    private final int ET_EDIT_COLOR = Color.parseColor("#BABABA");
    private final int ET_UN_EDIT_COLOR = Color.parseColor("#2D2D2D");
    private final int ET_TEXT_EDIT_COLOR = Color.parseColor("#BABABA");
    private final int ET_TEXT_DEFAULT_COLOR = Color.parseColor("#2d2d2d");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribute_policyitem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        policyId = this.getQueryParameter("policyId");
        // isEdit is true only for a new policy, so a new policy starts editable and an existing
        // one starts read-only.
        isEdit = TextUtils.isEmpty(policyId);
        // The URL is chosen once here, and every later submit from goOperate reuses it.
        url = isEdit ? "https://seller.shop.example/mall_distribution_policy/create"
                : "https://seller.shop.example/mall_distribution_policy/edit";
        initView();
    }

    private void initView() {
        titleBar.setRightText(isEdit ? "完成" : "编辑");
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goOperate runs before the flag flips, so it submits only when the screen was in
                // edit mode; the mode then toggles unless a required field is still empty.
                goOperate();
                // goOperate has already shown a toast for the first empty required field, so
                // returning here keeps the screen in edit mode. The third ratio is optional and is
                // not checked.
                if (isEdit && (TextUtils.isEmpty(name) || TextUtils.isEmpty(firstRatio)
                        || TextUtils.isEmpty(secondRatio))) {
                    return;
                }
                isEdit = !isEdit;
                // The views are re-rendered here only when an existing policy enters edit mode.
                if (!TextUtils.isEmpty(policyId) && isEdit) {
                    SwitchViewState(isEdit);
                }
            }
        });
        tvDesc = (TextView) findViewById(R.id.tv_policy_desc);
        etthirdpercent = (EditText) findViewById(R.id.et_third_percent);
        etsecpercent = (EditText) findViewById(R.id.et_sec_percent);
        etfirstpercent = (EditText) findViewById(R.id.et_first_percent);
        etpolicyname = (EditText) findViewById(R.id.et_policy_name);


        SwitchViewState(isEdit);
        // For an existing policy, onLoadSuccess later fills the fields and the title. A new policy
        // gets a fixed title instead.
        if (!TextUtils.isEmpty(policyId)) {
            presenter.requestPolicyDetail(policyId);
        } else {
            setTitle("新建分销策略");
        }

    }


    /**
     * Enables or disables the inputs for the mode. When an existing policy enters edit mode, each
     * field's text is cleared and its stored value is shown as the hint. For example, with name
     * "A" loaded, the field shows hint "A" and empty text. If the user leaves it blank, goOperate
     * keeps "A".
     */
    private void SwitchViewState(boolean isEdit) {
        titleBar.setRightText(isEdit ? "完成" : "编辑");
        etpolicyname.setEnabled(isEdit);
        etpolicyname.setTextColor(ET_UN_EDIT_COLOR);
        etfirstpercent.setEnabled(isEdit);
        etsecpercent.setEnabled(isEdit);
        etthirdpercent.setEnabled(isEdit);
        if (isEdit) {
            etfirstpercent.setBackgroundResource(R.drawable.distributemanage_bg_policy);
            etsecpercent.setBackgroundResource(R.drawable.distributemanage_bg_policy);
            etthirdpercent.setBackgroundResource(R.drawable.distributemanage_bg_policy);
            //是否详情编辑
            if (!TextUtils.isEmpty(policyId)) {
                etpolicyname.setText("");
                etpolicyname.setHint(name);
                etfirstpercent.setText("");
                etfirstpercent.setHint(firstRatio);
                etsecpercent.setText("");
                etsecpercent.setHint(secondRatio);
                etthirdpercent.setText("");
                etthirdpercent.setText("");
                etthirdpercent.setHint(thirdRatio);
            }

        } else {
            etfirstpercent.setBackgroundColor(Color.WHITE);
            etsecpercent.setBackgroundColor(Color.WHITE);
            etthirdpercent.setBackgroundColor(Color.WHITE);
        }
    }

    @NonNull
    @Override
    public DistributePolicyItemPresenter createPresenter() {
        return new DistributePolicyItemPresenter();
    }

    /**
     * Does nothing outside edit mode. For a new policy each field's text is taken as is, even when
     * empty. For an existing policy a blank field keeps the stored value. Checks run in the order
     * name, first ratio, second ratio, and stop at the first empty one with a toast and no
     * request.
     */
    private void goOperate() {
        if (isEdit) {
            String tempName = etpolicyname.getText().toString();
            if (TextUtils.isEmpty(policyId)) {
                name = tempName;
            } else {
                if (!TextUtils.isEmpty(tempName)) {
                    name = tempName;
                }
            }
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请填写分销策略的名称");
                return;
            }

            String tempFirstRatio = etfirstpercent.getText().toString();
            if (TextUtils.isEmpty(policyId)) {
                firstRatio = tempFirstRatio;
            } else {
                if (!TextUtils.isEmpty(tempFirstRatio)) {
                    firstRatio = tempFirstRatio;
                }
            }
            if (TextUtils.isEmpty(firstRatio)) {
                ToastUtils.show("请填写一级分销");
                return;
            }

            String tempSecondRatio = etsecpercent.getText().toString();
            if (TextUtils.isEmpty(policyId)) {
                secondRatio = tempSecondRatio;
            } else {
                if (!TextUtils.isEmpty(tempSecondRatio)) {
                    secondRatio = tempSecondRatio;
                }
            }
            if (TextUtils.isEmpty(secondRatio)) {
                ToastUtils.show("请填写二级分销");
                return;
            }

            //选填
            String tempThirdRatio = etthirdpercent.getText().toString();
            if (TextUtils.isEmpty(policyId)) {
                thirdRatio = tempThirdRatio;
            } else {
                if (!TextUtils.isEmpty(tempThirdRatio)) {
                    thirdRatio = tempThirdRatio;
                }
            }
            // An empty third ratio is passed along, and the presenter leaves it out of the
            // request.
            presenter.requestEidtPolicy(url, policyId, name, firstRatio, secondRatio, thirdRatio);
        }
    }

    /**
     * Stores each value both in its field and in the shared state that SwitchViewState and
     * goOperate read later. The ratios become strings by concatenation with an empty string. The
     * hasMoreData flag is ignored.
     */
    @Override
    public void onLoadSuccess(PolicyDetailBean bean, boolean hasMoreData) {
        if (bean != null) {
            name = bean.getPolicy().getName();
            etpolicyname.setText(name);
            setTitle(name);
            firstRatio = bean.getPolicy().getFirstRatio() + "";
            etfirstpercent.setText(firstRatio);
            secondRatio = bean.getPolicy().getSecondRatio() + "";
            etsecpercent.setText(secondRatio);
            thirdRatio = bean.getPolicy().getThirdRatio() + "";
            etthirdpercent.setText(thirdRatio);
            if (bean.getTip() != null) {
                String desc = getPolicyDesc(bean.getTip());
                tvDesc.setText(desc);
            }
        }
    }

    /**
     * Appends each tip followed by a newline, so ["a", "b"] gives "a\nb\n" and an empty list gives
     * "".
     */
    public String getPolicyDesc(List<String> tips) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tips.size(); i++) {
            sb.append(tips.get(i) + "\n");
        }
        return sb.toString();
    }

    /**
     * The body is empty, so a failed load or submit leaves the screen as it is. The presenter has
     * already hidden the progress indicator.
     */
    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onOperateSuc() {
        ToastUtils.show("操作成功");
        this.finish();
    }
}
