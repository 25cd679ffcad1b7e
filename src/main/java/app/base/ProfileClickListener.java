package app.base;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.ui.activity.EditActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.DialogHelper;
import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;

/**
 * Type 0 only closes editDialog. Any other type dispatches on the clicked view id. Every path
 * ignores rapid repeat clicks.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int type;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                if (!Utils.isFastClick()) {
                    this.activity.editDialog.dismiss();
                    return;
                }
                return;
            default:
                if (!Utils.isFastClick()) {
                    switch (view.getId()) {
                        case 2131296405:
                            this.activity.loadingDialog.dismiss();
                            return;
                        case 2131296430:
                            this.activity.finish();
                            return;
                        case 2131296436:
                            // The two photo entries differ only in the static permissionType, 2
                            // here and 1 below. It is assigned before the request is made.
                            ProfileActivity.permissionType = 2;
                            ProfileActivity.requestPhotoPermissions(this.activity);
                            this.activity.loadingDialog.dismiss();
                            return;
                        case 2131296440:
                            if (this.activity.popupDialog != null) {
                                this.activity.popupDialog.dismiss();
                            }
                            return;
                        case 2131296441: {
                            Context context = this.activity;
                            // The two confirm dialogs are identical except for the callback class
                            // and its code, 25 here and 26 below.
                            Utils.showConfirmDialog(context, context.getString(2131755886), Utils.getResString(2131756655), this.activity.getString(2131755639), this.activity.getResources().getColor(2131099739), this.activity.getString(2131755785), this.activity.getResources().getColor(2131099758), new CallbackDispatcher(this, 25), true);
                            return;
                        }
                        case 2131296442: {
                            Context context = this.activity;
                            Utils.showConfirmDialog(context, context.getString(2131755886), Utils.getResString(2131756655), this.activity.getString(2131755639), this.activity.getResources().getColor(2131099739), this.activity.getString(2131755785), this.activity.getResources().getColor(2131099758), new CallbackDispatcher2(this, 26), true);
                            return;
                        }
                        case 2131296474:
                            ProfileActivity.permissionType = 1;
                            ProfileActivity.requestPhotoPermissions(this.activity);
                            this.activity.loadingDialog.dismiss();
                            return;
                        case 2131297084: {
                            int permissionType = ProfileActivity.permissionType;
                            // The sheet's three views get activity.clickListener, so their clicks
                            // come back into the 2131296436, 2131296474 and 2131296405 cases
                            // above.
                            this.activity.loadingDialog = new Dialog(this.activity, 2131821303);
                            View childAt = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(2131492973, (ViewGroup) null);
                            TextView textView = (TextView) childAt.findViewById(2131296436);
                            TextView textView2 = (TextView) childAt.findViewById(2131296474);
                            TextView textView3 = (TextView) childAt.findViewById(2131296405);
                            this.activity.loadingDialog.setContentView(childAt);
                            this.activity.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            this.activity.loadingDialog.getWindow().setGravity(Gravity.BOTTOM);
                            this.activity.loadingDialog.getWindow().setWindowAnimations(2131821291);
                            this.activity.loadingDialog.setCanceledOnTouchOutside(true);
                            this.activity.loadingDialog.show();
                            textView.setOnClickListener(this.activity.clickListener);
                            textView2.setOnClickListener(this.activity.clickListener);
                            textView3.setOnClickListener(this.activity.clickListener);
                            return;
                        }
                        case 2131297347:
                            if (this.activity.isSelf) {
                                Intent intent = new Intent();
                                intent.setClass(this.activity, EditActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", this.activity.getString(2131755554));
                                bundle.putString("context", this.activity.pageInfo.getIntro());
                                bundle.putInt("editnum", 80);
                                intent.putExtras(bundle);
                                // Request code 2 for this editor, 1 for the name editor and 123
                                // for the country picker keep their results apart.
                                this.activity.startActivityForResult(intent, 2);
                                return;
                            }
                            return;
                        case 2131297758:
                            if (this.activity.isSelf) {
                                // Theme 3 is AlertDialog.THEME_HOLO_LIGHT. The min date is in
                                // milliseconds since the epoch.
                                DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, 3, new BirthdayDateSetListener(this.activity), this.activity.birthYear, this.activity.birthMonth, this.activity.birthDay);
                                datePickerDialog.getDatePicker().setMinDate(-2145945600000L);
                                datePickerDialog.show();
                                return;
                            }
                            return;
                        case 2131297759:
                            this.activity.startActivityForResult(new Intent(this.activity, ChooseCountryActivity.class), 123);
                            return;
                        case 2131297761:
                            if (this.activity.isSelf) {
                                Intent intent2 = new Intent();
                                intent2.setClass(this.activity, EditActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("title", this.activity.getString(2131755626));
                                bundle2.putString("context", this.activity.pageInfo.getUsername());
                                bundle2.putInt("editnum", 30);
                                intent2.putExtras(bundle2);
                                this.activity.startActivityForResult(intent2, 1);
                                return;
                            }
                            return;
                        case 2131297763:
                            if (this.activity.isSelf) {
                                // A getIsGender() value of 0 blocks the chooser and shows only a
                                // toast.
                                if (this.activity.pageInfo.getIsGender() == 0) {
                                            Utils.showToast(this.activity.getString(2131755838));
                                    return;
                                }
                                ProfileActivity profileActivity = this.activity;
                                profileActivity.popupDialog = new DialogHelper();
                                int gender = this.activity.pageInfo.getGender();
                                View.OnClickListener onClickListener = this.activity.clickListener;
                                DialogHelper dialogHelper = this.activity.popupDialog;
                                View genderView = View.inflate(this.activity, 2131493260, null);
                                Button button = (Button) genderView.findViewById(2131296442);
                                Button button2 = (Button) genderView.findViewById(2131296441);
                                // Only gender 1 highlights the first button; any other value
                                // highlights the second.
                                if (gender == 1) {
                                    button.setTextColor(Color.parseColor("#ff3b30"));
                                    button2.setTextColor(Color.parseColor("#404040"));
                                } else {
                                    button2.setTextColor(Color.parseColor("#ff3b30"));
                                    button.setTextColor(Color.parseColor("#404040"));
                                }
                                button.setOnClickListener(onClickListener);
                                button2.setOnClickListener(onClickListener);
                                // All three views route back to the 2131296442, 2131296441 and
                                // 2131296440 cases of this same listener.
                                genderView.findViewById(2131296440).setOnClickListener(onClickListener);
                                dialogHelper.showDialogWithAnimation(this.activity, genderView, 80, -1, com.elbetix.utils.AppUtils.dpToPxDefault(207.0f), 0);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
        }
    }
}
