/*
 * Runs a real-name verification flow. The user enters a name and an ID card number, and the screen
 * fetches a token from VerifyRepo and hands it to RPSDK. It then asks VerifyRepo for the final
 * result and, on a pass, gets or creates a room and opens it in PartyLiveActivity. Each step
 * starts only from the success callback of the previous one, and every LiveData is observed with
 * this activity as the lifecycle owner. The binding field is shared with the text watcher, which
 * is attached only after setContentView assigns it.
 */
package com.netease.shengbo.verify;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.DataBindingUtil;

import com.alibaba.security.rp.RPSDK;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.utils.DrawableFactory;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.cloudmusic.utils.ToastHelper;
import com.netease.shengbo.R;
import com.netease.shengbo.base.PartyActivityBase;
import com.netease.shengbo.databinding.ActivityVerifyBinding;
import com.netease.shengbo.immersive.PartyImmersiveConfig;
import com.netease.shengbo.live.PartyLiveActivity;
import com.netease.shengbo.live.meta.EnterLive;
import com.netease.shengbo.verify.repo.VerifyRepo;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class VerifyActivity extends PartyActivityBase {
    private ActivityVerifyBinding activityVerifyBinding;
    /**
     * One repository serves all three requests: the token, the verification result and the room.
     */
    VerifyRepo verifyRepo = new VerifyRepo();

    /**
     * The same watcher is attached to both input fields. On every change it re-checks both fields,
     * so the order in which they are filled does not matter.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button turns on only when the name has at least two characters and the card
            // number has exactly 18. A 17-character card number keeps the button disabled until
            // the 18th character is typed.
            if (activityVerifyBinding.inputName.getText().length() >= 2 && activityVerifyBinding.inputCard.getText().length() == 18) {
                activityVerifyBinding.nextStep.setBackground(ThemeUtils.newSelector(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#FFEE60F8"), 200), 100, Color.WHITE));
                activityVerifyBinding.nextStep.setEnabled(true);
                activityVerifyBinding.nextStep.setClickable(true);
            } else {
                // Sets the same disabled look and flags as onCreate, so deleting text brings back
                // the initial state.
                activityVerifyBinding.nextStep.setBackground(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#19000000"), 200));
                activityVerifyBinding.nextStep.setEnabled(false);
                activityVerifyBinding.nextStep.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @NotNull
    @Override
    protected PartyImmersiveConfig createImmersiveConfig() {
        // Starts from the base config, turns off the toolbar and the light status bar, and asks
        // for the keyboard to show.
        PartyImmersiveConfig partyImmersiveConfig = super.createImmersiveConfig();
        partyImmersiveConfig.setNeedToolbar(false);
        partyImmersiveConfig.setLightStatusBar(false);
        partyImmersiveConfig.setNeedShowKeyboard(true);
        return partyImmersiveConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityVerifyBinding = DataBindingUtil.setContentView(this, R.layout.activity_verify);
        // The watcher runs only on text changes, so the disabled state has to be set here for the
        // empty fields at start.
        activityVerifyBinding.nextStep.setBackground(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#19000000"), 200));
        activityVerifyBinding.nextStep.setEnabled(false);
        activityVerifyBinding.nextStep.setClickable(false);
        activityVerifyBinding.backIcon.setBackground(ThemeUtils.newSelector(this, new ColorDrawable(Color.parseColor("#FFFFFFFF")), new ColorDrawable(Color.parseColor("#33000000")),
                null, null));
        activityVerifyBinding.backIcon.setOnClickListener(v -> finish());
        activityVerifyBinding.inputName.addTextChangedListener(textWatcher);
        activityVerifyBinding.inputCard.addTextChangedListener(textWatcher);
        // Each click sends the current name and card text under the keys the token request reads,
        // and the flow continues in the observer.
        activityVerifyBinding.nextStep.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("name", activityVerifyBinding.inputName.getText().toString());
            params.put("idCardNumber", activityVerifyBinding.inputCard.getText().toString());
            verifyRepo.getToken(params).observe(this, stringStringMapResource -> {
                if (stringStringMapResource.getStatus() == Status.SUCCESS) {
                    // A missing or empty token ends the flow here without a message.
                    if (stringStringMapResource.getData() != null && stringStringMapResource.getData().containsKey("token")) {
                        String token = (String) stringStringMapResource.getData().get("token");
                        if (!TextUtils.isEmpty(token)) {
                            RPSDK.start(token, VerifyActivity.this, new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit, String s) {
                                    // Both pass and fail verdicts go on to the server check, which
                                    // can override them.
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        getRealVerifyResult(true, token);
                                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                        getRealVerifyResult(false, token);
                                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {

                                    }
                                }
                            });
                        }
                    }
                } else if (stringStringMapResource.getStatus() == Status.ERROR) {
                    ToastHelper.showToast("获取token失败");
                }
            });
        });
    }

    /**
     * Asks the server for the result tied to the token. The SDK verdict is used only when the
     * response carries no "pass" entry.
     */
    final void getRealVerifyResult(boolean passBySdk, String token) {
        Map<String, Object> paramsForResult = new HashMap<>();
        paramsForResult.put("token", token);
        verifyRepo.getResult(paramsForResult).observe(this, verifyResultMapResource -> {
            if (verifyResultMapResource.getStatus() == Status.SUCCESS) {
                boolean isRealPass = false;
                if (verifyResultMapResource.getData() != null && verifyResultMapResource.getData().containsKey("pass")) {
                    // Whenever the key is present, the server value takes precedence over
                    // passBySdk.
                    isRealPass = (boolean) verifyResultMapResource.getData().get("pass");
                } else {
                    isRealPass = passBySdk;
                }
                if (isRealPass) {
                    Map<String, Object> params = new HashMap<>();
                    // The room request is sent with an empty parameter map.
                    verifyRepo.getOrCreateRoom(params).observe(VerifyActivity.this, getOrCreateRoomMapResource -> {
                        if (getOrCreateRoomMapResource.getStatus() == Status.ERROR) {
                            ToastHelper.showToast("创建房间失败");
                        } else if (getOrCreateRoomMapResource.getStatus() == Status.SUCCESS) {
                            if (getOrCreateRoomMapResource.getData() != null && getOrCreateRoomMapResource.getData().containsKey("liveRoomNo")) {
                                // The room number is read as a Double and cut to a long for
                                // EnterLive, so 10086.0 becomes 10086. The activity finishes after
                                // launching the room, so going back does not return to this
                                // screen.
                                Double liveRoomNo = (Double) getOrCreateRoomMapResource.getData().get("liveRoomNo");
                                if (liveRoomNo != null) {
                                    PartyLiveActivity.launch(VerifyActivity.this, EnterLive.to(liveRoomNo.longValue()));
                                    finish();
                                } else {
                                    ToastHelper.showToast("创建房间失败");
                                }
                            }
                        }
                    });
                } else {
                    ToastHelper.showToast("认证失败");
                }
            } else if (verifyResultMapResource.getStatus() == Status.ERROR) {
                // This observer ignores statuses other than SUCCESS and ERROR, as do the other
                // observers in this flow.
                ToastHelper.showToast("获取实名认证结果失败");
            }
        });
    }
}
