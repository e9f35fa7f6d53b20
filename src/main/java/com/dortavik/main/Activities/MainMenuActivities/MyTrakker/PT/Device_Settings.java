/*
 * Lists the signed-in user's PT devices, sorted by tracker name, and lets the user pick one to
 * open a profile editor, a settings editor or a delete flow. Devices are fetched through
 * VehicleRepository with the cell number and PIN from the cached login info, once in onCreate and
 * again in every onResume. A progress dialog is shown while a request runs, and it is dismissed by
 * the load callbacks or by onPause. A tap stores the row's Data in selectedDevice, and whichever
 * action is picked from the menu reads that field. The single dialog field is reused and
 * overwritten by every prompt this screen builds.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.PT.Data;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.TrackerNameComparator;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;

import java.util.ArrayList;
import java.util.Collections;

public class Device_Settings extends BaseActivity2 {

    ListView deviceList;
    ArrayAdapter<Data> deviceAdapter;
    /**
     * Row last tapped. It is set before the action menu opens and is read by each menu branch, so
     * it refers to the device whose row opened the current menu.
     */
    Data selectedDevice;
    /**
     * Shared by the action menu and by the confirmation, message and error dialogs. Each new
     * dialog replaces the previous reference.
     */
    private MaterialDialog.Builder dialog;
    /**
     * Kept in a field so the load callbacks and onPause can dismiss the same progress dialog that
     * was shown.
     */
    ProgressDialog loadingDialog;

    /**
     * Menu labels. onItemSelected matches on these exact strings, so a label changed here but not
     * in the comparisons below falls into the final else and does nothing.
     */
    ArrayList<String> menuOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pt_device_settings);

        menuOptions.add("Edit Device Profile");
        menuOptions.add("Edit Device Settings");
        menuOptions.add("Delete Device");

        Toolbar tb = (Toolbar) findViewById(R.id.toolbar_pt_devicesetting);
        setSupportActionBar(tb);
        tb.setTitle("Device Settings");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        deviceList = (ListView) findViewById(R.id.list);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // getItemAtPosition returns the adapter's Data for row i. The list is sorted
                // before the adapter is built, so positions follow tracker-name order.
                selectedDevice = (Data) parent.getItemAtPosition(i);
                dialog = DialogUtils.showListDialog("Select", menuOptions, Device_Settings.this, new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int index) {
                        Intent intent;
                        // The chosen index is mapped back to its label. For example, index 1 gives
                        // "Edit Device Settings" and opens Edit_Device_Setting.
                        if (menuOptions.get(index).equals("Edit Device Profile")) {
                            intent = new Intent(Device_Settings.this, Device_Profile.class);
                        } else if (menuOptions.get(index).equals("Edit Device Settings")) {
                            intent = new Intent(Device_Settings.this, Edit_Device_Setting.class);
                        } else if (menuOptions.get(index).equals("Delete Device")) {
                            // Secondary users may not delete devices
                            if (selectedDevice.getIsSecUser().equalsIgnoreCase("false")) {
                                // Reached only when the flag equals "false", ignoring case. Any
                                // other value, such as "true", goes to the not-allowed branch
                                // below.
                                dialog = DialogUtils.buildTwoButtonDialog(Device_Settings.this, "Delete Device", "Are you sure you want to delete?", "Yes", "No");
                                dialog.show();
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {

                                        // Confirming removes nothing here. It only replaces the
                                        // dialog with a message telling the user to contact the
                                        // call centre.
                                        dialog = DialogUtils.buildMessageDialog(Device_Settings.this, "Delete PT",
                                                "Please contact Acme Tracking call center at 0800-00000, 000-000-000 to remove this device.", "OK");
                                        dialog.show();
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                materialDialog.dismiss();
                                            }
                                        });
                                    }
                                });
                                dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                    }
                                });
                            } else {
                                dialog = DialogUtils.buildMessageDialog(Device_Settings.this, "Not allowed", "Secondary users are not allowed to delete devices.", "OK");
                                dialog.show();
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                    }
                                });
                            }
                            // Delete never starts an activity, so it returns before the extras are
                            // filled. The final else also returns, for any label that matches none
                            // of the three.
                            return;
                        } else {
                            return;
                        }


                        // Both edit screens receive the same six extras, all taken from
                        // selectedDevice.
                        intent.putExtra("DvcType", selectedDevice.getDeviceType());
                        intent.putExtra("TrackId", selectedDevice.getTrackerId());
                        intent.putExtra("Sim", selectedDevice.getSimNumber());
                        intent.putExtra("name", selectedDevice.getTrackerName());
                        intent.putExtra("userid", selectedDevice.getUserId());
                        intent.putExtra("Imei", selectedDevice.getTrackerIMEI());
                        startActivity(intent);
                    }
                });
            }
        });

        // These cached credentials supply the cell number and PIN that identify the device
        // request.
        final LoginInfo loginInfo = LoginInfoCache.getLoginInfo(this);

        VehicleRepository repository = new VehicleRepository();
        try {
            // The returned dialog is stored so the callbacks and onPause can dismiss it. Failures
            // while showing it are ignored, so the request still goes out.
            loadingDialog = AppUtils.showProgressDialog(this, loadingDialog);
        } catch (Exception e) {
        }
        repository.loadPtDevices(loginInfo.getCell_Number(), loginInfo.getPin_Code(), this, new VehicleRepository.PtDevicesCallback() {
            @Override
            public void onDevicesLoaded(ArrayList<Data> devices) {
                try {
                    AppUtils.dismissProgressDialog(loadingDialog);
                } catch (Exception e) {
                }
                try {
                    // A null list throws here and lands in the NullPointerException handler, which
                    // reports no data. An empty list leaves the adapter unset, so the list keeps
                    // whatever it showed before.
                    if (devices.size() > 0) {
                        Collections.sort(devices, new TrackerNameComparator());
                        deviceAdapter = new ArrayAdapter<Data>(Device_Settings.this, android.R.layout.simple_list_item_1, android.R.id.text1, devices);
                        deviceList.setAdapter(deviceAdapter);
                    }
                } catch (NullPointerException e) {
                    dialog = DialogUtils.buildMessageDialog(Device_Settings.this, "Device Settings",
                            ErrorMessage.NoDataAvailable.toString(), "OK");
                    // The dialog is shown only while the window has focus. Otherwise a toast
                    // appears and the activity closes at once. When the dialog is shown, pressing
                    // OK dismisses it and closes the screen.
                    if (Device_Settings.this.hasWindowFocus()) {
                        dialog.show();
                    } else {
                        Toast.makeText(Device_Settings.this, "No Data Available", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            materialDialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        }, new VehicleRepository.DeviceErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                try {
                    AppUtils.dismissProgressDialog(loadingDialog);
                } catch (Exception e) {
                }
                // Any load failure shows the generic couldn't-complete message. The errorMessage
                // text from the repository is not displayed.
                dialog = DialogUtils.buildMessageDialog(Device_Settings.this, "Device Settings",
                        ErrorMessage.CouldntComplete.toString(), "OK");
                if (Device_Settings.this.hasWindowFocus()) {
                    dialog.show();
                } else {
                    Toast.makeText(Device_Settings.this, "No Data Available", Toast.LENGTH_SHORT).show();
                    finish();
                }
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        try {
            // Dismisses a progress dialog that may still be showing when the user leaves
            // mid-request. Any exception from the dismissal is ignored.
            AppUtils.dismissProgressDialog(loadingDialog);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate load on every resume, so returning from an edit screen refreshes
        // the list.
        final LoginInfo loginInfo = LoginInfoCache.getLoginInfo(this);

        VehicleRepository repository = new VehicleRepository();
        try {
            loadingDialog = AppUtils.showProgressDialog(this, loadingDialog);
        } catch (Exception e) {
        }
        repository.loadPtDevices(loginInfo.getCell_Number(), loginInfo.getPin_Code(), this, new VehicleRepository.PtDevicesCallback() {
            @Override
            public void onDevicesLoaded(ArrayList<Data> devices) {
                try {
                    AppUtils.dismissProgressDialog(loadingDialog);
                } catch (Exception e) {
                }
                try {
                    if (devices.size() > 0) {
                        Collections.sort(devices, new TrackerNameComparator());
                    }
                    // Unlike the onCreate callback, this rebuilds the adapter even for an empty
                    // list, which clears rows left from an earlier load. A null list still reaches
                    // the handler below.
                    deviceAdapter = new ArrayAdapter<Data>(Device_Settings.this, android.R.layout.simple_list_item_1, android.R.id.text1, devices);
                    deviceList.setAdapter(deviceAdapter);
                } catch (NullPointerException e) {
                    dialog = DialogUtils.buildMessageDialog(Device_Settings.this, "Device Settings",
                            ErrorMessage.NoDataAvailable.toString(), "OK");
                    if (Device_Settings.this.hasWindowFocus()) {
                        dialog.show();
                    } else {
                        Toast.makeText(Device_Settings.this, "No Data Available", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            materialDialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        }, new VehicleRepository.DeviceErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                try {
                    AppUtils.dismissProgressDialog(loadingDialog);
                } catch (Exception e) {
                }
                dialog = DialogUtils.buildMessageDialog(Device_Settings.this, "Device Settings",
                        ErrorMessage.CouldntComplete.toString(), "OK");
                // This uses the same focus check as onCreate. Without focus, the screen shows a
                // toast and finishes instead of showing the error dialog.
                if (Device_Settings.this.hasWindowFocus()) {
                    dialog.show();
                } else {
                    Toast.makeText(Device_Settings.this, "No Data Available", Toast.LENGTH_SHORT).show();
                    finish();
                }
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        });
    }
}
